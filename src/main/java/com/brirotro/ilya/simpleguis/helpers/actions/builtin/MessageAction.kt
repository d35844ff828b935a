/*
 * Action named "msg" that builds a Messanger message from `input` and sends it only to the
 * clicking player.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.builtin

import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleGuiAction
import com.brirotro.ilya.simpleguis.helpers.text.Messanger
import org.bukkit.entity.Player
import java.util.function.Consumer

class MessageAction : SimpleGuiAction("msg") {
    override fun call() {
        callConsumer(Consumer {
            // `this@MessageAction` picks the action's own `input` inside the lambda.
            Messanger().createMessage(this@MessageAction.input).send(it.whoClicked as Player)
        })
    }
}
