/*
 * Global action registry keyed by prefix; re-registering a prefix replaces the action and keeps
 * its original map position.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.builder

import kotlin.jvm.JvmStatic

class RegisterAction {
    companion object {
        val inputMap = LinkedHashMap<String, SimpleAction>()

        @JvmStatic
        fun registerAction(action: SimpleGuiAction) {
            inputMap[action.prefix] = action
        }
    }
}
