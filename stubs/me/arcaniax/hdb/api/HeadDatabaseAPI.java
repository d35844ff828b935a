// Stand-in for HeadDatabase's API: a player head for a head id, the id kept as its owner's name.
package me.arcaniax.hdb.api;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.inventory.CraftMetaItem;
import org.bukkit.inventory.ItemStack;

public class HeadDatabaseAPI {
    /**
     * The head item of the server's version: a skull of durability 3 before 1.13.
     */
    public ItemStack getItemHead(String id) {
        boolean legacy = Bukkit.getServer().getBukkitVersion().matches("1\\.(8|9|10|11|12)\\b.*");
        ItemStack head = legacy ? new ItemStack(Material.SKULL_ITEM, 1, (short) 3) : new ItemStack(Material.PLAYER_HEAD);
        CraftMetaItem meta = (CraftMetaItem) head.getItemMeta();
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("Name", "hdb:" + id);
        meta.tags.put("SkullOwner", owner);
        head.setItemMeta(meta);
        return head;
    }
}
