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
                // Safe to assert non-null here because the plugin was just found; equal balance
                // passes.
                if (api!!.getTokens(player).asLong < amount) {
                    if (customMessage == null) {
                        val messanger = Messanger()
                        var s = Locales.MESSAGES__TOKEN_MANAGER__MONEY.withPrefix()
                        s = s?.replace("{need}", amount.toString(), false)
                        // {have} shows the balance as read at this moment, as a whole number.
                        s = s?.replace("{have}", api.getTokens(player).asLong.toString(), false)
                        messanger.createMessage(s).send(player)
                    } else {
                        val messanger = Messanger()
                        val s = customMessage.replace("{need}", amount.toString(), false)
                            .replace("{have}", api.getTokens(player).asLong.toString(), false)
                        messanger.createMessage(s).send(player)
                    }
                    false
                } else {
                    // Returns true whatever removeTokens reports, once the balance check passed.
                    api.removeTokens(player, amount)
                    true
                }
            } else {
                val messanger = Messanger()
                // Without TokenManager the player is told and nothing is withdrawn.
                messanger.createMessage(Locales.MESSAGES__TOKEN_MANAGER__NOT_FOUND.withPrefix()).send(player)
                false
            }
        }
    }
}
