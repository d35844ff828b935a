/*
 * Holds an item stack and slot index for a GUI button, set by chained calls that return the same
 * button.
 */
package com.brirotro.ilya.simpleguis.gui

import org.bukkit.inventory.ItemStack

class GuiButton {
    private var stack: ItemStack? = null
    private var slot = 0
    fun insertStack(stack: ItemStack) = apply {
        this.stack = stack
    }

    fun setStackSlot(slot: Int) = apply {
        this.slot = slot
    }

    /**
     * Returns null until insertStack has been called.
     */
    fun getStack(): ItemStack? = stack

    override fun toString(): String {
        return "GuiButton{" + "stack=" + stack + ',' + "slot=" + slot + '}'
    }
}
