/*
 * Handles clicks inside plugin GUIs. Every click in an IGuiHolder inventory is cancelled. A click
 * on a real item then passes an optional permission check stored in the item's NBT, and
 * parseEconomyAction charges the item's cost for the GUI's economy type. Only when that succeeds
 * is the item's NBT action list for the click type parsed and run in order.
 */
package com.brirotro.ilya.simpleguis.events

import com.brirotro.ilya.simpleguis.configs.Locales
import com.brirotro.ilya.simpleguis.gui.IGuiHolder
import com.brirotro.ilya.simpleguis.guiloader.GuiConfigProvider
import com.brirotro.ilya.simpleguis.helpers.actions.NewActionParser
import com.brirotro.ilya.simpleguis.helpers.actions.TypeParser
import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleAction
import com.brirotro.ilya.simpleguis.helpers.itemhelpers.NBTUtils
import com.brirotro.ilya.simpleguis.helpers.text.Messanger
import com.brirotro.ilya.simpleguis.hooks.TEHook
import com.brirotro.ilya.simpleguis.hooks.TMHook
import com.brirotro.ilya.simpleguis.hooks.VaultHook
import com.brirotro.ilya.simpleguis.other.PrivateLogger
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.ClickType
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.inventory.ItemStack

class ClickEvent : Listener {

