/*
 * Builds chat, title, action-bar and inventory packets for a v1_8_R3 server and writes them
 * straight to the player's connection, after turning Bukkit players and items into their
 * server-side handles. No state is kept between calls, and each public method sends its packets at
 * once. Plain text goes through chatComponent, which translates colour codes and escapes the text
 * into a JSON text object.
 */
package com.brirotro.ilya.nms

import net.minecraft.server.v1_8_R3.ChatMessage
import net.minecraft.server.v1_8_R3.EntityPlayer
import net.minecraft.server.v1_8_R3.IChatBaseComponent
import net.minecraft.server.v1_8_R3.PacketPlayOutChat
import net.minecraft.server.v1_8_R3.PacketPlayOutOpenWindow
import net.minecraft.server.v1_8_R3.PacketPlayOutSetSlot
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle.EnumTitleAction
import org.bukkit.ChatColor
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class v1_8_R3 : NMSProvider {
    override fun sendJson(player: Player, input: String) {
        // The input goes to ChatSerializer.a unchanged, so it must already be JSON chat text, and
        // no & colour codes are translated here.
        val packet = PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(input))
        player.toNMSPlayer().playerConnection.sendPacket(packet)
    }

    // Re-sends the open window packet with the new title, then resyncs its contents
    override fun updateTitle(player: Player, title: String) {
        val ep = player.toNMSPlayer()
        val windowId = ep.activeContainer.windowId
        val component = ChatMessage(ChatColor.translateAlternateColorCodes('&', title))
        // The window type is always minecraft:chest, and the slot count comes from the top
        // inventory, e.g. 27 for a single chest.
        val packet =
                PacketPlayOutOpenWindow(windowId, "minecraft:chest", component, player.openInventory.topInventory.size)
        ep.playerConnection.sendPacket(packet)
        ep.updateInventory(ep.activeContainer)
    }

    override fun updateInventory(player: Player, items: LinkedHashMap<Int, ItemStack>) {
        val ep = player.toNMSPlayer()
        // A LinkedHashMap keeps insertion order, so one set-slot packet per entry goes out in that
        // order, and each key is a slot index in the active window.
        items.forEach {
            val pack = PacketPlayOutSetSlot(ep.activeContainer.windowId,
                                            it.key,
                                            it.value.toNMSStack())
            ep.playerConnection.sendPacket(pack)
        }
    }

    override fun sendTitle(player: Player, title: String, subtitle: String?, fadeIn: Int, stay: Int, fadeOut: Int) {
        val nmstitle = PacketPlayOutTitle(EnumTitleAction.TITLE,
                                          title.chatComponent())
        val nmssubtitle = PacketPlayOutTitle(EnumTitleAction.SUBTITLE,
                                             subtitle.chatComponent())
        val length = PacketPlayOutTitle(fadeIn, stay, fadeOut)

        // A subtitle packet is sent even when subtitle is null, and the timing packet always goes
        // last.
        player.toNMSPlayer().playerConnection.sendPacket(nmstitle)
        player.toNMSPlayer().playerConnection.sendPacket(nmssubtitle)
        player.toNMSPlayer().playerConnection.sendPacket(length)
    }

    // Chat position 2 is the action bar
    override fun sendActionBar(player: Player, text: String?) {
        val bar = PacketPlayOutChat(text.chatComponent(), 2)
        player.toNMSPlayer().playerConnection.sendPacket(bar)
    }

    // A null text becomes a blank component
    private fun String?.chatComponent(): IChatBaseComponent = this?.let {
        // Backslashes are doubled before quotes are escaped, e.g. a"b becomes a\"b. Escaping in
        // the reverse order would double that new backslash into a\\"b and end the JSON string
        // early.
        val text = ChatColor.translateAlternateColorCodes('&', it).replace("\\", "\\\\").replace("\"", "\\\"")
        IChatBaseComponent.ChatSerializer.a("{\"text\": \"$text\"}")
    } ?: IChatBaseComponent.ChatSerializer.a("{\"text\": \" \"}")

    private fun ItemStack.toNMSStack(): net.minecraft.server.v1_8_R3.ItemStack = CraftItemStack.asNMSCopy(this)

    private fun Player.toNMSPlayer(): EntityPlayer {
        // Throws ClassCastException for any Player that is not a CraftPlayer.
        return (this as CraftPlayer).handle
    }
}
