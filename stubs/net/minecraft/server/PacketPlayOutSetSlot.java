// Stand-in for the Minecraft server internals, shared by every version: the thin packages
// net.minecraft.server.v1_X_RY name these for the version they stand for.
package net.minecraft.server;

public class PacketPlayOutSetSlot extends Packet {
    public PacketPlayOutSetSlot(int windowId, int slot, ItemStack item) {
        super("window " + windowId + " slot " + slot + " " + item);
    }
}