    @EventHandler
    fun onClick(e: InventoryClickEvent) {
        // clickedInventory is the inventory actually clicked, so clicks in the player's own
        // inventory below a GUI are not handled here.
        if (e.clickedInventory != null && e.clickedInventory.holder is IGuiHolder) {
            // Cancelled before any other check, so clicks on empty slots, number-key clicks and
            // denied clicks still cannot move items.
            e.isCancelled = true
            if (e.currentItem != null && e.currentItem.type != Material.AIR) {

                // Number-key swaps stay cancelled but trigger no actions.
                if (e.click == ClickType.NUMBER_KEY) return

                val player = e.whoClicked as Player
                val clickedStack = e.currentItem
                val guiName = (e.clickedInventory.holder as IGuiHolder).getGuiName()

                // Items without an SGPermission tag skip this check and go to the economy branch
                // below.
                if (NBTUtils().getNBTString(clickedStack, "SGPermission") != null) {
                    if (!player.hasPermission(NBTUtils().getNBTString(clickedStack, "SGPermission")!!)) {
                        // An SGPermissionMsg that is an empty string selects the default locale
                        // message.
                        if (NBTUtils().getNBTString(clickedStack, "SGPermissionMsg")?.isEmpty() == true) {
                            Messanger().createMessage(Locales.MESSAGES__NO_PERMS__DEFAULT_GUI__ITEM.withPrefix())
                                .send(player)
                            return
                        }
                        // Otherwise the item's own message text is sent; in both cases nothing is
                        // charged and no action runs.
                        Messanger().createMessage(NBTUtils().getNBTString(clickedStack, "SGPermissionMsg")).send(player)
                    } else {
                        // Money is taken before any action runs. A false result, including one
                        // caused by an unknown economy type, runs nothing for this click.
                        if (parseEconomyAction(player, clickedStack, guiName)) {

                            // LEFT and RIGHT read their own action lists; DOUBLE_CLICK and every
                            // other click type, such as shift or middle clicks, use the BOTH list.
                            if (e.click == ClickType.LEFT) {
                                newActionParser(e.currentItem, TypeParser.ClickAction.LEFT).forEach {
                                    // createInput receives the map key before the consumer gets
                                    // the event, so each action has its input set when it runs.
                                    it.value.createInput(it.key)
                                    it.value.consumer.accept(e)
                                }
                            } else if (e.click == ClickType.RIGHT) {
                                newActionParser(e.currentItem, TypeParser.ClickAction.RIGHT).forEach {
                                    it.value.createInput(it.key)
                                    it.value.consumer.accept(e)
                                }
                            } else if (e.click == ClickType.DOUBLE_CLICK) {
                                newActionParser(e.currentItem, TypeParser.ClickAction.BOTH).forEach {
                                    it.value.createInput(it.key)
                                    it.value.consumer.accept(e)
                                }
                            } else {
                                newActionParser(e.currentItem, TypeParser.ClickAction.BOTH).forEach {
                                    it.value.createInput(it.key)
                                    it.value.consumer.accept(e)
                                }
                            }
                        }
                    }
                } else {
                    if (parseEconomyAction(player, clickedStack, guiName)) {

                        if (e.click == ClickType.LEFT) {
                            newActionParser(e.currentItem, TypeParser.ClickAction.LEFT).forEach {
                                it.value.createInput(it.key)
                                it.value.consumer.accept(e)
                            }
                        } else if (e.click == ClickType.RIGHT) {
                            newActionParser(e.currentItem, TypeParser.ClickAction.RIGHT).forEach {
                                it.value.createInput(it.key)
                                it.value.consumer.accept(e)
                            }
                        } else if (e.click == ClickType.DOUBLE_CLICK) {
                            newActionParser(e.currentItem, TypeParser.ClickAction.BOTH).forEach {
                                it.value.createInput(it.key)
                                it.value.consumer.accept(e)
                            }
                        } else {
                            newActionParser(e.currentItem, TypeParser.ClickAction.BOTH).forEach {
                                it.value.createInput(it.key)
                                it.value.consumer.accept(e)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when a hook reports a successful withdrawal. The economy type must be
     * exactly "Vault", "TokenEnchant" or "TokenManager"; any other value is logged as an error and
     * returns false.
     */
    private fun parseEconomyAction(player: Player, stack: ItemStack, guiName: String): Boolean {
        val economyType = GuiConfigProvider(guiName).economyType
        if (economyType == "Vault") {
            // A withdrawal is attempted only when the cost tag reads back as an empty string. A
            // missing tag or any other text falls through to the final false.
            if (NBTUtils().getNBTString(stack, "SGVaultCost")?.isEmpty() == true) {
                // An empty SGNoMoneyMsg passes null as the message; otherwise the tag's text is
                // passed.
                if (NBTUtils().getNBTString(stack, "SGNoMoneyMsg")?.isEmpty() == true) {
                    return VaultHook().withdrawMoney(player, NBTUtils().getNBTLong(stack, "SGVaultCost")!!, null)
                }
                return VaultHook().withdrawMoney(player, NBTUtils().getNBTLong(stack, "SGVaultCost")!!, NBTUtils().getNBTString(stack, "SGNoMoneyMsg"))
            }
        } else if (economyType == "TokenEnchant") {
            if (NBTUtils().getNBTString(stack, "SGTokensECost")?.isEmpty() == true) {
                if (NBTUtils().getNBTString(stack, "SGNoMoneyMsg")?.isEmpty() == true) {
                    // TokenEnchant receives the cost converted to a double, while the other two
                    // hooks receive the long directly.
                    return TEHook.withdrawTokens(player, NBTUtils().getNBTLong(stack, "SGTokensECost")!!.toDouble(), null)
                }
                return TEHook.withdrawTokens(player, NBTUtils().getNBTLong(stack, "SGTokensECost")!!.toDouble(), NBTUtils().getNBTString(stack, "SGNoMoneyMsg"))
            }
        } else if (economyType == "TokenManager") {
            if (NBTUtils().getNBTString(stack, "SGTokensMCost")?.isEmpty() == true) {
                if (NBTUtils().getNBTString(stack, "SGNoMoneyMsg")?.isEmpty() == true) {
                    return TMHook.withdrawTokens(player, NBTUtils().getNBTLong(stack, "SGTokensMCost")!!, null)
                }
                return TMHook.withdrawTokens(player, NBTUtils().getNBTLong(stack, "SGTokensMCost")!!, NBTUtils().getNBTString(stack, "SGNoMoneyMsg"))
            }
        } else {
            PrivateLogger().printLog(
                PrivateLogger.InfoType.ERROR,
                "Unknown economy type $economyType! (Gui: $guiName)"
            )
            return false
        }
        return false
    }

    /**
     * Builds the actions for one click type from the NBT string list that TypeParser names, and a
     * missing list gives an empty map. Every entry is parsed before any action runs, so a null
     * entry or a failed parse throws and no action of that click runs. Keys come from getInput.
     * Entries with keys x, y, x give two actions, with x first but holding the third entry's
     * action.
     */
    private fun newActionParser(stack: ItemStack, typeAction: TypeParser.ClickAction): LinkedHashMap<String, SimpleAction> {
        val action = TypeParser().getNBTAction(typeAction)
        val map: LinkedHashMap<String, SimpleAction> = LinkedHashMap()
        NBTUtils().getNBTStringList(stack, action)?.forEach {
            val simpleAction = NewActionParser().parseInputAction(it!!)!!
            map[NewActionParser().getInput(it)] = simpleAction
        }
        return map
    }
}
