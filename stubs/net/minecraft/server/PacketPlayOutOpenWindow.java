// Stand-in for the Minecraft server internals, shared by every version: the thin packages
// net.minecraft.server.v1_X_RY name these for the version they stand for. Opens a window; up to
// 1.13 by type name and slot count, from 1.14 by window type.
package net.minecraft.server;

public class PacketPlayOutOpenWindow extends Packet {
    public PacketPlayOutOpenWindow(int windowId, String type, Component title, int slots) {
        super("window " + windowId + " " + type + " " + slots + " slots " + title);
    }

    public PacketPlayOutOpenWindow(int windowId, Containers<?> type, Component title) {
        super("window " + windowId + " " + type + " " + title);
    }
}
