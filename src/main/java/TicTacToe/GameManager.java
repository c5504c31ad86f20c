/*
 * Runs tic-tac-toe matchmaking at registered table blocks and routes workbench inventory events to
 * running games. Right-clicking a table adds the player to that table's waiting list and records a
 * deadline for them. Once two players wait at one table, a Game is built from them and both are
 * dropped from every other table's list. Grid clicks and closing the workbench are passed to the
 * game whose inventory matches, while quitting or being kicked clears the player from all waiting
 * lists. An optional repeating task removes players whose deadline has passed.
 */
package TicTacToe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class GameManager implements Listener {

    /**
     * Waiting players per table block, in join order. The maps are static so the listener instance
     * and the static timer task share them.
     */
    private static Map<Location, List<Player>> queue = new HashMap<>();
    /**
     * Same keys as queue; each player's deadline in epoch milliseconds. clickWorkbench creates and
     * removes entries in both maps together.
     */
    private static Map<Location, Map<Player, Long>> queueTimeout = new HashMap<>();
    private static List<Game> games = new ArrayList<>();

    /**
     * Schedules a repeating task every 10 ticks, starting after 10 ticks (half a second at the
     * normal 20 ticks per second). Utils.loadConfigurations calls it only when QueueTimeoutEnabled
     * is true.
     */
    public static void checkTimeout() {
        new BukkitRunnable() {
            public void run() {
                for (Map.Entry<Location, Map<Player, Long>> timeoutValues : queueTimeout.entrySet()) {
                    Location location = timeoutValues.getKey();
                    Map<Player, Long> playerValues = timeoutValues.getValue();
                    long currentTimeMillis = System.currentTimeMillis();

                    // Expired players are collected first and removed afterwards, because removing
                    // them while iterating playerValues would break the iteration.
                    List<Player> removedPlayers = new ArrayList<>();
                    for (Map.Entry<Player, Long> playerTimeoutValues : playerValues.entrySet()) {
                        long timeout = playerTimeoutValues.getValue();
                        // The comparison is strict, so a player whose deadline equals the current
                        // millisecond stays until the next run.
                        if (currentTimeMillis>timeout)
                            removedPlayers.add(playerTimeoutValues.getKey());
                    }

                    for (Player player : removedPlayers) {
                        player.sendMessage(Messages.QUEUE_TIMEOUT.getMessage());
                        playerValues.remove(player);
                        queue.get(location).remove(player);
                    }
                    queueTimeout.put(location, playerValues);
                }
            }
        }.runTaskTimer(Main.getInstance(),10,10);
    }

    /**
     * Right-clicking a registered table queues the player there. The second distinct player starts a
     * game.
     */
    @EventHandler
    public void clickWorkbench(PlayerInteractEvent e) {
        // PlayerInteractEvent fires once per hand, so only the main-hand right-click on a block is
        // handled, which queues the player once.
        if (e.getClickedBlock() == null || e.getAction() != Action.RIGHT_CLICK_BLOCK || e.getHand() != EquipmentSlot.HAND) return;
        Location location = e.getClickedBlock().getLocation();
        // Block locations have whole coordinates and zero yaw and pitch, so they equal the
        // Locations built from config integers, for example world:10:64:-5.
        if (Utils.isTable(location)) {
            // Cancelling stops the crafting table from opening as it normally would.
            e.setCancelled(true);
            Player player = e.getPlayer();
            if (queue.containsKey(location)) {
                if (queue.get(location).contains(player))
                    player.sendMessage(Messages.ALREADY_QUEUED.getMessage());
                else {
                    player.sendMessage(Messages.QUEUE_ENTERED.getMessage());
                    queue.get(location).add(player);
                    // Deadline is now plus the configured seconds; with QueueTimeoutTime 20 that
                    // is now + 20000 ms. It is stored even when timeouts are off, but then nothing
                    // reads it.
                    queueTimeout.get(location).put(player, System.currentTimeMillis()+Utils.getTimeoutTime()*1000);
                }
            } else {
                queue.put(location, new ArrayList<>());
                queue.get(location).add(player);
                queueTimeout.put(location, new HashMap<>());
                queueTimeout.get(location).put(player, System.currentTimeMillis()+Utils.getTimeoutTime()*1000);
                player.sendMessage(Messages.QUEUE_ENTERED.getMessage());
            }

            // Only two players ever wait at one table, because the list is removed as soon as it
            // reaches two.
            if (queue.get(location).size()==2) {
                Game game = new Game(queue.get(location));
                games.add(game);

                // The list is kept before the map entry is removed; it is the same list object
                // just passed to the Game.
                List<Player> queuedPlayers = queue.get(location);
                queue.remove(location);
                queueTimeout.remove(location);

                // A player may wait at several tables at once, so both players are removed from
                // every other queue and cannot be matched twice.
                for (Location table : queue.keySet()) {
                    for (Player queuedPlayer : queuedPlayers) {
                        if (queue.get(table).contains(queuedPlayer))
                            queue.get(table).remove(queuedPlayer);
                    }
                }

                for (Location table : queueTimeout.keySet()) {
                    for (Player queuedPlayer : queuedPlayers) {
                        if (queueTimeout.get(table).containsKey(queuedPlayer))
                            queueTimeout.get(table).remove(queuedPlayer);
                    }
                }
            }
        }
    }

    /**
     * LOWEST priority makes this handler run before the others, so they see the click already
     * cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void clickTable(InventoryClickEvent e) {
        if (e.getClickedInventory()==null) return;
        if (e.getInventory()==null) return;

        if (e.getClickedInventory().getType() == InventoryType.WORKBENCH) {
            int slot = e.getSlot();
            // In a workbench inventory, slot 0 is the result and slots 1 to 9 are the crafting
            // grid, so only grid clicks reach a game.
            if (slot < 1 || slot > 9) return;
            Player player = (Player) e.getWhoClicked();
            // Every game is checked. A player who is not in the game that owns the clicked
            // inventory gets PLAY_OTHER, and the click is not cancelled.
            for (int i =0;i<games.size(); i++) {
                Game game = games.get(i);
                if (game.getPlayers().contains(player)) {
                    if (game.getInventory().equals(e.getClickedInventory())) {
                        e.setCancelled(true);
                        game.applySlot(slot, player);
                    }
                } else if (game.getInventory().equals(e.getClickedInventory()))
                    player.sendMessage(Messages.PLAY_OTHER.getMessage());
            }
        }
    }

    @EventHandler
    public void closeTable(InventoryCloseEvent e) {
        if (e.getInventory().getType()==InventoryType.WORKBENCH) {
            Inventory inventory = e.getInventory();
            Player player = (Player) e.getPlayer();
            for (int i = 0; i<games.size(); i++) {
                Game game = games.get(i);
                // Only a member of the game closing that game's own inventory stops it.
                if (game.getPlayers().contains(player) && game.getInventory().equals(inventory)) {
                    game.stop(2);
                }
            }
        }
    }

    /**
     * Clears the player from every table's waiting list. Running games are not touched here.
     */
    @EventHandler
    public void quitQueue(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        for (Location table : queue.keySet()) {
            if (queue.get(table).contains(player))
                queue.get(table).remove(player);
            if (queueTimeout.get(table).containsKey(player))
                queueTimeout.get(table).remove(player);
        }
    }

    @EventHandler
    public void kickQueue(PlayerKickEvent e) {
        Player player = e.getPlayer();
        for (Location table : queue.keySet()) {
            if (queue.get(table).contains(player))
                queue.get(table).remove(player);
            if (queueTimeout.get(table).containsKey(player))
                queueTimeout.get(table).remove(player);
        }
    }

    /**
     * Drops the game from the list that the click and close handlers scan; a game not in the list
     * leaves it unchanged.
     */
    public static void removeGame(Game game) {
        games.remove(game);
    }

}
