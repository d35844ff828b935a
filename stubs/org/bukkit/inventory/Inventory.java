// Stand-in for the Bukkit API's Inventory; org.bukkit.craftbukkit.inventory.CraftInventory
// implements it.
package org.bukkit.inventory;

public interface Inventory {
    int getSize();

    InventoryHolder getHolder();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();
}
