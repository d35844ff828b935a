/*
 * Turns chat commands into GUI openings: for each command a player sends, every file in the guis
 * folder is checked, and its name minus .yml and its aliases are compared with the whole message.
 */
package com.brirotro.ilya.simpleguis.guiloader

import com.brirotro.ilya.simpleguis.SimpleGuis
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerCommandPreprocessEvent
import java.io.File

class CommandProvider : Listener {
    @EventHandler
    fun onCommand(e: PlayerCommandPreprocessEvent) {
        val cmd = e.message

        File(SimpleGuis.instance?.dataFolder, "guis").listFiles().forEach {
            val guiName = it.name.replace(".yml", "")
            val provider = GuiConfigProvider(guiName)
            // The name or any one alias opens the GUI once.
            if (cmd == "/$guiName" || provider.aliases.any { cmd == "/$it" }) {
                // Cancelling stops the server from handling the command itself.
                e.isCancelled = true
                GConfigLoader(guiName, e.player).openGui()
            }
        }
    }
}
