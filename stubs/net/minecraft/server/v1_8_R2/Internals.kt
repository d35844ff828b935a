// Stand-in for the v1_8_R2 server internals the plugin's provider imports: names over the shared
// stand-in in net.minecraft.server, and the classes this version nests.
package net.minecraft.server.v1_8_R2

import net.minecraft.server.Component
import net.minecraft.server.TitlePacket

typealias EntityPlayer = net.minecraft.server.EntityPlayer
typealias ItemStack = net.minecraft.server.ItemStack
typealias PacketPlayOutChat = net.minecraft.server.PacketPlayOutChat
typealias PacketPlayOutOpenWindow = net.minecraft.server.PacketPlayOutOpenWindow
typealias PacketPlayOutSetSlot = net.minecraft.server.PacketPlayOutSetSlot

open class IChatBaseComponent(json: String) : Component(json) {
    object ChatSerializer {
        @JvmStatic fun a(json: String) = IChatBaseComponent(json)
    }
}

class PacketPlayOutTitle(action: EnumTitleAction, text: IChatBaseComponent?, vararg times: Int) : TitlePacket(action, text, *times) {
    constructor(fadeIn: Int, stay: Int, fadeOut: Int) : this(EnumTitleAction.TIMES, null, fadeIn, stay, fadeOut)

    enum class EnumTitleAction { TITLE, SUBTITLE, TIMES }
}

class ChatMessage(text: String) : IChatBaseComponent(Component.json("translate", text))
