/*
 * Looks up a player name's UUID through Bukkit's offline-player record.
 */
package com.brirotro.ilya.simpleguis.helpers

import org.bukkit.Bukkit
import java.util.UUID

class UUIDParser(){
    fun getUUID(name: String?): UUID? {
        return Bukkit.getOfflinePlayer(name).uniqueId
    }
}
