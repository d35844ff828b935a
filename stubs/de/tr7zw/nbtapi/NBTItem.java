// Stand-in for the NBT API's NBTItem: the tags of a copy of the item, written back onto an item by
// applyNBT, or onto the copy by getItem.
package de.tr7zw.nbtapi;

import java.util.Map;

import org.bukkit.craftbukkit.inventory.CraftMetaItem;
import org.bukkit.inventory.ItemStack;

public class NBTItem extends NBTCompound {
    private final ItemStack item;

    @SuppressWarnings("unchecked")
    public NBTItem(ItemStack item) {
        super((Map<String, Object>) CraftMetaItem.copyTag(((CraftMetaItem) item.getItemMeta()).tags));
        this.item = item.clone();
    }

    @SuppressWarnings("unchecked")
    public void applyNBT(ItemStack target) {
        CraftMetaItem meta = (CraftMetaItem) target.getItemMeta();
        meta.tags = (Map<String, Object>) CraftMetaItem.copyTag(tags);
        target.setItemMeta(meta);
    }

    public ItemStack getItem() {
        ItemStack copy = item.clone();
        applyNBT(copy);
        return copy;
    }
}
