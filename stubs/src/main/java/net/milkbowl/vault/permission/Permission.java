// Stand-in for Vault's permission API: the one member the plug-in calls. A permission plugin provides it.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {
    public abstract String getPrimaryGroup(Player player);
}
