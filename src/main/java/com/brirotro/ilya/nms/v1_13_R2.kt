/*
 * Drives chat, title, action-bar and inventory display for players on the v1_13_R2 server
 * internals by building protocol packets and sending them on each player's connection. A call
 * starts from a Bukkit Player, which toNMSPlayer maps to its EntityPlayer, and ends with one or
 * more sendPacket calls. Text bound for titles and the action bar is first wrapped into a JSON
 * text object by chatComponent. The window methods target the active container's window id, so
 * they must run while the intended inventory is open. No fields exist, so nothing carries over
 * between calls.
 */
package com.brirotro.ilya.nms

import net.minecraft.server.v1_13_R2.ChatMessage
import net.minecraft.server.v1_13_R2.ChatMessageType
import net.minecraft.server.v1_13_R2.EntityPlayer
import net.minecraft.server.v1_13_R2.IChatBaseComponent
import net.minecraft.server.v1_13_R2.IChatBaseComponent.ChatSerializer
import net.minecraft.server.v1_13_R2.PacketPlayOutChat
import net.minecraft.server.v1_13_R2.PacketPlayOutOpenWindow
import net.minecraft.server.v1_13_R2.PacketPlayOutSetSlot
import net.minecraft.server.v1_13_R2.PacketPlayOutTitle
import net.minecraft.server.v1_13_R2.PacketPlayOutTitle.EnumTitleAction

import org.bukkit.ChatColor
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class v1_13_R2 : NMSProvider {

    /**
     * The input must already be JSON chat text: it is handed to ChatSerializer.a unchanged, with
     * no '&' color translation or escaping.
     */
    override fun sendJson(player: Player, input: String) {
        val packet = PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(input))
        toNMSPlayer(player).playerConnection.sendPacket(packet)
    }

    override fun updateTitle(player: Player, title: String) {
        val ep = toNMSPlayer(player)
        val windowId = ep.activeContainer.windowId

        val component: IChatBaseComponent = ChatMessage(ChatColor.translateAlternateColorCodes('&', title))
        val packet =
                PacketPlayOutOpenWindow(windowId, "minecraft:chest", component, player.openInventory.topInventory.size)

        ep.playerConnection.sendPacket(packet)
        ep.updateInventory(ep.activeContainer)
    }

    /**
     * Each packet reads the window id afresh from the active container, and items are sent in the
     * map's insertion order.
     */
    override fun updateInventory(player: Player, items: LinkedHashMap<Int, ItemStack>) {
        val ep = toNMSPlayer(player)
        items.forEach { (slot, item) ->
            val pack = PacketPlayOutSetSlot(ep.activeContainer.windowId, slot, toNMSStack(item))
            ep.playerConnection.sendPacket(pack)
        }
    }

    /**
     * Sends three packets in a fixed order: title, subtitle, then the fade-in, stay and fade-out
     * timings. A null subtitle still sends a subtitle packet holding one space.
     */
    override fun sendTitle(player: Player, title: String, subtitle: String?, fadeIn: Int, stay: Int, fadeOut: Int) {
        val nmstitle = PacketPlayOutTitle(EnumTitleAction.TITLE, chatComponent(title))
        val nmssubtitle = PacketPlayOutTitle(EnumTitleAction.SUBTITLE, chatComponent(subtitle))
        val length = PacketPlayOutTitle(fadeIn, stay, fadeOut)

        toNMSPlayer(player).playerConnection.sendPacket(nmstitle)
        toNMSPlayer(player).playerConnection.sendPacket(nmssubtitle)
        toNMSPlayer(player).playerConnection.sendPacket(length)
    }

    override fun sendActionBar(player: Player, text: String?) {
        val bar = PacketPlayOutChat(chatComponent(text), ChatMessageType.a(2.toByte()))

        toNMSPlayer(player).playerConnection.sendPacket(bar)
    }

    private fun chatComponent(input: String?): IChatBaseComponent {
        // backslashes and quotes are escaped so the text stays a single JSON string
        return if (input == null) ChatSerializer.a("{\"text\": \" \"}") else ChatSerializer.a(
            "{\"text\": \"" + ChatColor.translateAlternateColorCodes(
                '&',
                input
            ).replace("\\", "\\\\").replace("\"", "\\\"") + "\"}"
        )
    }

    private fun toNMSStack(stack: ItemStack): net.minecraft.server.v1_13_R2.ItemStack {
        return CraftItemStack.asNMSCopy(stack)
    }

    private fun toNMSPlayer(player: Player): EntityPlayer {
        return (player as CraftPlayer).handle
    }

}
