/*
 * Wraps one server build's packet classes behind NMSProvider, so callers can push chat,
 * action-bar, title and window updates to a player. Every call casts the player to CraftPlayer to
 * reach its connection and sends packets directly. Chat packets here also carry the player's
 * uniqueId as sender. Window updates reuse the active container's window id, so they only affect
 * the window that is currently open.
 */
package com.brirotro.ilya.nms

import net.minecraft.server.v1_16_R1.ChatMessage
import net.minecraft.server.v1_16_R1.ChatMessageType
import net.minecraft.server.v1_16_R1.ContainerChest
import net.minecraft.server.v1_16_R1.Containers
import net.minecraft.server.v1_16_R1.IChatBaseComponent
import net.minecraft.server.v1_16_R1.PacketPlayOutChat
import net.minecraft.server.v1_16_R1.PacketPlayOutOpenWindow
import net.minecraft.server.v1_16_R1.PacketPlayOutSetSlot
import net.minecraft.server.v1_16_R1.PacketPlayOutTitle
import org.bukkit.ChatColor
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftItemStack
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class v1_16_R1 : NMSProvider {
    override fun sendJson(player : Player, input : String) {
        // The JSON is passed through unescaped and sent as a CHAT message, with the receiving
        // player's own id as the sender.
        val packet = PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(input), ChatMessageType.CHAT, player.uniqueId)
        player.toNMSPlayer().playerConnection.sendPacket(packet)
    }

    override fun updateTitle(player : Player, title : String) {
        val ep = player.toNMSPlayer()
        val packet = PacketPlayOutOpenWindow(ep.activeContainer.windowId, player.getContainer(), ChatMessage(ChatColor.translateAlternateColorCodes('&', title)))
        ep.playerConnection.sendPacket(packet)
        // Pushes the container's items again, because the client has just been sent a fresh
        // open-window packet for the same id.
        ep.updateInventory(ep.activeContainer)
    }

    override fun updateInventory(player : Player, items : LinkedHashMap<Int, ItemStack>) {
        val ep = player.toNMSPlayer()
        for ((key, value) in items) {
            // Each packet carries a single slot, so a map of five entries sends five packets, in
            // the map's insertion order.
            val pack = PacketPlayOutSetSlot(ep.activeContainer.windowId, key, value.toNMSStack())
            ep.playerConnection.sendPacket(pack)
        }
    }

    override fun sendTitle(player : Player, title : String, subtitle : String?, fadeIn : Int, stay : Int, fadeOut : Int) {
        val nmstitle = PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, title.chatComponent())
        val nmssubtitle = PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, subtitle.chatComponent())
        // Fade-in, stay and fade-out go unchecked into a separate timing packet, which is sent
        // after the title and subtitle.
        val times = PacketPlayOutTitle(fadeIn, stay, fadeOut)

        player.toNMSPlayer().playerConnection.sendPacket(nmstitle)
        player.toNMSPlayer().playerConnection.sendPacket(nmssubtitle)
        player.toNMSPlayer().playerConnection.sendPacket(times)
    }

    override fun sendActionBar(player : Player, text : String?) {
        val bar = PacketPlayOutChat(text.chatComponent(), ChatMessageType.a(2.toByte()), player.uniqueId)
        player.toNMSPlayer().playerConnection.sendPacket(bar)
    }

    /**
     * A null text yields a single-space component. Otherwise the '&' codes are translated, then
     * backslashes and quotes are escaped, in that order, so a\"b becomes a\\\"b inside the "text"
     * value.
     */
    private fun String?.chatComponent() : IChatBaseComponent = if (this == null) IChatBaseComponent.ChatSerializer.a("{\"text\": \" \"}") else IChatBaseComponent.ChatSerializer.a("{\"text\": \"${ChatColor.translateAlternateColorCodes('&', this).replace("\\", "\\\\").replace("\"", "\\\"")}\"}")

    private fun ItemStack.toNMSStack() = CraftItemStack.asNMSCopy(this)

    /**
     * Throws ClassCastException if the Player is not a CraftPlayer.
     */
    private fun Player.toNMSPlayer() = (this as CraftPlayer).handle

    private fun Player.getContainer() : Containers<ContainerChest> {
        val size = this.openInventory.topInventory.size
        // The size of the top inventory picks the chest layout: 54 gives GENERIC_9X6, and sizes
        // outside the six listed fall back to GENERIC_9X1.
        return when (size) {
            9 -> Containers.GENERIC_9X1
            18 -> Containers.GENERIC_9X2
            27 -> Containers.GENERIC_9X3
            36 -> Containers.GENERIC_9X4
            45 -> Containers.GENERIC_9X5
            54 -> Containers.GENERIC_9X6
            else -> Containers.GENERIC_9X1
        }
    }
}
