package com.brirotro.ilya.simpleguis.helpers

import com.brirotro.ilya.simpleguis.SimpleGuis
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import org.bukkit.entity.Player

class BungeeHelper {
    /**
     * Asks the proxy to move the player to the named server, through the "BungeeCord" channel that
     * SimpleGuis.loadOther registers.
     */
    fun connect(player: Player, server: String) {
        val bytes = ByteArrayOutputStream()
        // Closing the stream through use finishes the message before toByteArray reads it. The
        // message is the subchannel "Connect" and then the server name, each written as a writeUTF
        // string.
        DataOutputStream(bytes).use {
            it.writeUTF("Connect")
            it.writeUTF(server)
        }
        // This throws if SimpleGuis.instance is still null.
        player.sendPluginMessage(SimpleGuis.instance!!, "BungeeCord", bytes.toByteArray())
    }
}
