/*
 * Sends chat, title, action-bar and inventory packets for the v1_14_R1 server internals, writing
 * each one directly to the player's connection after casting the Bukkit Player to CraftPlayer.
 * Here the open-window packet takes a container type instead of a type string and slot count, so
 * updateTitle asks getContainer to pick one of the GENERIC_9X row types from the top inventory's
 * size. Slot updates and title changes both key on the active container's window id, which ties
 * them to the inventory open at call time. Text for titles and the action bar is '&'-translated
 * and wrapped in JSON by chatComponent.
 */
package com.brirotro.ilya.nms

import net.minecraft.server.v1_14_R1.ChatMessage
import net.minecraft.server.v1_14_R1.ChatMessageType
import net.minecraft.server.v1_14_R1.ContainerChest
import net.minecraft.server.v1_14_R1.Containers
import net.minecraft.server.v1_14_R1.EntityPlayer
import net.minecraft.server.v1_14_R1.IChatBaseComponent
import net.minecraft.server.v1_14_R1.IChatBaseComponent.ChatSerializer
import net.minecraft.server.v1_14_R1.PacketPlayOutChat
import net.minecraft.server.v1_14_R1.PacketPlayOutOpenWindow
import net.minecraft.server.v1_14_R1.PacketPlayOutSetSlot
import net.minecraft.server.v1_14_R1.PacketPlayOutTitle
import net.minecraft.server.v1_14_R1.PacketPlayOutTitle.EnumTitleAction

import org.bukkit.ChatColor
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class v1_14_R1 : NMSProvider {

    override fun sendJson(player: Player, input: String) {
        val packet = PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(input))
        toNMSPlayer(player).playerConnection.sendPacket(packet)
    }

    /**
     * Reuses the current window id and builds the packet from getContainer's type and the
     * '&'-translated title. It then calls updateInventory on that same container once the packet
     * is sent.
     */
    override fun updateTitle(player: Player, title: String) {
        val ep = toNMSPlayer(player)
        val packet =
                PacketPlayOutOpenWindow(ep.activeContainer.windowId, getContainer(player), ChatMessage(ChatColor.translateAlternateColorCodes('&', title)))

        ep.playerConnection.sendPacket(packet)
        ep.updateInventory(ep.activeContainer)
    }

    override fun updateInventory(player: Player, items: LinkedHashMap<Int, ItemStack>) {
        val ep = toNMSPlayer(player)
        items.forEach { (slot, item) ->
            val pack = PacketPlayOutSetSlot(ep.activeContainer.windowId, slot, toNMSStack(item))
            ep.playerConnection.sendPacket(pack)
        }
    }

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

    /**
     * Null input still yields a component, one holding a single space, so sendTitle with no
     * subtitle sends a blank subtitle.
     */
    private fun chatComponent(input: String?): IChatBaseComponent {
        // backslashes and quotes are escaped so the text stays a single JSON string
        return if (input == null) ChatSerializer.a("{\"text\": \" \"}") else ChatSerializer.a(
            "{\"text\": \"" + ChatColor.translateAlternateColorCodes(
                '&',
                input
            ).replace("\\", "\\\\").replace("\"", "\\\"") + "\"}"
        )
    }

    /**
     * Turns a slot count into a row type with nine slots per row, so 45 slots gives GENERIC_9X5.
     * Any other size, such as 0 or 5, falls back to GENERIC_9X1.
     */
    private fun getContainer(player: Player): Containers<ContainerChest> {
        val size = player.openInventory.topInventory.size
        if (size == 9) {
            return Containers.GENERIC_9X1
        } else if (size == 18) {
            return Containers.GENERIC_9X2
        } else if (size == 27) {
            return Containers.GENERIC_9X3
        } else if (size == 36) {
            return Containers.GENERIC_9X4
        } else if (size == 45) {
            return Containers.GENERIC_9X5
        } else if (size == 54) {
            return Containers.GENERIC_9X6
        }
        return Containers.GENERIC_9X1
    }

    private fun toNMSStack(stack: ItemStack): net.minecraft.server.v1_14_R1.ItemStack {
        return CraftItemStack.asNMSCopy(stack)
    }

    private fun toNMSPlayer(player: Player): EntityPlayer {
        return (player as CraftPlayer).handle
    }

}
