/*
 * Runs the plugin end to end on the stub Server: each test may write a config.yml under a
 * temporary root, builds a Server that loads and enables the plugin, feeds it console lines and
 * compares what was printed. start must come first in a test, since it clears the static
 * permission field and the new Server rebinds Bukkit to itself.
 */
package dramerio.simpleranknotifier;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimpleRankNotifierTest {
    /**
     * One hex digit short of a UUID; each test appends a digit, so ID + "1" is the player that
     * CONFIG gives its own entry.
     */
    static final String ID = "00000000-0000-0000-0000-00000000000";
    static final String CONFIG = "ranks:\n  Admin:\n    message: '&aHi &L-PLAYER-'\n    sound: entity_player_levelup\n"
            + "players:\n  " + ID + "1:\n    message: Own\n";
    @TempDir
    Path root;
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    Server start(boolean vault, String config) throws Exception {
        SimpleRankNotifierMain.permission = null; // a fresh start, as when a server loads the plugin's classes
        if (config != null) {
            Files.createDirectories(configFile().getParent());
            Files.writeString(configFile(), config);
        }
        return new Server(vault, root, new PrintStream(out, true, "UTF-8"));
    }

    Path configFile() {
        return root.resolve("plugins/SimpleRankNotifier/config.yml");
    }

    String out() {
        // Drops the location from sound lines, so "[sound] Bo hears ENTITY_PLAYER_LEVELUP at
        // Location[world=world, ...]" compares as "[sound] Bo hears ENTITY_PLAYER_LEVELUP".
        return out.toString().replaceAll(" at Location.*", "");
    }

    @Test
    void enabledWithVaultWritesBundledConfig() throws Exception {
        start(true, null).console("join Al " + ID + "9 ADMIN");
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(configFile()));
        assertTrue(out().startsWith("[broadcast] \u00a7c[Admin] \u00a7eAl \u00a7fhas joined!\n"));
    }

    @Test
    void withoutVaultDisabled() throws Exception {
        Server server = start(false, CONFIG);
        server.console("join Al " + ID + "9 admin");
        server.console("srnreload");
        assertTrue(out().startsWith("[SEVERE] SimpleRankNotifier: Cannot enable plugin"));
        assertFalse(out().contains("[broadcast]") || out().contains("re-loaded"));
    }

    @Test
    void joinUsesUuidThenRank() throws Exception {
        Server server = start(true, CONFIG);
        server.console("join Bo " + ID + "2 member");
        server.console("join Al " + ID + "1 admin");
        server.console("join Cy " + ID + "3 aDMIN");
        server.console("join Di " + ID + "4"); // no primary group
        // Bo's group member matches no rank, so he gets nothing. Al's UUID entry beats his Admin
        // rank, giving Own with no sound. Cy's aDMIN matches Admin ignoring case, which turns '&L'
        // into '§l' and -PLAYER- into Cy, and the rank's sound reaches every online player in join
        // order. Di has no group and gets nothing.
        assertEquals("[broadcast] Own\n[broadcast] \u00a7aHi \u00a7lCy\n[sound] Bo hears ENTITY_PLAYER_LEVELUP\n"
                + "[sound] Al hears ENTITY_PLAYER_LEVELUP\n[sound] Cy hears ENTITY_PLAYER_LEVELUP\n", out());
    }

    @Test
    void reloadReadsEditedConfig() throws Exception {
        Server server = start(true, CONFIG);
        Files.writeString(configFile(), "ranks:\n  member:\n    message: New\n");
        server.console("srnreload now");
        server.console("join Bo " + ID + "2 member");
        assertEquals("[console] \u00a7aConfig.yml re-loaded.\n[broadcast] New\n", out());
    }

    @Test
    void badEntriesWarnAndSkipOnlyTheirPart() throws Exception {
        Server server = start(true, "ranks:\n  Mod:\n    message: First\n  MOD:\n    message: Second\n    sound: nope\n"
                + "players:\n  bad:\n    message: X\n  " + ID + "2:\n    sound: block_note_block_pling\n");
        server.console("join Al " + ID + "1 mod");
        server.console("join Bo " + ID + "2 mod");
        // Al gets Second, the later of the two ranks that differ only in case, and no sound,
        // because "nope" is skipped. Bo's UUID entry has only a sound and no message, yet it still
        // wins over his rank.
        assertEquals("[broadcast] Second\n[sound] Al hears BLOCK_NOTE_BLOCK_PLING\n[sound] Bo hears BLOCK_NOTE_BLOCK_PLING\n",
                out().replaceAll("\\[WARNING].*\n", ""));
        assertTrue(out().contains("sound \"nope\"") && out().contains("rank (\"MOD\")") && out().contains("UUID: \"bad\""));
    }
}
