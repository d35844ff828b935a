// Stand-in for TokenManager's API, which its plugin object implements.
package me.realized.tokenmanager.api;

import java.util.OptionalLong;

import org.bukkit.entity.Player;

public interface TokenManager {
    OptionalLong getTokens(Player player);

    boolean removeTokens(Player player, long amount);
}
