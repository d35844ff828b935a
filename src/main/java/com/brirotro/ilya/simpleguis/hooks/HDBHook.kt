/*
 * Fetches a head item by id from the HeadDatabase API, and returns null when that plugin is not
 * loaded on the server.
 */
package com.brirotro.ilya.simpleguis.hooks

import me.arcaniax.hdb.api.HeadDatabaseAPI

import org.bukkit.Bukkit
import org.bukkit.inventory.ItemStack

class HDBHook {
    companion object {
        @JvmStatic
        fun parseStack(stack: ItemStack, id: String): ItemStack? {
            return if (Bukkit.getPluginManager().getPlugin("HeadDatabase") != null) {
                HeadDatabaseAPI().getItemHead(id)
            } else null
        }
    }
}
