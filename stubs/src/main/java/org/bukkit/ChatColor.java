// Stand-in for the Bukkit API's ChatColor: the colour the plug-in names, and the '&'-code translation.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    GREEN;

    @Override
    public String toString() {
        return "\u00a7a";
    }

    /** Turns altChar followed by a colour or format code into the game's section-sign code. */
    public static String translateAlternateColorCodes(char altChar, String text) {
        return Pattern.compile(Pattern.quote("" + altChar) + "([0-9a-fk-orx])", Pattern.CASE_INSENSITIVE)
                .matcher(text).replaceAll(code -> "\u00a7" + code.group(1).toLowerCase());
    }
}
