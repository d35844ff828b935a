/*
 * Sends chat, title, action-bar and slot packets on a v1_9_R2 server by converting Bukkit players
 * and item stacks into their server-side types and sending on the player's connection. Each call
 * builds its packets and sends them at once, with no state held between calls. Text for titles and
 * the action bar is coloured and escaped by chatComponent into a JSON text object before it is
 * passed to ChatSerializer.a.
 */
package com.brirotro.ilya.nms

import net.minecraft.server.v1_9_R2.ChatMessage
import net.minecraft.server.v1_9_R2.EntityPlayer
import net.minecraft.server.v1_9_R2.IChatBaseComponent
import net.minecraft.server.v1_9_R2.PacketPlayOutChat
import net.minecraft.server.v1_9_R2.PacketPlayOutOpenWindow
import net.minecraft.server.v1_9_R2.PacketPlayOutSetSlot
import net.minecraft.server.v1_9_R2.PacketPlayOutTitle
import net.minecraft.server.v1_9_R2.PacketPlayOutTitle.EnumTitleAction
import org.bukkit.ChatColor
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class v1_9_R2 : NMSProvider {
    override fun sendJson(player: Player, input: String) {
        // No escaping or & translation happens on this path, so input must already be JSON chat
        // text.
        val packet: PacketPlayOutChat = PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(input))
        player.toNMSPlayer().playerConnection.sendPacket(packet)
    }

    // Re-sends the open window packet with the new title, then resyncs its contents
    override fun updateTitle(player: Player, title: String) {
        val ep: EntityPlayer = player.toNMSPlayer()
        val windowId: Int = ep.activeContainer.windowId

        // Colour codes are translated here, while the window type stays minecraft:chest whatever
        // the real container is, and its size is taken from the top inventory.
        val component: IChatBaseComponent = ChatMessage(ChatColor.translateAlternateColorCodes('&', title))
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
        val ep: EntityPlayer = player.toNMSPlayer()
        // One set-slot packet is sent per map entry, in insertion order. Keys are slot indexes in
        // the active window, and the window id is read again for every entry.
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

        // Title and subtitle go first and the timing packet last. A null subtitle still sends a
        // blank subtitle packet.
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
        // Backslashes are doubled first and quotes escaped second, e.g. say "hi" becomes say
        // \"hi\". Swapping the two steps would double the new backslashes and break the JSON.
        val text = ChatColor.translateAlternateColorCodes('&', it).replace("\\", "\\\\").replace("\"", "\\\"")
        IChatBaseComponent.ChatSerializer.a("{\"text\": \"$text\"}")
    } ?: IChatBaseComponent.ChatSerializer.a("{\"text\": \" \"}")

    private fun ItemStack.toNMSStack(): net.minecraft.server.v1_9_R2.ItemStack = CraftItemStack.asNMSCopy(this)

    private fun Player.toNMSPlayer(): EntityPlayer {
        // The cast to CraftPlayer throws ClassCastException for any other Player implementation.
        return (this as CraftPlayer).handle
    }
}
