/*
 * Maps a click type to an action tag name: LEFT and RIGHT each get their own, and BOTH uses
 * "SGActions".
 */
package com.brirotro.ilya.simpleguis.helpers.actions.old

class TypeParser {

    fun getNBTAction(type: ClickAction): String {
        return if(type == ClickAction.LEFT) "SGLeftActions"
        else if (type == ClickAction.RIGHT) "SGRightActions"
        else if (type == ClickAction.BOTH) "SGActions"
        else "SGActions"
    }

    enum class ClickAction {
        LEFT,
        RIGHT,
        BOTH
    }

}
