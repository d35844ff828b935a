/*
 * Action named "broadcast" that builds a message from `input` with a new Messanger and broadcasts
 * it, so the clicker is not used.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.builtin

import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleGuiAction
import com.brirotro.ilya.simpleguis.helpers.text.Messanger
import java.util.function.Consumer

class BroadcastAction : SimpleGuiAction("broadcast") {
    override fun call() {
        callConsumer(Consumer {
            Messanger().createMessage(this@BroadcastAction.input).broadcast()
        })
    }
}
