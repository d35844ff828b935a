// Stand-in for the Minecraft server internals, shared by every version: the thin packages
// net.minecraft.server.v1_X_RY name these for the version they stand for. A player's connection
// hands each packet sent on it to the server, which prints it.
package net.minecraft.server;

import java.util.function.Consumer;

public class PlayerConnection {
    private final Consumer<Packet> printer;

    public PlayerConnection(Consumer<Packet> printer) {
        this.printer = printer;
    }

    public void sendPacket(Packet packet) {
        printer.accept(packet);
    }
}
