// Stand-in for the Bukkit API's PluginCommand: a command from plugin.yml, run through the executor
// and tab completer the plugin sets.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String usage, List<String> aliases, Plugin owner) {
        super(usage, aliases);
        this.owner = owner;
    }

    public Plugin getPlugin() {
        return owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public TabCompleter getTabCompleter() {
        return completer;
    }

    /**
     * A false result from the executor sends the usage line, as the server does.
     */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // With no executor this fails; Bukkit falls back to the owning plugin.
        boolean success = executor != null && executor.onCommand(sender, this, label, args);
        if (!success && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return success;
    }
}
