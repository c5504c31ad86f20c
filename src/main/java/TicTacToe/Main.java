/*
 * Plugin entry point that stores its instance and loads config defaults before tables, since
 * loadTables reads DetectDelay. It then registers the listener and the tictactoe command.
 */
package TicTacToe;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;
    public void onEnable() {
        instance=this;
        Utils.loadConfigurations();
        Utils.loadTables();
        Bukkit.getPluginManager().registerEvents(new GameManager(), this);
        getCommand("tictactoe").setExecutor(new Commands());
    }
    public void onDisable() {

    }

    public static Main getInstance() {
        return instance;
    }
}
