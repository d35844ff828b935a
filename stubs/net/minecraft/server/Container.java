// Stand-in for the Minecraft server internals, shared by every version: the thin packages
// net.minecraft.server.v1_X_RY name these for the version they stand for. An open window, by its
// id, over the Bukkit inventory it shows.
package net.minecraft.server;

public class Container {
    public final int windowId;
    final org.bukkit.inventory.Inventory inventory;

    public Container(int windowId, org.bukkit.inventory.Inventory inventory) {
        this.windowId = windowId;
        this.inventory = inventory;
    }
}
