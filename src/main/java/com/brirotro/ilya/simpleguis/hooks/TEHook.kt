/*
 * Charges a player TokenEnchant tokens and reports the outcome as a boolean. If the plugin is
 * absent, the player gets the not-found locale message. If the balance is short, the player gets
 * either the locale message or the custom one with {need} and {have} filled in, and nothing is
 * removed. Otherwise the amount is removed and true is returned.
 */
package com.brirotro.ilya.simpleguis.hooks

import com.brirotro.ilya.simpleguis.configs.Locales
import com.brirotro.ilya.simpleguis.helpers.text.Messanger
import com.vk2gpz.tokenenchant.api.TokenEnchantAPI

import org.bukkit.Bukkit
import org.bukkit.entity.Player

class TEHook {
    companion object {
        @JvmStatic
        fun withdrawTokens(player: Player, amount: Double, customMessage: String?): Boolean {
            return if (Bukkit.getPluginManager().getPlugin("TokenEnchant") != null) {
                if (TokenEnchantAPI.getInstance().getTokens(player) < amount) {
                    if (customMessage == null) {
                        var message = Locales.MESSAGES__TOKEN_ENCHANT__MONEY.withPrefix()
                        // An amount of 50.0 against 20.0 tokens puts 50.0 in {need} and 20.0 in
                        // {have}, since Double.toString keeps the decimal.
                        message = message?.replace("{need}", amount.toString(), false)
                        message = message?.replace("{have}", TokenEnchantAPI.getInstance().getTokens(player).toString(), false)
                        Messanger().createMessage(message).send(player)
                    } else {
                        val message = customMessage.replace("{need}", amount.toString(), false)
                            .replace("{have}", TokenEnchantAPI.getInstance().getTokens(player).toString(), false)
                        Messanger().createMessage(message).send(player)
                    }
                    false
                } else {
                    TokenEnchantAPI.getInstance().removeTokens(player, amount)
                    true
                }
            } else {
                Messanger().createMessage(Locales.MESSAGES__TOKEN_ENCHANT__NOT_FOUND.withPrefix()).send(player)
                false
            }
        }
    }
}
