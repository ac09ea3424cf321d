// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashSet;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * The server: its plugin manager and the players online, in the order they joined.
 */
public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final Collection<Player> onlinePlayers = new LinkedHashSet<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    public void broadcastMessage(String message) {
        for (Player player : onlinePlayers) {
            player.sendMessage(message);
        }
    }
}
