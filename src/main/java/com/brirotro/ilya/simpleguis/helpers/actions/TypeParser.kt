/*
 * Maps a click kind to the NBT key that holds an item's actions, so right, left and both clicks
 * each get their own key.
 */
package com.brirotro.ilya.simpleguis.helpers.actions

class TypeParser {

    fun getNBTAction(type: ClickAction): String {
        return when (type) {
            ClickAction.RIGHT -> "SGRightActions"
            ClickAction.LEFT -> "SGLeftActions"
            ClickAction.BOTH -> "SGActions"
        }
    }

    enum class ClickAction {
        LEFT,
        RIGHT,
        BOTH
    }
}
