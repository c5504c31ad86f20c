// Bukkit stand-in.
package org.bukkit;

/**
 * Coordinates are ints here; Bukkit's Location holds doubles plus yaw and pitch.
 */
public record Location(World world, int x, int y, int z) {
    public World getWorld() { return world; }
    public int getBlockX() { return x; }
    public int getBlockY() { return y; }
    public int getBlockZ() { return z; }
}
