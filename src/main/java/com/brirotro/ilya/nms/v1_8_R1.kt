/*
 * Writes chat JSON, titles, action-bar text, an open window's title and slot contents straight to
 * one player's connection as packets. Every public method reaches the server-side player through
 * toNMSPlayer. Plain text is first turned into a JSON text component by chatComponent. updateTitle
 * and updateInventory use the window id of whatever container is active when they are called.
 */
package com.brirotro.ilya.nms

import java.util.LinkedHashMap

import net.minecraft.server.v1_8_R1.ChatMessage
import net.minecraft.server.v1_8_R1.ChatSerializer
import net.minecraft.server.v1_8_R1.EntityPlayer
import net.minecraft.server.v1_8_R1.EnumTitleAction
import net.minecraft.server.v1_8_R1.IChatBaseComponent
import net.minecraft.server.v1_8_R1.PacketPlayOutChat
import net.minecraft.server.v1_8_R1.PacketPlayOutOpenWindow
import net.minecraft.server.v1_8_R1.PacketPlayOutSetSlot
import net.minecraft.server.v1_8_R1.PacketPlayOutTitle

import org.bukkit.ChatColor
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer
import org.bukkit.craftbukkit.v1_8_R1.inventory.CraftItemStack
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

@Suppress("ReplaceWithImport", "UNUSED_PARAMETER")
class v1_8_R1: NMSProvider {

    override fun updateTitle(player: Player, title: String) {
        val ep = toNMSPlayer(player)
        val windowId = ep.activeContainer.windowId
        val component = ChatMessage(ChatColor.translateAlternateColorCodes('&', title))
        // In this form the window type is named by a string and the top inventory's slot count is
        // passed directly, so no size-to-type mapping is needed; the & colour codes in title are
        // translated first.
        val packet = PacketPlayOutOpenWindow(windowId, "minecraft:chest", component, player.openInventory.topInventory.size)
        ep.playerConnection.sendPacket(packet)
        // Sends the container's contents again after the window packet so the client has the slots
        // filled once more.
        ep.updateInventory(ep.activeContainer)
    }

    override fun updateInventory(player: Player, items: LinkedHashMap<Int, ItemStack>) {
        val ep = toNMSPlayer(player)
        for ((slot, item) in items) {
            // Sends one packet per entry, in the map's insertion order, so an empty map sends
            // nothing.
            val pack = PacketPlayOutSetSlot(ep.activeContainer.windowId, slot, toNMSStack(item))
            ep.playerConnection.sendPacket(pack)
        }
    }


    override fun sendTitle(player: Player, title: String, subtitle: String?, fadeIn: Int, stay: Int, fadeOut: Int) {
        val nmstitle = PacketPlayOutTitle(EnumTitleAction.TITLE, chatComponent(title))
        val nmssubtitle = PacketPlayOutTitle(EnumTitleAction.SUBTITLE, chatComponent(subtitle))
        val length = PacketPlayOutTitle(fadeIn, stay, fadeOut)
        // Packets go out as title, then subtitle, then timing; a null subtitle still sends a
        // subtitle packet that holds a single space.
        toNMSPlayer(player).playerConnection.sendPacket(nmstitle)
        toNMSPlayer(player).playerConnection.sendPacket(nmssubtitle)
        toNMSPlayer(player).playerConnection.sendPacket(length)
    }

    override fun sendActionBar(player: Player, text: String?) {
        val bar = PacketPlayOutChat(chatComponent(text), 2.toByte())
        toNMSPlayer(player).playerConnection.sendPacket(bar)
    }

    override fun sendJson(player: Player, input: String) {
        // Only the component is given, and input is passed on unchanged, with no colour
        // translation or escaping.
        val packet = PacketPlayOutChat(ChatSerializer.a(input))
        toNMSPlayer(player).playerConnection.sendPacket(packet)
    }

    private fun chatComponent(input: String?) : IChatBaseComponent {
        return if(input == null) {
            // A null input becomes a single-space text, so title and action-bar callers always get
            // a component.
            ChatSerializer.a("{\"text\": \" \"}")
        } else {
            // escape so the text cannot break out of the JSON string
            val escaped = ChatColor.translateAlternateColorCodes('&', input).replace("\\", "\\\\").replace("\"", "\\\"")
            ChatSerializer.a("{\"text\": \"" + escaped + "\"}")
        }
    }

    private fun toNMSStack(stack: ItemStack): net.minecraft.server.v1_8_R1.ItemStack {
        return CraftItemStack.asNMSCopy(stack)
    }

    private fun toNMSPlayer(player: Player): EntityPlayer {
        // The cast throws ClassCastException for any Player that is not a CraftPlayer.
        return (player as CraftPlayer).handle
    }

}
