/*
 * Holds the registered table locations and the queue-timeout settings, reads them from the plugin
 * config, and writes table changes back as world:x:y:z strings. loadConfigurations fills in
 * defaults, saves and reloads, then starts the GameManager timeout task if it is enabled.
 * loadTables later parses the Tables list into locations after a configurable delay. addTable and
 * removeTable keep the in-memory list and the config entry in step, and getItem builds a named
 * item stack.
 */
package TicTacToe;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class Utils {

    /**
     * In-memory copy of the Tables config entries whose world was loaded when loadTables ran.
     */
    private static List<Location> tables = new ArrayList<>();
    private static int timeoutTime;
    private static boolean timeoutEnabled;

    public static void loadTables() {
        Main.getInstance().getConfig().options().copyDefaults(true);
        // Runs after DetectDelay seconds, converted to ticks; DetectDelay 3 gives 60 ticks, and
        // the default 0 gives the next tick.
        new BukkitRunnable() {
            public void run() {
                for (String table : Main.getInstance().getConfig().getStringList("Tables")) {
                    String[] parts = table.split(":");
                    World world = Bukkit.getWorld(parts[0]);
                    String x = parts[1];
                    String y = parts[2];
                    String z = parts[3];
                    // Entries whose world is not loaded at that moment are skipped but stay in the
                    // config.
                    if (world!=null) {
                        // Integer.valueOf throws on non-integer text, and an entry with fewer than
                        // four parts throws on indexing. Either one ends this run, so later
                        // entries are not loaded.
                        Location location = new Location(world, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z));
                        tables.add(location);
                    }
                }
            }
        }.runTaskLater(Main.getInstance(),20*Main.getInstance().getConfig().getInt("DetectDelay"));
    }

    public static void loadConfigurations() {
        // With copyDefaults on, saveConfig writes any missing defaults into the file without
        // overwriting values the user has set.
        Main.getInstance().getConfig().options().copyDefaults(true);
        Main.getInstance().getConfig().addDefault("Prefix", "&8[&eTicTacToe&8] ");
        Main.getInstance().getConfig().addDefault("QueueEntered", "%prefix% &7You were added to the queue!");
        Main.getInstance().getConfig().addDefault("AlreadyQueued", "%prefix% &7You are already in the queue.");
        Main.getInstance().getConfig().addDefault("PlayPartner", "%prefix% &7You play against &f%player%");
        Main.getInstance().getConfig().addDefault("PlayBeginner", "%prefix% &f%player% &7is the beginner!");
        Main.getInstance().getConfig().addDefault("PlayOther", "%prefix% &cYou are just out of turn!");
        Main.getInstance().getConfig().addDefault("WinningDefault", "%prefix% &f%player% &7won the Game.");
        Main.getInstance().getConfig().addDefault("WinningTie", "%prefix% &fTie &7- &fNobody won the Game&7.");
        Main.getInstance().getConfig().addDefault("WinningError", "%prefix% &cNobody won the Game.");
        Main.getInstance().getConfig().addDefault("NoPermission", "%prefix% &cYou are not allowed to perform this command.");
        Main.getInstance().getConfig().addDefault("QueueTimeout", "%prefix% &7[TIMEOUT] &cYou got disconnected from the queue");
        Main.getInstance().getConfig().addDefault("QueueTimeoutTime", 20);
        Main.getInstance().getConfig().addDefault("QueueTimeoutEnabled", false);
        Main.getInstance().getConfig().addDefault("DetectDelay", 0);

        Main.getInstance().saveConfig();
        Main.getInstance().reloadConfig();

        timeoutTime = Main.getInstance().getConfig().getInt("QueueTimeoutTime");
        timeoutEnabled = Main.getInstance().getConfig().getBoolean("QueueTimeoutEnabled");
        // When timeouts are disabled the task never starts, so the deadlines recorded in
        // GameManager are never checked.
        if (timeoutEnabled)
            GameManager.checkTimeout();
    }

    public static boolean isTimeoutEnabled() {
        return timeoutEnabled;
    }

    public static int getTimeoutTime() {
        return timeoutTime;
    }

    public static boolean addTable(Location location) {
        // A duplicate location returns false and leaves the config unchanged.
        if (!tables.contains(location)) {
            tables.add(location);
            List<String> list = Main.getInstance().getConfig().getStringList("Tables");
            // Written in the same world:x:y:z form that loadTables splits on colons.
            list.add(location.getWorld().getName()+":"+location.getBlockX()+":"+location.getBlockY()+":"+location.getBlockZ());
            Main.getInstance().getConfig().set("Tables", list);
            Main.getInstance().saveConfig();
            Main.getInstance().reloadConfig();
            return true;
        }
        return false;
    }

    public static boolean removeTable(Location location) {
        if (tables.contains(location)) {
            tables.remove(location);
            List<String> list = Main.getInstance().getConfig().getStringList("Tables");
            // Removes the config entry only when its text exactly matches this world:x:y:z form.
            list.remove(location.getWorld().getName()+":"+location.getBlockX()+":"+location.getBlockY()+":"+location.getBlockZ());
            Main.getInstance().getConfig().set("Tables", list);
            Main.getInstance().saveConfig();
            Main.getInstance().reloadConfig();
            return true;
        }
        return false;
    }

    public static boolean isTable(Location location) {
        // Matching uses Location equality, which covers the world, exact coordinates, yaw and
        // pitch.
        return tables.contains(location);
    }

    public static ItemStack getItem(String displayName, Material type, int amount) {
        ItemStack item = new ItemStack(type, amount);
        // getItemMeta returns a copy, so the changed meta must be set back on the item.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(displayName);
        item.setItemMeta(meta);
        return item;
    }

}
