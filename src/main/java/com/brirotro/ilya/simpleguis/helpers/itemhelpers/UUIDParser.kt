/*
 * Looks up a player's UUID by name through Bukkit's offline player record.
 */
package com.brirotro.ilya.simpleguis.helpers.itemhelpers

import java.util.UUID

import org.bukkit.Bukkit

class UUIDParser {
    fun getUUID(name: String?): UUID? {
        return Bukkit.getOfflinePlayer(name).uniqueId
    }
}
