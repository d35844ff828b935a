/*
 * Charges a player a whole number of tokens through TokenManager and returns whether the charge
 * happened. The loaded plugin is used as the API, the balance is checked against the amount, and
 * the tokens are removed only when the balance covers it.
 */
package com.brirotro.ilya.simpleguis.hooks.externalhooks

import com.brirotro.ilya.simpleguis.configs.Locales
import com.brirotro.ilya.simpleguis.helpers.Messanger

import me.realized.tokenmanager.api.TokenManager

import org.bukkit.Bukkit
import org.bukkit.entity.Player

class TMHook {
    companion object {
        @JvmStatic
        fun withdrawTokens(player: Player, amount: Long, isCustomMsg: Boolean): Boolean {
            if (Bukkit.getPluginManager().getPlugin("TokenManager") != null) {
                // The plugin is cast to TokenManager, and the cast throws if the plugin does not
                // implement it.
                val api = Bukkit.getServer().pluginManager.getPlugin("TokenManager") as TokenManager
                // An equal balance passes, so 50 tokens cover an amount of 50.
                return if (api.getTokens(player).asLong < amount) {
                    // isCustomMsg silences only the shortage text, which uses the TokenEnchant
                    // locale keys.
                    if (!isCustomMsg)
                        Messanger()
                            .createMessage(Locales.MESSAGES__TOKEN_ENCHANT__MONEY.withPrefix() // Message prefix + Message
                                ?.replace("{need}", amount.toString())
                                ?.replace("{have}", api.getTokens(player).asLong.toString()))
                            .send(player)
                    false
                } else {
                    api.removeTokens(player, amount) // Withdraw
                    true
                }
            } else {
                // Sent in every case when TokenManager is not loaded.
                Messanger().createMessage(Locales.MESSAGES__TOKEN_ENCHANT__NOT_FOUND.withPrefix()).send(player) // Message prefix + Message
                return false
            }
        }
    }
}
