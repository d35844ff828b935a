// Stand-in for the Minecraft server internals, shared by every version: the thin packages
// net.minecraft.server.v1_X_RY name these for the version they stand for. The server's side of a
// player: its connection and the window it has open.
package net.minecraft.server;

import java.util.Arrays;

public class EntityPlayer {
    public final PlayerConnection playerConnection;
    public final Container defaultContainer;
    public Container activeContainer;

    public EntityPlayer(PlayerConnection playerConnection, org.bukkit.inventory.Inventory ownInventory) {
        this.playerConnection = playerConnection;
        this.defaultContainer = new Container(0, ownInventory);
        this.activeContainer = defaultContainer;
    }

    /**
     * Sends the window's whole contents again.
     */
    public void updateInventory(Container container) {
        playerConnection.sendPacket(new PacketPlayOutWindowItems(container.windowId, Arrays.toString(container.inventory.getContents())));
    }
}
