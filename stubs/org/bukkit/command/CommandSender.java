// Stand-in for the Bukkit API's CommandSender (with the Permissible part it uses).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
