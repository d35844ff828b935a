/*
 * Refreshes a player's open GUI from a scheduled task: each run reads the slot map of the top
 * inventory's IGuiHolder and passes it, with the player, to nms.updateInventory.
 */
package com.brirotro.ilya.simpleguis.gui.updater

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.gui.IGuiHolder
import org.bukkit.entity.Player
import org.bukkit.scheduler.BukkitRunnable

class RunUpdater(private val guiName: String, private val player: Player) : BukkitRunnable() {
    private fun runItemsUpdate() {
        val topInv = player.openInventory.topInventory ?: return
        // Inventories not held by an IGuiHolder are skipped.
        if (topInv.holder is IGuiHolder) {
            val map = (topInv.holder as IGuiHolder).getSlotsMap()
            SimpleGuis.instance?.nms?.updateInventory(player, map)
        }
    }

    override fun run() = runItemsUpdate()
}
