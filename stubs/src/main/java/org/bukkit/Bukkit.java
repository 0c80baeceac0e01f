// Stand-in of the Bukkit API: the static entry to the stand-in server that runs now.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.Console;

public final class Bukkit {

    /** The stand-in server that runs now; each new Console sets itself here. */
    public static Console server;

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    /** Sends the message to every online player and returns how many got it. */
    public static int broadcastMessage(String message) {
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
        return getOnlinePlayers().size();
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }
}
