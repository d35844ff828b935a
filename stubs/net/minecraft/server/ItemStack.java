// Stand-in for the Minecraft server internals, shared by every version: the thin packages
// net.minecraft.server.v1_X_RY name these for the version they stand for. The server's copy of a
// Bukkit item.
package net.minecraft.server;

public class ItemStack {
    private final org.bukkit.inventory.ItemStack item;

    public ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return String.valueOf(item);
    }
}
