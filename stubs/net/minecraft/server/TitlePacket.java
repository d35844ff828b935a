// Stand-in for the Minecraft server internals, shared by every version: the thin packages
// net.minecraft.server.v1_X_RY name these for the version they stand for. Each version's
// PacketPlayOutTitle, with its own nested action type, is this packet.
package net.minecraft.server;

import java.util.Arrays;

public class TitlePacket extends Packet {
    public TitlePacket(Enum<?> action, Component text, int... times) {
        super(action + (text != null ? " " + text : "") + (times.length > 0 ? " " + Arrays.toString(times) : ""));
    }
}
