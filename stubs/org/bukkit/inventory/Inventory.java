// Bukkit stand-in.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final InventoryType type;
    /**
     * Ten slots whatever the type, where Bukkit sizes by type.
     */
    private final ItemStack[] items = new ItemStack[10];

    public Inventory(InventoryType type) { this.type = type; }
    public InventoryType getType() { return type; }
    public ItemStack[] getContents() { return items; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
}
