/*
 * Sends chat, title, action-bar and inventory packets to a player's client through the v1_12_R1
 * server internals. Each public method gets the internal player from toNMSPlayer, builds its
 * packets and writes them to that player's connection, keeping no state between calls. Plain text
 * goes through chatComponent, which translates '&' codes and wraps it as a JSON text object.
 */
package com.brirotro.ilya.nms

import net.minecraft.server.v1_12_R1.ChatMessage
import net.minecraft.server.v1_12_R1.ChatMessageType
import net.minecraft.server.v1_12_R1.EntityPlayer
import net.minecraft.server.v1_12_R1.IChatBaseComponent
import net.minecraft.server.v1_12_R1.PacketPlayOutChat
import net.minecraft.server.v1_12_R1.PacketPlayOutOpenWindow
import net.minecraft.server.v1_12_R1.PacketPlayOutSetSlot
import net.minecraft.server.v1_12_R1.PacketPlayOutTitle

import org.bukkit.ChatColor
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class v1_12_R1 : NMSProvider {
    override fun sendJson(player: Player, input: String) {
        // The input must already be a JSON chat component; it is parsed as given, with no '&'
        // translation or escaping.
        val packet = PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(input))

        val handle = toNMSPlayer(player)
        handle.playerConnection.sendPacket(packet)
    }
    override fun updateTitle(player: Player, title: String) {
        val ep = toNMSPlayer(player)
        val windowId = ep.activeContainer.windowId
        // '&' color codes are translated first, and the result is wrapped as a plain chat message
        // rather than parsed as JSON.
        val component = ChatMessage(ChatColor.translateAlternateColorCodes('&', title))
        // Re-open the current window under the same id so the client shows the new title
        val packet = PacketPlayOutOpenWindow(windowId, "minecraft:chest", component, player.openInventory.topInventory.size)
        ep.playerConnection.sendPacket(packet)
        // Resends the full contents of the active container after the open-window packet, so the
        // reopened window is filled again.
        ep.updateInventory(ep.activeContainer)
    }
    override fun updateInventory(player: Player, items: LinkedHashMap<Int, ItemStack>) {
        val ep = toNMSPlayer(player)
        // One set-slot packet per entry, in the map's insertion order; keys are slot indexes in
        // the active window, and an empty map sends nothing.
        for (entry in items.entries)
            ep.playerConnection.sendPacket(PacketPlayOutSetSlot(ep.activeContainer.windowId, entry.key, toNMSStack(entry.value)))
    }

    override fun sendTitle(player: Player, title: String, subtitle: String?, fadeIn: Int, stay: Int, fadeOut: Int) {
        val nmstitle = PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, chatComponent(title))
        // A null subtitle still produces a subtitle packet, holding a single space.
        val nmssubtitle = PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, chatComponent(subtitle))
        val length = PacketPlayOutTitle(fadeIn,stay, fadeOut)

        toNMSPlayer(player).playerConnection.sendPacket(nmstitle)
        toNMSPlayer(player).playerConnection.sendPacket(nmssubtitle)
        toNMSPlayer(player).playerConnection.sendPacket(length)
    }

    /**
     * The position byte is converted through ChatMessageType.a, and that message type is what the
     * chat packet is built with.
     */
    override fun sendActionBar(player: Player, text: String?) {
        // Chat position 2 is the action bar
        val bar = PacketPlayOutChat(chatComponent(text), ChatMessageType.a(2.toByte()))
        toNMSPlayer(player).playerConnection.sendPacket(bar)
    }

    // A null input yields a single blank space; backslashes and quotes are escaped so the text
    // stays a single JSON string
    private fun chatComponent(input: String?) : IChatBaseComponent {
        // Backslashes are escaped before quotes, so the backslash added for each quote is not
        // itself doubled; the text a"b ends up as a\"b inside the JSON string.
        return when(input) {
            null -> IChatBaseComponent.ChatSerializer.a("{\"text\": \" \"}")
            else -> IChatBaseComponent.ChatSerializer.a("{\"text\": \"${ChatColor.translateAlternateColorCodes('&',input).replace("\\", "\\\\").replace("\"", "\\\"")}\"}")
        }
    }

    /**
     * Throws ClassCastException if the Player is not a CraftPlayer.
     */
    private fun toNMSPlayer(player: Player): EntityPlayer = (player as CraftPlayer).handle
    private fun toNMSStack(stack: ItemStack): net.minecraft.server.v1_12_R1.ItemStack = CraftItemStack.asNMSCopy(stack)
}
