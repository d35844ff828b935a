// Stand-in for the TokenManager plugin: token balances that the stand-in server's start can set.
package me.realized.tokenmanager;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalLong;
import java.util.UUID;

import me.realized.tokenmanager.api.TokenManager;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TokenManagerStandIn extends JavaPlugin implements TokenManager {
    private final Map<UUID, Long> tokens = new HashMap<>();

    public void setTokens(Player player, long amount) {
        tokens.put(player.getUniqueId(), amount);
    }

    @Override
    public OptionalLong getTokens(Player player) {
        return OptionalLong.of(tokens.getOrDefault(player.getUniqueId(), 0L));
    }

    @Override
    public boolean removeTokens(Player player, long amount) {
        setTokens(player, getTokens(player).getAsLong() - amount);
        return true;
    }
}
