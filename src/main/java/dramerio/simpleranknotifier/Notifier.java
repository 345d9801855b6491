package dramerio.simpleranknotifier;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * A notifier stores a message and sound for if a player meeting the
 * condition logs in. The player may be matched by uuid or merely by their
 * rank.
 */
public class Notifier {
    // Map of all rank notifiers managed by the plugin.
    static Map<String, Notifier> rankNotifierMap =
                                        new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /**
     * Null means no chat broadcast. Likewise a null sound means nothing is played.
     */
    private String message;
    private Sound  sound;

    /**
     * General Notifier constructor.
     */
    protected Notifier(String message, Sound sound) {
        this.message = message;
        this.sound   = sound;
    }


    /**
     * Create a rank notifier and register it with the plugin. The notifier
     * will be used whenever a player of the specified rank joins the server.
     */
    public Notifier(String rank, String message, Sound sound) {
        // Registration happens here. Constructing a rank notifier is enough to make it active.
        this(message, sound);
        // Check for duplicate ranks.
        if (rankNotifierMap.containsKey(rank)) {
            // The map ignores case, so "Admin" and "admin" count as the same rank.
            Bukkit.getLogger().log(
                            Level.WARNING,
                            "Two RankNotifiers found for the same rank (\"" +
                                                    rank + "\"). One RankNotifier will be ignored."
                                  );
        }

        // A later notifier for the same rank replaces the earlier one.
        rankNotifierMap.put(rank, this);
    }


    /**
     * Broadcast the message to the server, if a message was provided. Also
     * play the sound to all online players, if a sound was provided.
     *
     * @param player  The Player that triggered this notifier.
     */
    public void notifyServer(Player player) {
        if (message != null) {
            // The player name is inserted before '&' codes are turned into colors.
            Bukkit.broadcastMessage(
                    ChatColor.translateAlternateColorCodes('&', message.replace("-PLAYER-", player.getName())));
        }

        if (sound != null) { // Null check
            // Play the sound in each player's world.
            for (Player notifyPlayer : Bukkit.getOnlinePlayers()) {
                // Each player hears the sound at their own location, so players in any world hear
                // it.
                notifyPlayer.playSound(notifyPlayer.getLocation(), sound, 1F, 1F);
            }
        }
    }


    /**
     * Get the notifier that should be used for the specified player.
     *
     * @param player  Player you want to see if a notifier exists for.
     *
     * @return  If player-specific notifier found, return that. Otherwise,
     *          if a rank notifier is found, return that. If no notifier
     *          is found, return null;
     */
    public static Notifier getPlayersNotifier(Player player) {
        // A notifier matched by UUID takes priority over any rank notifier.
        Notifier notifier = PlayerNotifier.playerNotifierMap.get(player.getUniqueId());
        if (notifier != null){
            return notifier;
        }

        // Only the primary group from the permission plugin is checked. The lookup ignores case.
        String rank = SimpleRankNotifierMain.permission.getPrimaryGroup(player);
        return rank == null ? null : rankNotifierMap.get(rank);
    }


    /**
     * Figure out which notifier should be used for player. No action will be taken
     * if one is not found.
     *
     * @param player  To see if a notifier exists and if so, notify server.
     */
    public static void notifyServerFor(Player player) {
        Notifier notifier = Notifier.getPlayersNotifier(player);

        if (notifier != null) {
            notifier.notifyServer(player);
        }
    }


    /**
     * A PlayerNotifier is a Notifier that should be matched up with a
     * specific player based off of their UUID.
     */
    public static class PlayerNotifier extends Notifier{
        // Map of all player notifiers managed by the plugin.
        static Map<UUID, PlayerNotifier> playerNotifierMap = new HashMap<>();

        /**
         * Construct and register a new notifier with the plugin. The notifier
         * will be used to determine to perform a notification whenever this player
         * logs in.
         *
         * @param message  If not null, this is what will be displayed on other players screen
         *                 when the player this PlayerNotifier is registered for logs in.
         * @param sound    If not null, this is the sound that will be played on other player's
         *                 screens when the player this PlayerNotifier is registered for logs in.
         */
        public PlayerNotifier(UUID uuid, String message, Sound sound) {
            super(message, sound);
            // A second notifier for the same UUID silently replaces the first, with no warning.
            playerNotifierMap.put(uuid, this);
        }
    }
}
