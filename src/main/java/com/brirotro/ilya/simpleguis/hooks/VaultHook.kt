/*
 * Withdraws money from a player through the economy held by the SimpleGuis instance and returns
 * true only after the withdrawal call. Without an economy, the not-found locale message is sent.
 * With too little balance, the locale or custom message is sent with {need} and {have} filled in,
 * and nothing is withdrawn.
 */
package com.brirotro.ilya.simpleguis.hooks

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.configs.Locales
import com.brirotro.ilya.simpleguis.helpers.text.Messanger

import org.bukkit.entity.Player

class VaultHook {
    fun withdrawMoney(player: Player, amount: Long, customMessage: String?): Boolean {
        return if (SimpleGuis.instance?.isEconomy()!!) {
            if (SimpleGuis.instance?.econ?.getBalance(player)!! < amount) {
                if (customMessage == null) {
                    var message = Locales.MESSAGES__VAULT__MONEY.withPrefix()
                    message = message?.replace("{need}", amount.toString(), false)
                    message = message?.replace(
                        "{have}",
                        SimpleGuis.instance?.econ?.getBalance(player)!!.toString(),
                        false
                    )
                    Messanger().createMessage(message).send(player)
                } else {
                    val message = customMessage.replace("{need}", amount.toString(), false)
                        .replace("{have}", SimpleGuis.instance?.econ?.getBalance(player).toString(), false)
                    Messanger().createMessage(message).send(player)
                }
                // Returns early so that the withdrawal below runs only when the balance covers the
                // amount.
                return false
            }
            // The whole Long amount is converted to a double for the economy call.
            SimpleGuis.instance?.econ?.withdrawPlayer(player, amount.toDouble())
            true
        } else {
            Messanger().createMessage(Locales.MESSAGES__VAULT__NOT_FOUND.withPrefix()).send(player)
            false
        }
    }
}
