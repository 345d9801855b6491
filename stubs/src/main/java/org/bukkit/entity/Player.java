// Stand-in for the Bukkit API's Player: an online player whose sounds are printed.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;

public class Player {
    private final String name;
    private final UUID uuid;
    private final Location location;
    private final PrintStream out;

    public Player(String name, UUID uuid, Location location, PrintStream out) {
        this.name = name;
        this.uuid = uuid;
        this.location = location;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * This stub only prints the sound and its place; Bukkit plays it to the player.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) {
        out.println("[sound] " + name + " hears " + sound + " at " + at);
    }
}
