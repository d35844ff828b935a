// Stand-in for the Minecraft server internals, shared by every version: the thin packages
// net.minecraft.server.v1_X_RY name these for the version they stand for. Chat, by position; 1.8 to
// 1.11 take the position as a byte, 1.12 on as a type, 1.16 with the sender too.
package net.minecraft.server;

import java.util.UUID;

public class PacketPlayOutChat extends Packet {
    public PacketPlayOutChat(Component text) {
        this(text, ChatMessageType.CHAT);
    }

    public PacketPlayOutChat(Component text, byte position) {
        this(text, ChatMessageType.a(position));
    }

    public PacketPlayOutChat(Component text, ChatMessageType type) {
        super(type + " " + text);
    }

    public PacketPlayOutChat(Component text, ChatMessageType type, UUID sender) {
        super(type + " " + text + " from " + sender);
    }
}
