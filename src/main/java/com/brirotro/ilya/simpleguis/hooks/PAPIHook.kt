/*
 * Fills PlaceholderAPI placeholders in the text for the given player, or returns the text
 * unchanged when PlaceholderAPI is not loaded.
 */
package com.brirotro.ilya.simpleguis.hooks

import me.clip.placeholderapi.PlaceholderAPI

import org.bukkit.Bukkit
import org.bukkit.entity.Player

class PAPIHook {
    companion object {
        @JvmStatic
        fun parseText(player: Player, input: String): String {
            return if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                PlaceholderAPI.setPlaceholders(player, input)
            } else input
        }
    }
}
