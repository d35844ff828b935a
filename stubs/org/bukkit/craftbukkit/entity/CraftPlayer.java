// Stand-in for CraftBukkit's CraftPlayer: a player on the stand-in server, with a name, an offline
// UUID, a world, the op flag and granted permissions, the inventory view it has open, and its
// server side (getHandle) whose connection records the packets sent to it.
package org.bukkit.craftbukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.Container;
import net.minecraft.server.EntityPlayer;
import net.minecraft.server.PlayerConnection;

import org.bukkit.World;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.craftbukkit.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.Plugin;

public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final Inventory inventory = new CraftInventory(this, 36, "Inventory");
    private final InventoryView craftingView = new InventoryView(this, new CraftInventory(this, 5, "Crafting"), inventory);
    private final EntityPlayer handle;
    private InventoryView view = craftingView;
    private World world = () -> "world";
    private boolean op;
    private int windowIds;

    public CraftPlayer(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.handle = new EntityPlayer(new PlayerConnection(packet -> server.print(name + " packet", packet.toString())), inventory);
    }

    /**
     * The UUID an offline-mode server gives the name.
     */
    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        // Always the offline-mode UUID of the name, unlike CraftBukkit on an online-mode server,
        // where this is the account's UUID.
        return offlineId(name);
    }

    @Override
    public void sendMessage(String message) {
        // Printed on the console rather than sent to a client.
        server.print(name, message);
    }

    public void setOp(boolean value) {
        op = value;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    /**
     * An op has every permission.
     */
    @Override
    public boolean hasPermission(String permission) {
        // An op passes every check here, whereas in Bukkit an op still lacks a permission that
        // defaults to false or is explicitly set to false.
        return op || permissions.contains(permission);
    }

    @Override
    public World getWorld() {
        return world;
    }

    public void setWorld(String worldName) {
        world = () -> worldName;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    /**
     * Closes what is open, then opens the inventory unless a listener cancels it.
     */
    @Override
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        InventoryView next = new InventoryView(this, top, inventory);
        InventoryOpenEvent event = new InventoryOpenEvent(next);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            server.print(name, "(open cancelled)");
            return null;
        }
        view = next;
        windowIds = windowIds % 100 + 1;
        handle.activeContainer = new Container(windowIds, top);
        server.print(name, "(opened " + describe(top) + ")");
        return view;
    }

    @Override
    public void closeInventory() {
        if (view != craftingView) {
            server.getPluginManager().callEvent(new InventoryCloseEvent(view));
            server.print(name, "(closed " + describe(view.getTopInventory()) + ")");
            view = craftingView;
            handle.activeContainer = handle.defaultContainer;
        }
    }

    public static String describe(Inventory inventory) {
        return "'" + ((CraftInventory) inventory).getTitle() + "', " + inventory.getSize() + " slots";
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    /**
     * Printed as the proxy reads it: the UTF strings the message holds.
     */
    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!server.isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Plugin " + source.getName() + " has not registered channel " + channel);
        }
        StringBuilder text = new StringBuilder();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
            while (in.available() > 0) {
                text.append(text.length() > 0 ? " " : "").append(in.readUTF());
            }
        } catch (IOException e) {
            text.append(" (unreadable rest)");
        }
        server.print(channel + " <- " + name, text.toString());
    }
}
