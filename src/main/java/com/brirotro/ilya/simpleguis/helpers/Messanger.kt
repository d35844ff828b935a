/*
 * Holds one text, set by createMessage, and sends it with '&' colour codes translated to a player,
 * the console, every online player or holders of a permission; createMessage must come first, and
 * the send methods return the same object for chaining.
 */
package com.brirotro.ilya.simpleguis.helpers

import java.util.UUID

import net.md_5.bungee.api.ChatColor

import org.bukkit.Bukkit
import org.bukkit.entity.Player

class Messanger {
    /**
     * Stays null until createMessage is called.
     */
    private var message: String? = null

    fun createMessage(message: String?): Messanger {
        this.message = message
        return this
    }

    fun send(player: Player?): Messanger {
        // A null player gets nothing, and the object is still returned for chaining.
        player ?: return this
        // '&' codes become colour codes, so "&aHi" shows a green "Hi".
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message))
        return this
    }

    fun send(playerUUID: UUID): Messanger {
        val user = Bukkit.getPlayer(playerUUID)

        // When the UUID matches no online player, the console gets the text.
        if (user is Player) user.sendMessage(ChatColor.translateAlternateColorCodes('&', message))
        else Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', message))
        return this
    }

    fun broadcast() {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', message))
    }

    fun permBroadcast(permission: String) {
        Bukkit.broadcast(ChatColor.translateAlternateColorCodes('&', message), permission)
    }

    companion object {
        @JvmStatic
        fun colorize(s: String): String {
            return ChatColor.translateAlternateColorCodes('&', s)
        }
    }
}
