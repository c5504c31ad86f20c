// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private final FileConfiguration config = new FileConfiguration();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private File configFile;

    @SuppressWarnings("unchecked")
    public void init(Map<String, Object> description, File pluginsFolder) {
        configFile = new File(pluginsFolder, description.get("name") + "/config.yml");
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> commands.put(name, new PluginCommand(command.get("usage"))));
        reloadConfig();
    }

    public void onEnable() {}
    public FileConfiguration getConfig() { return config; }
    public void saveConfig() { config.save(configFile); }
    /**
     * Unlike Bukkit, no defaults come from a bundled config.yml.
     */
    public void reloadConfig() { config.load(configFile); }
    public PluginCommand getCommand(String name) { return commands.get(name); }
}
