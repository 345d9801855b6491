/*
 * Bukkit plugin that announces players as they join, using a message and sound chosen by their
 * UUID or by their primary group. onEnable first finds Vault's Permission provider, because
 * Notifier reads the static permission field to look up ranks. Only after that does it load the
 * config and register this class as a join listener. loadConfig rebuilds the static notifier maps
 * in Notifier, and the reload command calls it again.
 */
package dramerio.simpleranknotifier;

import java.util.UUID;
import java.util.logging.Level;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleRankNotifierMain extends JavaPlugin implements Listener {
    /**
     * Stays null when Vault is absent or no permission plugin has registered a provider with it.
     */
    static Permission permission;
    
    
    @Override
    public void onEnable() {
        // Need to use Vault to check user ranks.
        if (Bukkit.getPluginManager().isPluginEnabled("Vault")) {
            RegisteredServiceProvider<Permission> permissionProvider =
                    getServer().getServicesManager().getRegistration(Permission.class);
            if (permissionProvider != null) {
                permission = permissionProvider.getProvider();
            }
        }

        // Covers both failure paths above: Vault not enabled, or Vault enabled but with no
        // Permission registration.
        if (permission == null) {
            getLogger().log(Level.SEVERE, "Cannot enable plugin; missing Vault or plugin uses Vault to provide ranks.");
            // Disabling the plugin if the server is lacking critical features to run.
            Bukkit.getPluginManager().disablePlugin(this);
        }
        else {
            loadConfig();
            // Registering server listener.
            Bukkit.getPluginManager().registerEvents(this, this);
        }
    }


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Any command routed to this plugin reloads, whatever its arguments; returning true stops
        // Bukkit printing a usage message.
        loadConfig();
        sender.sendMessage(ChatColor.GREEN + "Config.yml re-loaded.");
        return true;
    }


    private Sound getSound(String soundName) {
        if (soundName == null) {
            return null;
        }

        try {
            // Upper-casing lets config names in lower case match the Sound constants; an unknown
            // name yields null, so only the broadcast happens.
            return Sound.valueOf(soundName.toUpperCase());
        }
        catch (IllegalArgumentException e) { // Sound not found.
            getLogger().log(Level.WARNING, "Cannot find sound \"" + soundName + "\"; sound will not be played.");
        }

        return null;
    }


    /**
     * Loads the configuration found inside config.yml.
     */
    private void loadConfig() {
        // saveDefaultConfig writes the bundled file only when none exists; reloadConfig then
        // rereads the file so edits made since the last load take effect.
        saveDefaultConfig();
        reloadConfig(); // Ensuring memory is up to date with file.
        // Clear old Notifiers!
        Notifier.PlayerNotifier.playerNotifierMap.clear();
        // The Notifier constructors add themselves to these static maps, so without clearing them,
        // entries deleted from the file would survive a reload and every rank would log a
        // duplicate warning.
        Notifier.rankNotifierMap.clear();

        ConfigurationSection rankSection = getConfig().getConfigurationSection("ranks");
        // Config ranks section found.
        if (rankSection != null) {
            for (String rankNotifierName : rankSection.getKeys(false)) {
                new Notifier(rankNotifierName,
                        rankSection.getString(rankNotifierName + ".message"),
                        getSound(rankSection.getString(rankNotifierName + ".sound")));
            }
        }


        ConfigurationSection playerSection = getConfig().getConfigurationSection("players");
        // Config players section found.
        if (playerSection != null) {
            for (String playerNotifierUUID : playerSection.getKeys(false)) {
                try {
                    // A malformed key makes UUID.fromString throw, and the catch skips only that
                    // entry.
                    new Notifier.PlayerNotifier(UUID.fromString(playerNotifierUUID),
                            playerSection.getString(playerNotifierUUID + ".message"),
                            getSound(playerSection.getString(playerNotifierUUID + ".sound")));
                } catch (IllegalArgumentException e) {
                    getLogger().log(Level.WARNING, "Invalid UUID: \"" + playerNotifierUUID + "\". If you don't know your " +
                            "UUID, you can find it at namemc.com");
                }
            }
        }
    }


    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Notifier.notifyServerFor(e.getPlayer());
    }
}
