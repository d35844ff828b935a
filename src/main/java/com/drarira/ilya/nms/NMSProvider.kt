/*
 * Declares one operation, implemented elsewhere, for updating a given player's title.
 */
package com.drarira.ilya.nms

import org.bukkit.entity.Player

interface NMSProvider {
    fun updateTitle(player: Player, title: String)
}
