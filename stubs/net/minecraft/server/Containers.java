// Stand-in for the Minecraft server internals, shared by every version: the thin packages
// net.minecraft.server.v1_X_RY name these for the version they stand for. The window types of 1.14
// on.
package net.minecraft.server;

public final class Containers<T> {
    public static final Containers<ContainerChest> GENERIC_9X1 = new Containers<>("generic_9x1");
    public static final Containers<ContainerChest> GENERIC_9X2 = new Containers<>("generic_9x2");
    public static final Containers<ContainerChest> GENERIC_9X3 = new Containers<>("generic_9x3");
    public static final Containers<ContainerChest> GENERIC_9X4 = new Containers<>("generic_9x4");
    public static final Containers<ContainerChest> GENERIC_9X5 = new Containers<>("generic_9x5");
    public static final Containers<ContainerChest> GENERIC_9X6 = new Containers<>("generic_9x6");

    private final String name;

    private Containers(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
