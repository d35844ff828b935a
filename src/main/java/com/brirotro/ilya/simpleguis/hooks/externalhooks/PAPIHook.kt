/*
 * Fills PlaceholderAPI placeholders in text for a player only while that plugin is loaded, and
 * otherwise returns the input unchanged.
 */
package com.brirotro.ilya.simpleguis.hooks.externalhooks

import me.clip.placeholderapi.PlaceholderAPI

import org.bukkit.Bukkit
import org.bukkit.entity.Player

class PAPIHook {
    companion object {
        @JvmStatic
        fun parseText(player: Player, input: String): String {
            return if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                PlaceholderAPI.setPlaceholders(player, input)
            } else {
                input
            }
        }
    }
}
