/*
 * Sends SimpleGuis-tagged lines to the server console. Every overload builds a prefixed string,
 * with a severity tag from InfoType when given, and passes it to printMessage; array forms print
 * one line per element.
 */
package com.brirotro.ilya.simpleguis.other

import org.bukkit.Bukkit
import org.bukkit.ChatColor

class PrivateLogger {

    fun printLog(type: InfoType, msg: String?) {
        printMessage("&3(&2SimpleGuis&4-" + type.prefix + "&3)&e " + msg)
    }

    fun printLog(msg: String?) {
        printMessage("&3(&2SimpleGuis&3)&e " + msg)
    }

    fun printLog(msg: Array<String>?) {
        // A null array throws here.
        for (s in msg!!) {
            printMessage("&3(&2SimpleGuis&3)&e $s")
        }
    }

    fun printLog(type: InfoType, msg: Array<String>?) {
        // Prints the same error header for any InfoType, then each entry as an indented line.
        printMessage("&3(&2SimpleGuis&4-" + type.prefix + "&3)&e Plugin found error! Please, read this message:")
        var i = 0
        while (i < msg!!.size) {
            printMessage(" &4> &e" + msg[i])
            i++
        }
    }

    fun printLog(type: InfoType, msg: String, next: String, vararg more: String) {
        // Takes at least two strings and packs them into an array for the typed array overload.
        printLog(type, arrayOf(msg, next, *more))
    }

    private fun printMessage(text: String) {
        // Turns '&' plus a code character into Minecraft color codes before sending.
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', text))
    }

    enum class InfoType(val prefix: String) {
        WARNING("&cWARN"),
        ERROR("&4ERROR"),
        DEBUG("&5DEBUG"),
        INFO("&dINFO");

    }
}
