// Stand-in for the Bukkit API's Command: its aliases and its usage line.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
    private final String usage;
    private final List<String> aliases;

    protected Command(String usage, List<String> aliases) {
        this.usage = usage;
        this.aliases = aliases;
    }

    public String getUsage() {
        return usage;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
