/*
 * Turns an action line into a one-entry map. The text after the first "] " becomes the key, and
 * the bracketed prefix selects the value from RegisterAction.inputMap: "[msg] Hi" uses prefix
 * "msg" and key "Hi".
 */
package com.brirotro.ilya.simpleguis.helpers.actions.newmethod

import com.brirotro.ilya.simpleguis.helpers.actions.builder.RegisterAction
import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleAction

class NewActionParser {

    private fun getPrefix(input: String): String {
        return input.split("] ")[0]
    }

    /*
    Возвращает часть строки после префикса (после разделителя "] ").
     */
    private fun getInput(input: String): String {
        val split = input.split("] ", limit = 2)
        return split[1]
    }

    fun parseInputAction(input: String): LinkedHashMap<String, SimpleAction>? {

        /*
        Парсим входящую строку на ключ значение
         */
        val map = LinkedHashMap<String, SimpleAction>()
        val key = getInput(input)
        val value = RegisterAction.inputMap[getPrefix(input)
                .replace("[", "")
                .replace("]", "")
        ]
        // If the prefix is not registered, the lookup is null and !! throws, so this method never
        // returns null.
        map[key] = value!!
        return map
    }


}
