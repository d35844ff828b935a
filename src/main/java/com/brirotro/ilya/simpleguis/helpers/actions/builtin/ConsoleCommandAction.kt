/*
 * Action named "ccommand" that runs `input` as a command from the console sender.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.builtin

import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleGuiAction
import org.bukkit.Bukkit
import java.util.function.Consumer

class ConsoleCommandAction : SimpleGuiAction("ccommand") {

    override fun call() {
        callConsumer(Consumer {
            // Each "{player}" is replaced with the clicker's name, so "give {player} dirt" becomes
            // "give abc dirt" for a clicker named abc.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), input!!.replace("{player}", it.whoClicked.name))
        })
    }
}
