/*
 * Parses action lines such as "[msg] hello] world": the bracketed prefix, here "msg", selects a
 * registered action, and the text after the first "] " is its input.
 */
package com.brirotro.ilya.simpleguis.helpers.actions

import com.brirotro.ilya.simpleguis.helpers.actions.builder.RegisterAction
import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleAction

class NewActionParser {

    private fun getPrefix(input: String): String = input.split("] ")[0]

    fun getInput(input: String): String = input.split("] ", limit = 2)[1]

    fun parseInputAction(input: String): SimpleAction? = RegisterAction.inputMap[getPrefix(input).replace("[", "").replace("]", "")]
}
