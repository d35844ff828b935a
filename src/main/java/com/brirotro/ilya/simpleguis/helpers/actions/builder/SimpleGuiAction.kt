/*
 * Base for registered actions. The registry hands out the same instance each time, so createInput
 * overwrites the input that instance holds. Reading consumer then runs call(), which may use
 * input, before returning the stored callback.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.builder

import org.bukkit.event.inventory.InventoryClickEvent
import java.util.function.Consumer

abstract class SimpleGuiAction(override val prefix: String) : SimpleAction {

    private var inputValue: String? = null

    override val input: String?
        get() = inputValue

    private var consumerCallback: Consumer<InventoryClickEvent>? = null

    override fun createInput(input: String?): SimpleGuiAction {
        // A null input throws here.
        this.inputValue = input!!
        return this
    }

    // Runs the action's setup, which is expected to register the consumer via callConsumer
    override val consumer: Consumer<InventoryClickEvent>
        get() {
            call()
            return consumerCallback!!
        }

    fun callConsumer(consumer: Consumer<InventoryClickEvent>) {
        this.consumerCallback = consumer
    }

    abstract fun call()

}
