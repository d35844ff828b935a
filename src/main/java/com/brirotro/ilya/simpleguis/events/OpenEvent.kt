/*
 * Controls the opening of plugin GUIs and runs a per-player updater while one is open. onOpen
 * cancels the open for a disabled world or a missing permission. Otherwise it starts RunUpdater
 * and stores its task id in ids, which closeGui uses to cancel the updater.
 */
package com.brirotro.ilya.simpleguis.events

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.configs.ConfigManager
import com.brirotro.ilya.simpleguis.configs.Locales
import com.brirotro.ilya.simpleguis.gui.IGuiHolder
import com.brirotro.ilya.simpleguis.gui.updater.RunUpdater
import com.brirotro.ilya.simpleguis.guiloader.GuiConfigProvider
import com.brirotro.ilya.simpleguis.helpers.text.Messanger
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryOpenEvent
import java.util.UUID

class OpenEvent : Listener {

    /**
     * Holds each player's updater task id, so a close cancels only that player's updater.
     */
    private val ids = HashMap<UUID, Int>()
    @EventHandler
    fun onOpen(e: InventoryOpenEvent) {
        if (e.inventory.holder is IGuiHolder) {
            val guiName = (e.inventory.holder as IGuiHolder).getGuiName()
            val provider = GuiConfigProvider(guiName)
            // The open is refused only when the player's world appears in both the main config's
            // disabled-worlds and the GUI file's own list; !! throws if either lookup gives null.
            if ((ConfigManager().getFile("config")?.getStringList("settings.disabled-worlds")
                    ?.contains(e.player.world.name))!!
            ) {
                if (((e.inventory.holder as IGuiHolder).getGuiFile()?.getStringList("settings.disabled-worlds")
                        ?.contains(e.player.world.name))!!
                ) {
                    e.isCancelled = true
                    Messanger().createMessage(Locales.MESSAGES__DISABLED_WORLD.withPrefix()).send(e.player as Player)
                    return
                }
            }
            // Permission is checked only when the GUI enables it.
            if (provider.isPermission && !e.player.hasPermission(provider.permission)) {
                e.isCancelled = true
                Messanger().createMessage(Locales.MESSAGES__NO_PERMS__DEFAULT_GUI__OPEN.withPrefix()).send(e.player as Player)
                return
            }
            // Starts with a delay of 0 and repeats every updateDelay ticks; the new id replaces
            // any id already stored for this player.
            ids[e.player.uniqueId] = RunUpdater(guiName, e.player as Player).runTaskTimer(SimpleGuis.instance!!, 0, provider.updateDelay).taskId
        }
    }

    @EventHandler
    fun closeGui(e: InventoryCloseEvent) {
        // Runs on every inventory close, GUI or not, and cancels the closing player's updater.
        ids.remove(e.player.uniqueId)?.let { Bukkit.getScheduler().cancelTask(it) }
    }
}
