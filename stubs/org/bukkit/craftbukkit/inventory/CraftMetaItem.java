// Stand-in for CraftBukkit's item meta: name, lore, enchantments, flags, the leather colour, and
// the item's other NBT tags, which the NBT API stand-in reads and writes.
package org.bukkit.craftbukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = new LinkedHashSet<>();
    public Map<String, Object> tags = new LinkedHashMap<>();

    /**
     * Air has no meta; leather armour has a colour too.
     */
    public static CraftMetaItem forMaterial(Material type) {
        if (type == Material.AIR) {
            return null;
        }
        return type.name().startsWith("LEATHER_") ? new Leather() : new CraftMetaItem();
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // The level is stored whatever ignoreLevelRestriction says, and true comes only for a new
        // enchantment; CraftBukkit stores a level outside the enchantment's range only when that
        // flag is true, and also returns true when it changes an existing level.
        return enchants.put(ench, level) == null;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    /**
     * Copies nested NBT compounds and lists, so a copy of an item shares none of them.
     */
    @SuppressWarnings("unchecked")
    public static Object copyTag(Object tag) {
        if (tag instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            ((Map<String, Object>) tag).forEach((k, v) -> copy.put(k, copyTag(v)));
            return copy;
        }
        if (tag instanceof List) {
            List<Object> copy = new ArrayList<>();
            ((List<Object>) tag).forEach(v -> copy.add(copyTag(v)));
            return copy;
        }
        return tag instanceof int[] ? ((int[]) tag).clone() : tag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.lore = getLore();
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.flags = new LinkedHashSet<>(flags);
            copy.tags = (Map<String, Object>) copyTag(tags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("{name=").append(displayName).append(", lore=").append(lore);
        if (!enchants.isEmpty()) {
            s.append(", enchants=").append(enchants);
        }
        if (!flags.isEmpty()) {
            s.append(", flags=").append(flags);
        }
        s.append(extra());
        tags.forEach((k, v) -> s.append(", ").append(k).append('=').append(show(v)));
        return s.append('}').toString();
    }

    private static String show(Object tag) {
        if (tag instanceof Map) {
            return ((Map<?, ?>) tag).entrySet().stream().map(e -> e.getKey() + "=" + show(e.getValue())).collect(Collectors.joining(", ", "{", "}"));
        }
        if (tag instanceof List) {
            return ((List<?>) tag).stream().map(CraftMetaItem::show).collect(Collectors.joining(", ", "[", "]"));
        }
        return tag instanceof int[] ? Arrays.toString((int[]) tag) : String.valueOf(tag);
    }

    protected String extra() {
        return "";
    }

    public static class Leather extends CraftMetaItem implements LeatherArmorMeta {
        private Color color;

        @Override
        public void setColor(Color color) {
            this.color = color;
        }

        @Override
        protected String extra() {
            return ", color=" + color;
        }

        @Override
        public Leather clone() {
            return (Leather) super.clone();
        }
    }
}
