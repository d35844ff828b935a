// Stand-in for the server's start (CraftBukkit's Main). Settings are system properties:
// server.version (the server package, v1_16_R3 by default), server.dir (the server folder, "server"
// by default), server.plugins (the hooked plugins installed, comma-separated, all five by default)
// and update.version (the newest version the stand-in update service answers; unset, the update
// check fails as offline). Then it reads one action a line from standard input; the README lists
// them. At its end the server waits for running async tasks, as a server does on shutdown.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import com.vk2gpz.tokenenchant.api.TokenEnchantAPI;

import me.realized.tokenmanager.TokenManagerStandIn;

import net.milkbowl.vault.VaultStandIn;

import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class Main {
    private Main() {
    }

    /**
     * The arguments are ignored and settings come from system properties, unlike CraftBukkit's
     * Main, which parses its command-line arguments as server options.
     */
    public static void main(String[] args) throws Exception {
        String version = System.getProperty("server.version", "v1_16_R3");
        String hooks = System.getProperty("server.plugins", "Vault,PlaceholderAPI,TokenEnchant,TokenManager,HeadDatabase");
        String newestVersion = System.getProperty("update.version");
        if (newestVersion != null) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new UpdateService(newestVersion) : null);
        }
        CraftServer server;
        try {
            server = (CraftServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            // A version the stand-in has no package for runs as a server whose package names none
            server = new CraftServer(version);
        }
        server.start(new File(System.getProperty("server.dir", "server")), hooks.isBlank() ? List.of() : Arrays.asList(hooks.split(",")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank() && !line.startsWith("#")) {
                server.print(">", line);
                try {
                    act(server, line.trim().split(" ", 3));
                } catch (RuntimeException e) {
                    server.print("server", "cannot do '" + line + "': " + e);
                }
            }
        }
        server.awaitAsyncTasks();
    }

    private static void act(CraftServer server, String[] a) {
        switch (a[0]) {
            case "join" -> server.join(a[1]);
            case "chat" -> {
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(server.player(a[1]), a[2]);
                server.callEvent(event);
                if (!event.isCancelled()) {
                    server.dispatchCommand(event.getPlayer(), event.getMessage().substring(1));
                }
            }
            case "tab" -> server.print(a[1], "(tab) " + server.tabComplete(server.player(a[1]), a[2].substring(1)));
            case "click" -> {
                CraftPlayer player = server.player(a[1]);
                String[] slotAndType = a[2].split(" ");
                InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(slotAndType[0]), ClickType.valueOf(slotAndType[1]));
                server.callEvent(event);
                server.print(a[1], "(click " + (event.isCancelled() ? "cancelled)" : "allowed)"));
            }
            case "close" -> server.player(a[1]).closeInventory();
            case "op" -> server.player(a[1]).setOp(true);
            case "perm" -> server.player(a[1]).addPermission(a[2]);
            case "world" -> server.player(a[1]).setWorld(a[2]);
            case "console" -> server.dispatchCommand(server, a.length > 2 ? a[1] + " " + a[2] : a[1]);
            case "balance" -> {
                String[] economyAndAmount = a[2].split(" ");
                CraftPlayer player = server.player(a[1]);
                double amount = Double.parseDouble(economyAndAmount[1]);
                switch (economyAndAmount[0]) {
                    case "Vault" -> ((VaultStandIn) server.getPlugin("Vault")).setBalance(player, amount);
                    case "TokenEnchant" -> TokenEnchantAPI.getInstance().setTokens(player, amount);
                    case "TokenManager" -> ((TokenManagerStandIn) server.getPlugin("TokenManager")).setTokens(player, (long) amount);
                    default -> throw new IllegalArgumentException("No economy " + economyAndAmount[0]);
                }
            }
            case "tick" -> server.tick(Integer.parseInt(a[1]));
            case "show" -> {
                Inventory top = server.player(a[1]).getOpenInventory().getTopInventory();
                server.print(a[1], "(open: " + CraftPlayer.describe(top) + ", holder " + top.getHolder().getClass().getSimpleName() + ")");
                ItemStack[] items = top.getContents();
                for (int slot = 0; slot < items.length; slot++) {
                    if (items[slot] != null) {
                        server.print(a[1], "  slot " + slot + ": " + items[slot]);
                    }
                }
            }
            default -> throw new IllegalArgumentException("unknown action");
        }
    }
}
