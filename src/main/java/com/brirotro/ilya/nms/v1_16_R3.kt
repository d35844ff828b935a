/*
 * Builds packets and writes them straight to one player's connection, for chat JSON, titles, the
 * action bar, an open window's title and individual slots. Each public method gets the server-side
 * player from toNMSPlayer and sends one or more packets. Plain text goes through chatComponent
 * first, while sendJson passes the caller's string on as is. updateTitle and updateInventory act
 * on whichever container the player has open at call time, and updateTitle uses getContainer to
 * pick a chest layout that matches the open inventory's size.
 */
package com.brirotro.ilya.nms

import java.util.LinkedHashMap

import net.minecraft.server.v1_16_R3.ChatMessage
import net.minecraft.server.v1_16_R3.ChatMessageType
import net.minecraft.server.v1_16_R3.ContainerChest
import net.minecraft.server.v1_16_R3.Containers
import net.minecraft.server.v1_16_R3.EntityPlayer
import net.minecraft.server.v1_16_R3.IChatBaseComponent
import net.minecraft.server.v1_16_R3.PacketPlayOutChat
import net.minecraft.server.v1_16_R3.PacketPlayOutOpenWindow
import net.minecraft.server.v1_16_R3.PacketPlayOutSetSlot
import net.minecraft.server.v1_16_R3.PacketPlayOutTitle

import org.bukkit.ChatColor
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

@Suppress("UNUSED", "ReplaceWithImport")
class v1_16_R3: NMSProvider {

    override fun sendJson(player: Player, input: String) {
        // The player's own UUID is given as the sender, and input is passed on with no colour
        // translation or escaping.
        val packet = PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(input), ChatMessageType.CHAT, player.uniqueId)
        toNMSPlayer(player).playerConnection.sendPacket(packet)
    }

    override fun updateTitle(player: Player, title: String) {
        val ep = toNMSPlayer(player)
        // Reusing the active container's window id points the packet at the screen the player
        // already has open, and the & colour codes in title are translated first.
        val packet = PacketPlayOutOpenWindow(ep.activeContainer.windowId, getContainer(player), ChatMessage(ChatColor.translateAlternateColorCodes('&', title)))
        ep.playerConnection.sendPacket(packet)
        // Sends the container's contents again after the window packet so the client has the slots
        // filled once more.
        ep.updateInventory(ep.activeContainer)
    }

    override fun updateInventory(player: Player, items: LinkedHashMap<Int, ItemStack>) {
        val ep = toNMSPlayer(player)
        for ((slot, item) in items) {
            // Sends one packet per entry, in the map's insertion order, so an empty map sends
            // nothing; slot numbers refer to the active container.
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
        val bar = PacketPlayOutChat(chatComponent(text), ChatMessageType.a(2.toByte()), player.uniqueId)
        toNMSPlayer(player).playerConnection.sendPacket(bar)
    }

    private fun chatComponent(input: String?) : IChatBaseComponent {
        return if(input == null) {
            // A null input becomes a single-space text, so sendTitle and sendActionBar always get
            // a component.
            IChatBaseComponent.ChatSerializer.a("{\"text\": \" \"}")
        } else {
            // escape so the text cannot break out of the JSON string
            val escaped = ChatColor.translateAlternateColorCodes('&', input).replace("\\", "\\\\").replace("\"", "\\\"")
            IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + escaped + "\"}")
        }
    }

    private fun toNMSStack(stack: ItemStack): net.minecraft.server.v1_16_R3.ItemStack {
        return CraftItemStack.asNMSCopy(stack)
    }

    private fun toNMSPlayer(player: Player): EntityPlayer {
        // The cast throws ClassCastException for any Player that is not a CraftPlayer.
        return (player as CraftPlayer).handle
    }

    private fun getContainer(player: Player): Containers<ContainerChest>?{
        val size = player.openInventory.topInventory.size
        // A size that is a multiple of 9 up to 54 picks the chest type with that many rows; for
        // example 27 slots gives GENERIC_9X3. Any other size falls back to one row, so the
        // nullable return is never null.
        return when {
            size == 9 -> Containers.GENERIC_9X1
            size == 18 -> Containers.GENERIC_9X2
            size == 27 -> Containers.GENERIC_9X3
            size == 36 -> Containers.GENERIC_9X4
            size == 45 -> Containers.GENERIC_9X5
            size == 54 -> Containers.GENERIC_9X6
            else -> Containers.GENERIC_9X1
        }
    }

}
