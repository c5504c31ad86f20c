/*
 * Names each chat message by its config key. getMessage reads the text from the plugin's config on
 * every call and puts the Prefix value in for %prefix% before turning & colour codes into section
 * signs, so codes inside the prefix are converted too.
 */
package TicTacToe;

import org.bukkit.ChatColor;

public enum Messages {

    QUEUE_ENTERED("QueueEntered"),
    ALREADY_QUEUED("AlreadyQueued"),
    PLAY_PARTNER("PlayPartner"),
    PLAY_BEGINNER("PlayBeginner"),
    PLAY_OTHER("PlayOther"),
    WINNING_DEFAULT("WinningDefault"),
    WINNING_TIE("WinningTie"),
    WINNING_ERROR("WinningError"),
    NO_PERMISSION("NoPermission"),
    QUEUE_TIMEOUT("QueueTimeout");

    private final String key;

    Messages(String key) {
        this.key = key;
    }

    // The caller fills in %player%.
    public String getMessage() {
        String message = Main.getInstance().getConfig().getString(key);
        return ChatColor.translateAlternateColorCodes('&', message.replace("%prefix%", Main.getInstance().getConfig().getString("Prefix")));
    }

}
