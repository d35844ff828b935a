/*
 * Withdraws money from a player through the economy held by SimpleGuis.instance. It returns true
 * only when the economy is available and the balance covers the amount; a shortfall or a missing
 * economy is reported with a Vault locale message.
 */
package com.brirotro.ilya.simpleguis.hooks.externalhooks

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.configs.Locales
import com.brirotro.ilya.simpleguis.helpers.Messanger

import org.bukkit.entity.Player

class VaultHook {
    fun withdrawMoney(player: Player, amount: Long, isCustomMsg: Boolean): Boolean {
        if (SimpleGuis.instance?.isEconomy()!!) {
            // The Double balance is compared with the Long amount, so 99.5 against 100 fails and
            // 100.0 passes.
            return if (SimpleGuis.instance?.econ?.getBalance(player)!! < amount) {
                // isCustomMsg silences only the shortfall message.
                if (!isCustomMsg)
                    Messanger()
                        .createMessage(Locales.MESSAGES__VAULT__MONEY.withPrefix() // Message prefix + Message
                            ?.replace("{need}", amount.toString())
                            ?.replace("{have}", SimpleGuis.instance?.econ?.getBalance(player)!!.toString()))
                        .send(player)
                false
            } else {
                // The amount is withdrawn as a Double, so 100 becomes 100.0.
                SimpleGuis.instance?.econ?.withdrawPlayer(player, amount.toDouble()) // Withdraw
                true
            }
        } else {
            Messanger().createMessage(Locales.MESSAGES__VAULT__NOT_FOUND.withPrefix()).send(player) // Message prefix + Message
            return false
        }
    }
}
