// Stand-in for the Bukkit API's Location: a world and a position in it.
package org.bukkit;

public record Location(String world, double x, double y, double z) {
}
