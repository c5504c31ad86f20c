// Bukkit stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    private final String name;
    private boolean op;
    private Block targetBlock;
    private Inventory openInventory;
    public final List<String> messages = new ArrayList<>();

    public Player(String name) { this.name = name; }
    public String getName() { return name; }
    public void sendMessage(String message) { messages.add(message); System.out.println("[" + name + "] " + message); }
    /**
     * Grants every permission to ops only, ignoring Bukkit's permission defaults.
     */
    public boolean hasPermission(String permission) { return op; }
    public void setOp(boolean op) { this.op = op; }
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) { return targetBlock; }
    public void setTargetBlock(Block block) { targetBlock = block; }
    /**
     * Null when closed here; Bukkit returns a view, never null.
     */
    public Inventory getOpenInventory() { return openInventory; }
    public void openInventory(Inventory inventory) { openInventory = inventory; }

    public void closeInventory() {
        Inventory inventory = openInventory;
        openInventory = null;
        if (inventory != null) Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, inventory));
    }
}
