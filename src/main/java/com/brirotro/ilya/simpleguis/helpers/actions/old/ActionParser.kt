/*
 * Older string-based parsing that splits an action line at the first "] " into prefix and text. It
 * sorts the line into a Types value by the bracketed keyword it contains, with DEBUG as the
 * fallback.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.old

class ActionParser {

    fun parseActionK(input: String): String {
        // The prefix keeps its opening bracket, so "[msg] Hi" gives "[msg".
        return input.split("] ")[0]
    }

    fun parseActionV(input: String): String {
        // All the text after the first "] " is returned; input without the separator throws.
        return input.split("] ", limit = 2)[1]
    }

    fun getAction(input: String) : Types? {
        // These are substring tests in fixed order, so the first hit wins: "[msg] [close" gives
        // MESSAGE. Unknown keywords give DEBUG, never null.
        return if (input.contains("[msg")) Types.MESSAGE
        else if (input.contains("[close")) Types.CLOSE
        else if (input.contains("[open")) Types.OPEN
        else if (input.contains("[connect")) Types.CONNECT
        else if (input.contains("[pcommand")) Types.PLAYER_COMMAND
        else if (input.contains("[ccommand")) Types.CONSOLE_COMMAND
        else if (input.contains("[actionbar")) Types.ACTION_BAR
        else Types.DEBUG
    }

    enum class Types {
        MESSAGE,
        CLOSE,
        OPEN,
        CONNECT,
        PLAYER_COMMAND,
        CONSOLE_COMMAND,
        DEBUG,
        ACTION_BAR
    }

}
