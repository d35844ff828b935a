/*
 * Charges a player TokenManager tokens and returns true only when the tokens were removed. A
 * missing plugin sends the not-found locale message. A balance below the amount sends the locale
 * or custom message with {need} and {have} filled in, and removes nothing. The plugin instance
 * itself serves as the TokenManager API.
 */
package com.brirotro.ilya.simpleguis.hooks

import com.brirotro.ilya.simpleguis.configs.Locales
import com.brirotro.ilya.simpleguis.helpers.text.Messanger

import me.realized.tokenmanager.api.TokenManager

import org.bukkit.Bukkit
import org.bukkit.entity.Player

class TMHook {
    companion object {
        @JvmStatic
        fun withdrawTokens(player: Player, amount: Long, customMessage: String?): Boolean {
            // Nullable so a missing plugin reaches the not-found message below
            val api = Bukkit.getServer().pluginManager.getPlugin("TokenManager") as TokenManager?
            return if (Bukkit.getPluginManager().getPlugin("TokenManager") != null) {
                // The balance is read as a long, so a player holding exactly the amount passes and
                // ends at zero.
                if (api!!.getTokens(player).asLong < amount) {
                    if (customMessage == null) {
                        var message = Locales.MESSAGES__TOKEN_MANAGER__MONEY.withPrefix()
                        message = message?.replace("{need}", amount.toString(), false)
                        // With an amount of 100 and a balance of 40 tokens, this fills {need} with
                        // 100 and {have} with 40.
                        message = message?.replace("{have}", api.getTokens(player).asLong.toString(), false)
                        Messanger().createMessage(message).send(player)
                    } else {
                        val message = customMessage.replace("{need}", amount.toString(), false)
                            .replace("{have}", api.getTokens(player).asLong.toString(), false)
                        Messanger().createMessage(message).send(player)
                    }
                    false
                } else {
                    api.removeTokens(player, amount)
                    true
                }
            } else {
                Messanger().createMessage(Locales.MESSAGES__TOKEN_MANAGER__NOT_FOUND.withPrefix()).send(player)
                false
            }
        }
    }
}
