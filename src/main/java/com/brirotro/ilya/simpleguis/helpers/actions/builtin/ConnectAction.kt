/*
 * Action named "connect" that hands the clicking player and the `input` text to
 * BungeeHelper.connect.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.builtin

import com.brirotro.ilya.simpleguis.helpers.BungeeHelper
import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleGuiAction
import org.bukkit.entity.Player
import java.util.function.Consumer

class ConnectAction : SimpleGuiAction("connect") {

    override fun call() {
        // The lambda throws if `input` is null or the clicker is not a Player.
        callConsumer(Consumer { BungeeHelper().connect(it.whoClicked as Player, input!!) })
    }
}
