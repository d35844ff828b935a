// Stand-in for the Bukkit API's Material: a share of the item names of 1.8 to 1.16, legacy and
// current names side by side, so that GUI files of either kind can name their items.
package org.bukkit;

/**
 * Far fewer names than Bukkit's Material, so others give null here.
 */
public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, BEDROCK, CHEST, TNT, BEACON, ANVIL, BARRIER,
    DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT, REDSTONE, NETHER_STAR, ENDER_PEARL, FEATHER, ARROW,
    APPLE, BREAD, GOLDEN_APPLE, PAPER, BOOK, COMPASS, WATCH, CLOCK, EXP_BOTTLE, EXPERIENCE_BOTTLE,
    DIAMOND_SWORD, DIAMOND_PICKAXE, IRON_SWORD, GOLD_BLOCK, EMERALD_BLOCK, DIAMOND_BLOCK,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
    SKULL_ITEM, PLAYER_HEAD, THIN_GLASS, GLASS_PANE, STAINED_GLASS_PANE,
    BLACK_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE, WHITE_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE,
    RED_STAINED_GLASS_PANE;

    /**
     * Null for a name that is no material.
     */
    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }
}
