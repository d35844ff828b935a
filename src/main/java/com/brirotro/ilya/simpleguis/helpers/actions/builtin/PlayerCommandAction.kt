/*
 * Action named "pcommand" that makes the clicking player run `input` as their own command.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.builtin

import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleGuiAction
import org.bukkit.entity.Player
import java.util.function.Consumer

class PlayerCommandAction : SimpleGuiAction("pcommand") {

    /**
     * Each "{player}" is first replaced with the clicker's name, and a null input throws.
     */
    override fun call() {
        callConsumer(Consumer {
            (it.whoClicked as Player).performCommand(input!!.replace("{player}", it.whoClicked.name))
        })
    }
}
