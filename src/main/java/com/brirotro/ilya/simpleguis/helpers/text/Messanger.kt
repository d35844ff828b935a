/*
 * Stores one message and delivers it to a player, to the online player with a given UUID or else
 * the console, to the whole server, or to holders of a permission. Every path first runs the text
 * through colorize, which translates '&' colour codes and, on servers whose version string
 * contains 1.16, also '@#' hex codes. Call createMessage before the send methods; they return the
 * same instance for chaining.
 */
package com.brirotro.ilya.simpleguis.helpers.text

import java.util.UUID
import java.util.regex.Pattern

import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.entity.Player

class Messanger {
    /**
     * Holds the text set by createMessage; while it is null, every output shows the fallback text
     * from colorize.
     */
    private var message: String? = null
    fun createMessage(message: String?): Messanger {
        this.message = message
        return this
    }

    fun send(player: Player?): Messanger {
        player?.sendMessage(colorize(message))
        return this
    }

    fun send(playerUUID: UUID): Messanger {
        val user = Bukkit.getPlayer(playerUUID)
        if (user is Player) {
            user.sendMessage(colorize(message))
        } else {
            // When no player with that UUID is online, the message goes to the server console
            // instead.
            Bukkit.getConsoleSender().sendMessage(colorize(message))
        }
        return this
    }

    fun getMessage(): String? {
        return colorize(message)
    }

    fun broadcast() {
        Bukkit.broadcastMessage(colorize(message))
    }

    fun permBroadcast(permission: String) {
        Bukkit.broadcast(colorize(message), permission)
    }

    companion object {
        private const val COLOR_CHAR = '§'
        @JvmStatic
        fun colorize(input: String?): String? {
            if (input == null) {
                return "§cNothing..."
            }
            val version = Bukkit.getVersion()
            // Hex codes are handled only when the version string contains 1.16; any other version
            // gets just the '&' translation.
            return if (!version.contains("1.16")) {
                ChatColor.translateAlternateColorCodes('&', input)
            } else {
                translateHexColorCodes(input)
            }
        }

        private fun translateHexColorCodes(message: String): String {
            // Without a hex color only the normal ones are translated
            return if (!message.contains("@#")) {
                ChatColor.translateAlternateColorCodes('&', message)
            } else {
                val hexPattern =
                    Pattern.compile("@#([A-Fa-f0-9]{6})")
                val matcher = hexPattern.matcher(message)
                val buffer = StringBuffer(message.length + 32)
                while (matcher.find()) {
                    val group = matcher.group(1)
                    // For example, @#FF00AA becomes §x§F§F§0§0§A§A: one colour char before the x
                    // and before each hex digit.
                    matcher.appendReplacement(
                        buffer,
                        COLOR_CHAR.toString() + "x"
                                + COLOR_CHAR + group[0] + COLOR_CHAR + group[1]
                                + COLOR_CHAR + group[2] + COLOR_CHAR + group[3]
                                + COLOR_CHAR + group[4] + COLOR_CHAR + group[5]
                    )
                }
                // Normal '&' colors are translated beside the hex ones
                ChatColor.translateAlternateColorCodes('&', matcher.appendTail(buffer).toString())
            }
        }
    }
}
