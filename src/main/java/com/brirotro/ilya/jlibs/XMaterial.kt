package com.brirotro.ilya.jlibs

import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.inventory.ItemStack

/**
 * An item's material across server versions. Only what the plugin calls is here: the player head,
 * which before 1.13 is a skull item of durability 3, and re-making a matched item for this server.
 */
class XMaterial private constructor(private val legacyName: String, private val name: String, private val legacyData: Short, private val data: Short, private val amount: Int) {

    /**
     * Material.getMaterial gives null for a name this server does not know, so both parse methods
     * return null rather than throw.
     */
    fun parseMaterial(): Material? = Material.getMaterial(if (isLegacy()) legacyName else name)

    /**
     * On a legacy server the durability selects the variant: PLAYER_HEAD becomes SKULL_ITEM with
     * durability 3, and on newer servers it is data 0.
     */
    fun parseItem(): ItemStack? = parseMaterial()?.let { ItemStack(it, amount, if (isLegacy()) legacyData else data) }

    companion object {
        @JvmField
        val PLAYER_HEAD = XMaterial("SKULL_ITEM", "PLAYER_HEAD", 3, 0, 1)

        /**
         * Both names come from the item's own type, so parsing again always gives back that same
         * material on this server.
         */
        @JvmStatic
        fun matchXMaterial(item: ItemStack): XMaterial =
            XMaterial(item.type.name, item.type.name, item.durability, item.durability, item.amount)

        // 1.8 to 1.12 name their materials the old way
        private fun isLegacy(): Boolean = Regex("1\\.(8|9|10|11|12)\\b.*").matches(Bukkit.getServer().bukkitVersion)
    }
}
