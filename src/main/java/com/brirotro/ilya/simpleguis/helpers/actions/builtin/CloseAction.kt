/*
 * Action named "close" that closes whatever inventory the clicking entity has open when the
 * consumer runs.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.builtin

import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleGuiAction
import java.util.function.Consumer

class CloseAction : SimpleGuiAction("close") {

    override fun call() {
        callConsumer(Consumer {
            it.whoClicked.closeInventory()
        })
    }
}
