/*
 * Turns a colour name into a Bukkit Color by reading its r, g and b entries under colors in the
 * colors config file. When the name is not among its keys, it logs an error and returns black.
 */
package com.brirotro.ilya.simpleguis.helpers.itemhelpers

import com.brirotro.ilya.simpleguis.configs.ConfigManager
import com.brirotro.ilya.simpleguis.other.PrivateLogger
import org.bukkit.Color

class LeatherArmorParser {
    fun parseInput(input: String) : Color {
        val file = ConfigManager().getFile("colors")
        val keys = file?.getConfigurationSection("colors")?.getKeys(true)
        if(keys?.contains(input) == true) {
            val r: Int = file.getInt("colors.$input.r")
            val g: Int = file.getInt("colors.$input.g")
            val b: Int = file.getInt("colors.$input.b")
            // fromBGR takes blue first, so this gives red r, green g and blue b.
            return Color.fromBGR(b, g, r)
        } else {
            PrivateLogger().printLog(PrivateLogger.InfoType.ERROR, "Looks like color with name $input not found!")
            return Color.BLACK
        }
    }
}
