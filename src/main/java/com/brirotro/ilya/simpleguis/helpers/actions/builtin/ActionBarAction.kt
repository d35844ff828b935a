/*
 * Action passed the name "actionbar" that colorizes the action's `input` and shows it on the
 * clicking player's action bar through the plugin's nms handle.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.builtin

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleGuiAction
import com.brirotro.ilya.simpleguis.helpers.text.Messanger
import org.bukkit.entity.Player
import java.util.function.Consumer

class ActionBarAction : SimpleGuiAction("actionbar") {

    override fun call() {
        callConsumer(Consumer {
            // Nothing is sent when the plugin instance or its nms handle is null.
            SimpleGuis.instance?.nms?.let { n ->
                n.sendActionBar(it.whoClicked as Player, Messanger.colorize(input))
            }
        })
    }
}
