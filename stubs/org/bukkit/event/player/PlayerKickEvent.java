// Bukkit stand-in.
package org.bukkit.event.player;

public class PlayerKickEvent extends PlayerEvent {
    /**
     * No reason or leave message, unlike Bukkit.
     */
    public PlayerKickEvent(org.bukkit.entity.Player player) { super(player); }
}
