/*
 * Declares the per-server-version contract for sending raw JSON chat, titles, action bars, window
 * titles and slot updates directly to a player's client.
 */
package com.brirotro.ilya.nms

import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

interface NMSProvider {
    fun sendJson(player: Player, input: String)
    fun updateTitle(player: Player, title: String)
    fun updateInventory(player: Player, items: LinkedHashMap<Int, ItemStack>)
    fun sendTitle(player: Player, title: String, subtitle: String?, fadeIn: Int, stay: Int, fadeOut: Int)
    fun sendActionBar(player: Player, text: String?)
}
