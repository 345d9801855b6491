// Stand-in for the Bukkit API's Command: a command named in plugin.yml.
package org.bukkit.command;

public class Command {
}
