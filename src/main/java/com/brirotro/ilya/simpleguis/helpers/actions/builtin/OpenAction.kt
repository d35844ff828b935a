/*
 * Action named "open" that opens another GUI for the clicker by passing `input` and the player to
 * GConfigLoader, then calling openGui.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.builtin

import com.brirotro.ilya.simpleguis.guiloader.GConfigLoader
import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleGuiAction
import org.bukkit.entity.Player
import java.util.function.Consumer

class OpenAction : SimpleGuiAction("open") {
    override fun call() {
        callConsumer(Consumer {
            // A new loader is built on every run, and a null input throws.
            GConfigLoader(this@OpenAction.input!!, it.whoClicked as Player).openGui()
        })
    }
}
