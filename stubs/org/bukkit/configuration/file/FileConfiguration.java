// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private Map<String, Object> values = new LinkedHashMap<>();
    private boolean copyDefaults;

    public FileConfiguration options() { return this; }
    public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }
    public void addDefault(String path, Object value) { defaults.put(path, value); }
    public void set(String path, Object value) { values.put(path, value); }
    /**
     * Paths are flat keys here, without Bukkit's dotted sections.
     */
    private Object get(String path) { return values.getOrDefault(path, defaults.get(path)); }
    public String getString(String path) { return Objects.toString(get(path), null); }
    public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }
    public boolean getBoolean(String path) { return get(path) instanceof Boolean b && b; }

    public List<String> getStringList(String path) {
        return new ArrayList<>(get(path) instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of());
    }

    public void save(File file) {
        Map<String, Object> all = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
        all.putAll(values);
        file.getParentFile().mkdirs();
        try { Files.writeString(file.toPath(), new Yaml().dump(all)); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void load(File file) {
        // A missing file loads as empty, where Bukkit's load throws.
        try { values = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null; } catch (IOException e) { throw new UncheckedIOException(e); }
        if (values == null) values = new LinkedHashMap<>();
    }
}
