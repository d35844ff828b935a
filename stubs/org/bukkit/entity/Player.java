// Stand-in for the Bukkit API's Player; org.bukkit.craftbukkit.entity.CraftPlayer implements it.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity, OfflinePlayer {
    boolean performCommand(String command);

    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
