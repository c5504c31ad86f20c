// Bukkit stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static final Map<String, World> worlds = new HashMap<>();
    private static final PluginManager pluginManager = new PluginManager();

    public static void loadWorld(String name) { worlds.putIfAbsent(name, new World(name)); }
    public static World getWorld(String name) { return worlds.get(name); }
    public static PluginManager getPluginManager() { return pluginManager; }
    /**
     * Owner and title are dropped here, while Bukkit keeps both.
     */
    public static Inventory createInventory(Object owner, InventoryType type, String title) { return new Inventory(type); }
}
