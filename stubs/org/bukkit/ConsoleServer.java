// Minecraft server stand-in: see README.md.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
    private static final Map<String, Player> players = new HashMap<>();
    private static JavaPlugin plugin;

    public static void load(File pluginsFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description, pluginsFolder);
        plugin.onEnable();
    }

    /**
     * Players appear on first mention, with no join event such as a real server fires.
     */
    public static Player player(String name) { return players.computeIfAbsent(name, Player::new); }

    public static void act(String line) {
        String[] w = line.split(" +");
        if (w[0].equals("op")) w = new String[] {w[1], "op"};
        Player player = player(w[0]);
        PluginManager events = Bukkit.getPluginManager();
        Inventory inventory = player.getOpenInventory();
        switch (w[1]) {
            case "op" -> player.setOp(true);
            case "look" -> player.setTargetBlock(block(w));
            case "click" -> {
                for (EquipmentSlot hand : EquipmentSlot.values())
                    events.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(w), hand));
            }
            case "hit" -> events.callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, block(w), EquipmentSlot.HAND));
            case "slot" -> {
                InventoryClickEvent click = new InventoryClickEvent(player, inventory, Integer.parseInt(w[2]));
                events.callEvent(click);
                if (!click.isCancelled()) inventory.setItem(click.getSlot(), null); // the player takes the item
            }
            case "close" -> player.closeInventory();
            case "quit", "kick" -> {
                player.closeInventory();
                // A kick fires only PlayerKickEvent here; a real server then also fires
                // PlayerQuitEvent.
                events.callEvent(w[1].equals("quit") ? new PlayerQuitEvent(player) : new PlayerKickEvent(player));
                players.remove(w[0]);
            }
            default -> plugin.getCommand(w[1].substring(1)).execute(player, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
        }
        if ((inventory = player.getOpenInventory()) != null)
            System.out.println("[" + w[0] + "] sees " + Arrays.toString(inventory.getContents()));
    }

    private static Block block(String[] w) {
        return new Block(new Location(Bukkit.getWorld(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]), Integer.parseInt(w[5])));
    }

    public static void main(String[] args) throws Exception {
        Bukkit.loadWorld("world");
        load(new File("plugins"));
        new Timer(true).scheduleAtFixedRate(new TimerTask() {
            public void run() { synchronized (players) { BukkitRunnable.tick(); } }
        }, 50, 50);
        Scanner input = new Scanner(System.in);
        for (String line; input.hasNextLine() && !(line = input.nextLine().trim()).equals("stop"); )
            if (!line.isEmpty())
                synchronized (players) {
                    try {
                        act(line);
                    } catch (RuntimeException e) {
                        System.out.println("error: " + e);
                    }
                }
        System.exit(0);
    }
}
