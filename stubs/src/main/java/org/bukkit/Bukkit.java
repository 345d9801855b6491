// Stand-in for the Bukkit API's static entry point: what the plug-in calls, handed on to the stand-in Server.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Logger getLogger() {
        return Logger.getLogger("Server");
    }

    public static Server getPluginManager() {
        return server;
    }

    public static void broadcastMessage(String message) {
        server.print("[broadcast] " + message);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }
}
