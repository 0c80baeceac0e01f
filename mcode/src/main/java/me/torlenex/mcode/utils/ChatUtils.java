/*
 * Shared chat strings and a helper that turns '&' colour codes into Bukkit's section-sign codes.
 */
package me.torlenex.mcode.utils;

import org.bukkit.ChatColor;

public class ChatUtils {

    /**
     * These strings are translated once, when the class loads.
     */
    public static String PREFIX = format("&8[&6mCode&8]&7");
    public static String PERMISSION_MSG = format("Sorry you do not have permission to this.");
    public static String UNKNOWN_CMD_MSG = format("Unknown command. Please type /help for help.");

    public static String format(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

}
