// Bukkit stand-in.
package org.bukkit;

/**
 * A record with only a name; Bukkit's World is an interface.
 */
public record World(String name) {
    public String getName() { return name; }
}
