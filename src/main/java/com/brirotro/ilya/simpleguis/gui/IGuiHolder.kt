/*
 * Defines the operations a config-driven GUI must offer on top of InventoryHolder: loading
 * buttons, drawing rows into slots, opening for the player, and reading its file, drawer and
 * titles.
 */
package com.brirotro.ilya.simpleguis.gui

import org.bukkit.configuration.file.YamlConfiguration
import org.bukkit.inventory.InventoryHolder
import org.bukkit.inventory.ItemStack

interface IGuiHolder : InventoryHolder {

    fun drawRows()
    fun getDrawerRow(rowNumber: Int): String
    fun getSlots(): LinkedHashMap<Int, ItemStack>
    /**
     * Returns buttons keyed by a single layout character.
     */
    fun loadButtons(): LinkedHashMap<Char, ItemStack>
    fun loadInventory()
    fun openInventory()
    fun getGuiFile(): YamlConfiguration?
    fun getSlotsMap(): LinkedHashMap<Int, ItemStack>
    fun getDrawer(): List<String>?
    fun getGuiName(): String
    fun getTitleMap(): List<String>?
    fun getMainTitle(): String

}
