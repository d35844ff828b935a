// Stand-in for the Minecraft server internals, shared by every version: the thin packages
// net.minecraft.server.v1_X_RY name these for the version they stand for. A packet is printed with
// what it carries.
package net.minecraft.server;

public abstract class Packet {
    private final String text;

    protected Packet(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + text;
    }
}
