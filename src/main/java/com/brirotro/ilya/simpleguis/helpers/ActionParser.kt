/*
 * Splits action strings shaped like "[tag] body" into tag and body, and maps the tag to a Types
 * value; no state is kept, so the methods can be called in any order.
 */
package com.brirotro.ilya.simpleguis.helpers

class ActionParser {
    /**
     * Keeps the text before the first "] ", so "[msg] a] b" gives "[msg"; input without "] " comes
     * back whole.
     */
    fun parseActionK(input: String): String = input.split("] ")[0]

    /**
     * Takes all after the first "] ": "[msg] a] b" gives "a] b", and input without "] " throws an
     * index error.
     */
    fun parseActionV(input: String): String = input.split("] ", limit = 2)[1]

    fun isEmptyBody(input: String): Boolean = input.endsWith("]")

    /**
     * Tags are tested top to bottom anywhere in the text, so the first match wins; anything
     * unmatched gives DEBUG, never null.
     */
    fun getAction(input: String): Types? {
        return when {
            input.contains("[msg")          -> Types.MESSAGE
            input.contains("[close")        -> Types.CLOSE
            input.contains("[open")         -> Types.OPEN
            input.contains("[connect")      -> Types.CONNECT
            input.contains("[pcommand")     -> Types.PLAYER_COMMAND
            input.contains("[ccommand")     -> Types.CONSOLE_COMMAND
            else                            -> Types.DEBUG
        }
    }

    enum class Types{ MESSAGE, CLOSE, OPEN, CONNECT, PLAYER_COMMAND, CONSOLE_COMMAND, DEBUG }
}
