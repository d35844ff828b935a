/*
 * Gives a v1_9_R1 server its packet-level text and inventory helpers by unwrapping Bukkit objects
 * into server handles and sending packets on the player's connection. Methods share nothing but
 * the private converters, and every call builds and sends its packets right away. Titles,
 * subtitles and action bars share chatComponent, which turns & codes into colours and escapes the
 * result into a {"text": ...} JSON object.
 */
package com.brirotro.ilya.nms

import net.minecraft.server.v1_9_R1.ChatMessage
import net.minecraft.server.v1_9_R1.EntityPlayer
import net.minecraft.server.v1_9_R1.IChatBaseComponent
import net.minecraft.server.v1_9_R1.PacketPlayOutChat
import net.minecraft.server.v1_9_R1.PacketPlayOutOpenWindow
import net.minecraft.server.v1_9_R1.PacketPlayOutSetSlot
import net.minecraft.server.v1_9_R1.PacketPlayOutTitle
import net.minecraft.server.v1_9_R1.PacketPlayOutTitle.EnumTitleAction
import org.bukkit.ChatColor
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer
import org.bukkit.craftbukkit.v1_9_R1.inventory.CraftItemStack
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class v1_9_R1 : NMSProvider {
    override fun sendJson(player: Player, input: String) {
        // The string is passed through untouched, so callers supply valid JSON chat text and do
        // any colouring themselves.
        val packet: PacketPlayOutChat = PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(input))
        player.toNMSPlayer().playerConnection.sendPacket(packet)
    }

    // Re-sends the open window packet with the new title, then resyncs its contents
    override fun updateTitle(player: Player, title: String) {
        val ep = player.toNMSPlayer()
        val windowId = ep.activeContainer.windowId
        val component = ChatMessage(ChatColor.translateAlternateColorCodes('&', title))
        // The window is always declared as minecraft:chest, and its slot count is copied from the
        // top inventory currently open, e.g. 54 for a double chest.
        val packet: PacketPlayOutOpenWindow = PacketPlayOutOpenWindow(
            windowId,
            "minecraft:chest",
            component,
            player.openInventory.topInventory.size,
        )
        ep.playerConnection.sendPacket(packet)
        ep.updateInventory(ep.activeContainer)
    }

    override fun updateInventory(player: Player, items: LinkedHashMap<Int, ItemStack>) {
        val ep = player.toNMSPlayer()
        // Entries are visited in the map's insertion order, and each sends one set-slot packet
        // whose key is a slot index in the active window. An empty map sends nothing.
        items.entries.forEach {
            val pack: PacketPlayOutSetSlot = PacketPlayOutSetSlot(
                ep.activeContainer.windowId,
                it.key,
                it.value.toNMSStack(),
            )
            ep.playerConnection.sendPacket(pack)
        }
    }

    override fun sendTitle(player: Player, title: String, subtitle: String?, fadeIn: Int, stay: Int, fadeOut: Int) {
        val nmstitle: PacketPlayOutTitle = PacketPlayOutTitle(
            EnumTitleAction.TITLE,
            title.chatComponent(),
        )
        val nmssubtitle: PacketPlayOutTitle = PacketPlayOutTitle(
            EnumTitleAction.SUBTITLE,
            subtitle.chatComponent(),
        )
        val length: PacketPlayOutTitle = PacketPlayOutTitle(fadeIn, stay, fadeOut)

        // The order is title, then subtitle, then timing. A null subtitle still produces a
        // subtitle packet, with a blank component.
        player.toNMSPlayer().playerConnection.sendPacket(nmstitle)
        player.toNMSPlayer().playerConnection.sendPacket(nmssubtitle)
        player.toNMSPlayer().playerConnection.sendPacket(length)
    }

    // Chat position 2 is the action bar
    override fun sendActionBar(player: Player, text: String?) {
        val bar: PacketPlayOutChat = PacketPlayOutChat(text.chatComponent(), 2)
        player.toNMSPlayer().playerConnection.sendPacket(bar)
    }

    // A null text becomes a blank component
    private fun String?.chatComponent(): IChatBaseComponent = this?.let {
        // The quote escape must follow the backslash escape, e.g. x\y"z becomes x\\y\"z. The other
        // order would double the backslash added before the quote.
        val text = ChatColor.translateAlternateColorCodes('&', it).replace("\\", "\\\\").replace("\"", "\\\"")
        IChatBaseComponent.ChatSerializer.a("{\"text\": \"$text\"}")
    } ?: IChatBaseComponent.ChatSerializer.a("{\"text\": \" \"}")

    private fun ItemStack.toNMSStack(): net.minecraft.server.v1_9_R1.ItemStack = CraftItemStack.asNMSCopy(this)

    private fun Player.toNMSPlayer(): EntityPlayer {
        // Any Player not backed by CraftPlayer makes this cast throw ClassCastException.
        return (this as CraftPlayer).handle
    }
}
