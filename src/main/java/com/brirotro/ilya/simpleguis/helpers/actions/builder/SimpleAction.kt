/*
 * Contract for click actions: a lookup prefix, an input string, and a consumer run on inventory
 * clicks.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.builder

import org.bukkit.event.inventory.InventoryClickEvent
import java.util.function.Consumer

interface SimpleAction {

    val prefix: String
    val input: String?

    fun createInput(input: String?): SimpleAction

    val consumer: Consumer<InventoryClickEvent>
}
