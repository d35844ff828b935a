/*
 * Sends packets to a single player's connection for raw chat JSON, titles, action-bar text, an
 * open window's title and individual slots. Each public method gets the server-side player through
 * toNMSPlayer. Plain text passes through chatComponent, which translates & colour codes and
 * escapes the result into a one-field JSON text object. updateTitle and updateInventory target
 * whichever container is active when they are called.
 */
package com.brirotro.ilya.nms

import java.util.LinkedHashMap

import net.minecraft.server.v1_8_R2.ChatMessage
import net.minecraft.server.v1_8_R2.EntityPlayer
import net.minecraft.server.v1_8_R2.IChatBaseComponent
import net.minecraft.server.v1_8_R2.PacketPlayOutChat
import net.minecraft.server.v1_8_R2.PacketPlayOutOpenWindow
import net.minecraft.server.v1_8_R2.PacketPlayOutSetSlot
import net.minecraft.server.v1_8_R2.PacketPlayOutTitle

import org.bukkit.ChatColor
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer
import org.bukkit.craftbukkit.v1_8_R2.inventory.CraftItemStack
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

@Suppress("UNUSED")
class v1_8_R2: NMSProvider {

    override fun sendJson(player: Player, input: String) {
        // input goes on unchanged, with no colour translation or escaping.
        val packet = PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(input))
        toNMSPlayer(player).playerConnection.sendPacket(packet)
    }

    override fun updateTitle(player: Player, title: String) {
        val ep = toNMSPlayer(player)
        val windowId = ep.activeContainer.windowId
        val component = ChatMessage(ChatColor.translateAlternateColorCodes('&', title))
        // The window type is given as a string along with the top inventory's slot count, and the
        // reused window id points the packet at the screen already open.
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
        val nmstitle = PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatComponent(title))
        val nmssubtitle = PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, chatComponent(subtitle))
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

    private fun chatComponent(input: String?) : IChatBaseComponent {
        return if(input == null) {
            // A null input becomes a single-space text, so callers always get a component.
            IChatBaseComponent.ChatSerializer.a("{\"text\": \" \"}")
        } else {
            // escape so the text cannot break out of the JSON string
            val escaped = ChatColor.translateAlternateColorCodes('&', input).replace("\\", "\\\\").replace("\"", "\\\"")
            IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + escaped + "\"}")
        }
    }

    private fun toNMSStack(stack: ItemStack): net.minecraft.server.v1_8_R2.ItemStack {
        return CraftItemStack.asNMSCopy(stack)
    }

    private fun toNMSPlayer(player: Player): EntityPlayer {
        // The cast throws ClassCastException for any Player that is not a CraftPlayer.
        return (player as CraftPlayer).handle
    }

}
