/*
 * Runs the admin command that adds or removes a table at the block the sending player looks at, up
 * to 5 blocks away, and reports whether Utils.addTable or Utils.removeTable returned true.
 */
package TicTacToe;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    // On false the server sends the usage.
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("tictactoe.admin")) {
            sender.sendMessage(Messages.NO_PERMISSION.getMessage());
            // Returning true here keeps a denied sender from getting the usage text after the
            // permission message.
            return true;
        }
        if (!(sender instanceof Player) || args.length != 1) return false;
        Location location = ((Player) sender).getTargetBlock(null, 5).getLocation();
        if (args[0].equalsIgnoreCase("add"))
            sender.sendMessage(Utils.addTable(location) ? "Table added." : "Already a table.");
        else if (args[0].equalsIgnoreCase("remove"))
            sender.sendMessage(Utils.removeTable(location) ? "Table removed." : "Not a table.");
        else
            return false;
        return true;
    }

}
