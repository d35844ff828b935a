/*
 * Splits "[tag] value" action strings into key and value, and maps the tag to an action type.
 */
package com.brirotro.ilya.simpleguis.helpers.actions

class ActionParser {
    fun parseActionK(input: String): String {
        // Keeps the bracket: "[msg] hi" gives "[msg".
        return input.split("] ")[0]
    }

    fun parseActionV(input: String): String {
        // Splits only at the first "] "; input without one throws.
        return input.split("] ", limit = 2)[1]
    }

    fun getAction(input: String): Types? {
        // Checks tags in this order, anywhere in the input; the first match wins, and unmatched
        // input gives DEBUG.
        return if (input.contains("[msg")) {
            Types.MESSAGE
        } else if (input.contains("[close")) {
            Types.CLOSE
        } else if (input.contains("[open")) {
            Types.OPEN
        } else if (input.contains("[connect")) {
            Types.CONNECT
        } else if (input.contains("[pcommand")) {
            Types.PLAYER_COMMAND
        } else if (input.contains("[ccommand")) {
            Types.CONSOLE_COMMAND
        } else if(input.contains("[actionbar")) {
            Types.ACTION_BAR
        } else {
            Types.DEBUG
        }
    }

    enum class Types {
        MESSAGE, CLOSE, OPEN, CONNECT, PLAYER_COMMAND, CONSOLE_COMMAND, DEBUG, ACTION_BAR
    }
}
