/*
 * Registers a custom action and a command that calls SimpleGuis from outside, so the tests can
 * reach the entry points another plugin uses. The command's first argument picks the call and the
 * second supplies its value.
 */
package com.brirotro.ilya.simpleguis

import com.brirotro.ilya.simpleguis.helpers.actions.builder.RegisterAction
import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleGuiAction
import com.brirotro.ilya.simpleguis.helpers.text.Messanger
import java.util.UUID
import java.util.function.Consumer
import org.bukkit.Bukkit
import org.bukkit.command.CommandExecutor
import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

/**
 * Another plugin, as the tests need one: it registers the action [shout], and its command
 * "/other <call> [argument]" makes the calls other plugins make.
 */
class OtherPlugin : JavaPlugin() {
    override fun onEnable() {
        RegisterAction.registerAction(object : SimpleGuiAction("shout") {
            override fun call() {
                // input is the text after the tag, e.g. "[shout] hello" clicked by Steve
                // broadcasts "hello, said Steve".
                callConsumer(Consumer { Bukkit.broadcastMessage("$input, said ${it.whoClicked.name}") })
            }
        })
        // economy and nms read SimpleGuis through ?. so an absent instance or provider prints
        // null; title and send cast the sender to Player.
        getCommand("other")?.setExecutor(CommandExecutor { sender, _, _, args ->
            when (args[0]) {
                "economy" -> sender.sendMessage("economy: ${SimpleGuis.instance?.isEconomy()}")
                "nms" -> sender.sendMessage("nms: ${SimpleGuis.instance?.nms?.javaClass?.simpleName}")
                "title" -> SimpleGuis.instance?.nms?.updateTitle(sender as Player, args[1])
                "send" -> Messanger().createMessage("&ato you").send(sender as Player)
                "uuid" -> Messanger().createMessage("&ato ${args[1]}").send(UUID.fromString(args[1]))
                "broadcast" -> Messanger().createMessage("&ato all").broadcast()
                "perm" -> Messanger().createMessage("&ato holders").permBroadcast(args[1])
            }
            // Returning true keeps Bukkit from printing the command's usage.
            true
        })
    }
}
