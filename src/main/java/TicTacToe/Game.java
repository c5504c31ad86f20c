/*
 * Runs one match between two players on a shared workbench grid whose slots 1 to 9 are the board.
 * applySlot records the mover's mark in both the fields array and the grid, then either ends the
 * game through stop or passes the turn. stop unregisters the game with GameManager, announces the
 * result and closes both grids.
 */
package TicTacToe;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class Game {

    // Slots 1 to 9 are the grid, row by row.
    private static final int[][] LINES = {{1,2,3},{4,5,6},{7,8,9},{1,4,7},{2,5,8},{3,6,9},{1,5,9},{3,5,7}};

    private final List<Player> players;
    private final Inventory inventory = Bukkit.createInventory(null, InventoryType.WORKBENCH, "TicTacToe");
    private Player[] fields = new Player[10];
    private Player turn;
    private int marks;

    public Game(List<Player> players) {
        this.players = players;
        // Picks index 0 or 1 with equal odds; this and other() expect exactly two players.
        turn = players.get((int) (Math.random() * 2));
        for (Player player : players) {
            player.openInventory(inventory);
            player.sendMessage(Messages.PLAY_PARTNER.getMessage().replace("%player%", other(player).getName()));
            player.sendMessage(Messages.PLAY_BEGINNER.getMessage().replace("%player%", turn.getName()));
        }
    }

    private Player other(Player player) {
        return players.get(0) == player ? players.get(1) : players.get(0);
    }

    public List<Player> getPlayers() {
        return players;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void applySlot(int slot, Player player) {
        if (player != turn) {
            player.sendMessage(Messages.PLAY_OTHER.getMessage());
            return;
        }
        // A taken slot is ignored and the turn stays with the same player.
        if (fields[slot] != null) return;
        fields[slot] = player;
        inventory.setItem(slot, Utils.getItem(player.getName(), player == players.get(0) ? Material.DIAMOND : Material.EMERALD, 1));
        for (int[] line : LINES)
            if (fields[line[0]] == player && fields[line[1]] == player && fields[line[2]] == player) {
                // turn still names the mover here, since it changes only after these checks, so
                // stop(0) announces them as the winner.
                stop(0);
                return;
            }
        // marks counts only moves that won nothing, so with slots 1 to 9 the ninth fills the board
        // without a line, which is a tie.
        if (++marks == 9) stop(1);
        else turn = other(player);
    }

    // 0: the player on turn won, 1: a tie, 2: a player left.
    public void stop(int reason) {
        GameManager.removeGame(this);
        String message = reason == 0 ? Messages.WINNING_DEFAULT.getMessage().replace("%player%", turn.getName())
                : (reason == 1 ? Messages.WINNING_TIE : Messages.WINNING_ERROR).getMessage();
        for (Player player : players) {
            player.sendMessage(message);
            player.closeInventory();
        }
    }

}
