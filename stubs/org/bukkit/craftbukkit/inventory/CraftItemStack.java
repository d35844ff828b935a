// Stand-in for CraftBukkit's CraftItemStack: turns a Bukkit item into the server's copy of it.
package org.bukkit.craftbukkit.inventory;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
    private CraftItemStack() {
    }

    public static net.minecraft.server.ItemStack asNMSCopy(ItemStack original) {
        return new net.minecraft.server.ItemStack(original == null ? null : original.clone());
    }
}
