/*
 * Action named "json-broadcast" that sends the colorized `input` as a JSON message to every online
 * player, not just the clicker.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.builtin

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleGuiAction
import com.brirotro.ilya.simpleguis.helpers.text.Messanger
import org.bukkit.Bukkit
import java.util.function.Consumer

class JSONBroadcastAction : SimpleGuiAction("json-broadcast") {

    override fun call() {
        callConsumer(Consumer {
            // Colorize runs again for each player, and each player is skipped while the plugin
            // instance or nms is null.
            Bukkit.getOnlinePlayers().forEach { p ->
                SimpleGuis.instance?.nms?.let { n ->
                    n.sendJson(p, Messanger.colorize(input)!!)
                }
            }
        })
    }
}
