// Stand-in for the TokenEnchant plugin and its API: token balances that the stand-in server's
// start can set.
package com.vk2gpz.tokenenchant.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class TokenEnchantAPI extends JavaPlugin {
    private static TokenEnchantAPI instance;
    private final Map<UUID, Double> tokens = new HashMap<>();

    @Override
    public void onEnable() {
        instance = this;
    }

    public static TokenEnchantAPI getInstance() {
        return instance;
    }

    public void setTokens(OfflinePlayer player, double amount) {
        tokens.put(player.getUniqueId(), amount);
    }

    public double getTokens(OfflinePlayer player) {
        return tokens.getOrDefault(player.getUniqueId(), 0.0);
    }

    public void removeTokens(OfflinePlayer player, double amount) {
        setTokens(player, getTokens(player) - amount);
    }
}
