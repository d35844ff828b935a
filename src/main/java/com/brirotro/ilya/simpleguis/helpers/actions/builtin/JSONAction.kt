/*
 * Action named "json" that colorizes `input` and sends it to the clicking player as a JSON message
 * through the nms handle.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.builtin

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleGuiAction
import com.brirotro.ilya.simpleguis.helpers.text.Messanger
import org.bukkit.entity.Player
import java.util.function.Consumer

class JSONAction : SimpleGuiAction("json") {

    override fun call() {
        callConsumer(Consumer {
            // This is skipped when the plugin instance or nms is null, and it throws on a null
            // input or a null colorize result.
            SimpleGuis.instance?.nms?.let { n -> n.sendJson(it.whoClicked as Player, Messanger.colorize(input!!)!!) }
        })
    }
}
