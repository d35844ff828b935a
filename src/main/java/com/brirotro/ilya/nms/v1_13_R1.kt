/*
 * Implements NMSProvider against the v1_13_R1 server internals by building protocol packets and
 * writing them straight to a player's connection. Each public method turns the Bukkit Player into
 * its EntityPlayer through toNMSPlayer and sends on its playerConnection. Title and action-bar
 * text passes through chatComponent, which wraps '&'-coded text in a JSON text object. The
 * inventory methods read the window id of the player's active container, so they act only on
 * whichever window is open at the time of the call. The class holds no fields, so calls share no
 * state.
 */
package com.brirotro.ilya.nms

import net.minecraft.server.v1_13_R1.ChatMessageType
import net.minecraft.server.v1_13_R1.EntityPlayer
import net.minecraft.server.v1_13_R1.IChatBaseComponent
import net.minecraft.server.v1_13_R1.PacketPlayOutChat
import net.minecraft.server.v1_13_R1.PacketPlayOutOpenWindow
import net.minecraft.server.v1_13_R1.PacketPlayOutTitle

import org.bukkit.ChatColor
import org.bukkit.craftbukkit.v1_13_R1.entity.CraftPlayer
import org.bukkit.craftbukkit.v1_13_R1.inventory.CraftItemStack
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class v1_13_R1 : NMSProvider {

    override fun sendJson(player: Player, input: String) {
        val packet = PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(input))
        toNMSPlayer(player).playerConnection.sendPacket(packet)
    }

    /**
     * Renames the open window by sending an open-window packet that reuses the current window id,
     * with type "minecraft:chest" and the top inventory's slot count (27 for a three-row chest).
     * It then calls updateInventory on that same container after the packet is sent.
     */
    override fun updateTitle(player: Player, title: String) {
        val ep = toNMSPlayer(player)
        val windowId = ep.activeContainer.windowId

        val component: IChatBaseComponent = net.minecraft.server.v1_13_R1.ChatMessage(ChatColor.translateAlternateColorCodes('&', title))
        val packet =
                PacketPlayOutOpenWindow(windowId, "minecraft:chest", component, player.openInventory.topInventory.size)

        ep.playerConnection.sendPacket(packet)
        ep.updateInventory(ep.activeContainer)
    }

    /**
     * Sends one set-slot packet per entry, in the map's insertion order; an empty map sends
     * nothing.
     */
    override fun updateInventory(player: Player, items: LinkedHashMap<Int, ItemStack>) {
        val ep = toNMSPlayer(player)
        items.forEach { (slot, item) ->
            val pack = net.minecraft.server.v1_13_R1.PacketPlayOutSetSlot(ep.activeContainer.windowId, slot, toNMSStack(item))
            ep.playerConnection.sendPacket(pack)
        }
    }

    override fun sendTitle(player: Player, title: String, subtitle: String?, fadeIn: Int, stay: Int, fadeOut: Int) {
        val nmstitle = PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatComponent(title))
        val nmssubtitle = PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, chatComponent(subtitle))
        val length = PacketPlayOutTitle(fadeIn, stay, fadeOut)

        toNMSPlayer(player).playerConnection.sendPacket(nmstitle)
        toNMSPlayer(player).playerConnection.sendPacket(nmssubtitle)
        toNMSPlayer(player).playerConnection.sendPacket(length)
    }

    override fun sendActionBar(player: Player, text: String?) {
        val bar = PacketPlayOutChat(chatComponent(text), ChatMessageType.a(2.toByte()))

        toNMSPlayer(player).playerConnection.sendPacket(bar)
    }

    /**
     * Backslashes must be escaped before quotes: a"b becomes a\"b, whereas the reverse order would
     * double the backslash just added. A null input yields a text of a single space.
     */
    private fun chatComponent(input: String?): IChatBaseComponent {
        // backslashes and quotes are escaped so the text stays a single JSON string
        return if (input == null) IChatBaseComponent.ChatSerializer.a("{\"text\": \" \"}") else IChatBaseComponent.ChatSerializer.a(
            "{\"text\": \"" + ChatColor.translateAlternateColorCodes(
                '&',
                input
            ).replace("\\", "\\\\").replace("\"", "\\\"") + "\"}"
        )
    }

    private fun toNMSStack(stack: ItemStack): net.minecraft.server.v1_13_R1.ItemStack {
        return CraftItemStack.asNMSCopy(stack)
    }

    /**
     * Throws ClassCastException for any Player that is not a CraftPlayer.
     */
    private fun toNMSPlayer(player: Player): EntityPlayer {
        return (player as CraftPlayer).handle
    }

}
