// Bukkit stand-in.
package org.bukkit.event.player;

public class PlayerQuitEvent extends PlayerEvent {
    /**
     * No quit message, unlike Bukkit.
     */
    public PlayerQuitEvent(org.bukkit.entity.Player player) { super(player); }
}
