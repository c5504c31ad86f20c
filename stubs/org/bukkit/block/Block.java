// Bukkit stand-in.
package org.bukkit.block;

import org.bukkit.Location;

/**
 * Holds only a location; Bukkit's Block is an interface.
 */
public record Block(Location location) {
    public Location getLocation() { return location; }
}
