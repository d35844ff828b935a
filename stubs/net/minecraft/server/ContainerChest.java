// Stand-in for the Minecraft server internals, shared by every version: the thin packages
// net.minecraft.server.v1_X_RY name these for the version they stand for. The chest windows'
// type, as the window types of 1.14 on name it.
package net.minecraft.server;

public final class ContainerChest {
    private ContainerChest() {
    }
}
