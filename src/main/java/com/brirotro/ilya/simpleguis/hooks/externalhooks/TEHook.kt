/*
 * Charges a player tokens through TokenEnchant and returns whether the charge happened. If the
 * plugin is loaded and the balance covers the amount, the tokens are removed; otherwise the player
 * gets a locale message and false is returned.
 */
package com.brirotro.ilya.simpleguis.hooks.externalhooks

import com.brirotro.ilya.simpleguis.configs.Locales
import com.brirotro.ilya.simpleguis.helpers.Messanger
import com.vk2gpz.tokenenchant.api.TokenEnchantAPI

import org.bukkit.Bukkit
import org.bukkit.entity.Player

class TEHook {
    companion object {
        @JvmStatic
        fun withdrawTokens(player: Player, amount: Double, isCustomMsg: Boolean): Boolean {
            if (Bukkit.getPluginManager().getPlugin("TokenEnchant") != null) {
                // An equal balance is enough, so 10 tokens cover an amount of 10.0.
                return if (TokenEnchantAPI.getInstance().getTokens(player) < amount) {
                    // isCustomMsg silences only this shortage message, and the missing-plugin
                    // message is sent in every case.
                    if (!isCustomMsg)
                        // {need} becomes the amount and {have} becomes the current balance.
                        Messanger()
                            .createMessage(Locales.MESSAGES__TOKEN_ENCHANT__MONEY.withPrefix() // Message prefix + Message
                                ?.replace("{need}", amount.toString())
                                ?.replace("{have}", TokenEnchantAPI.getInstance().getTokens(player).toString()))
                            .send(player)
                    false
                } else {
                    TokenEnchantAPI.getInstance().removeTokens(player, amount) // Withdraw
                    true
                }
            } else {
                Messanger().createMessage(Locales.MESSAGES__TOKEN_ENCHANT__NOT_FOUND.withPrefix()).send(player) // Message prefix + Message
                return false
            }
        }
    }
}
