/*
 * Opens the named GUI for a player by handing both to a new IGuiDrawer.
 */
package com.brirotro.ilya.simpleguis.guiloader

import com.brirotro.ilya.simpleguis.gui.IGuiDrawer
import org.bukkit.entity.Player

class GConfigLoader(private val guiName: String, private val player: Player) {
    fun openGui() {
        IGuiDrawer(guiName, player).openInventory()
    }
}
