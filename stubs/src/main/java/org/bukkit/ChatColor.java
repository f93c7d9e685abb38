// Stand-in for the Paper 1.21.1 API type org.bukkit.ChatColor.
package org.bukkit;

/** Chat formatting codes; each renders as the section sign followed by its code. */
public enum ChatColor {
    DARK_RED('4'), DARK_GRAY('8'), AQUA('b'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f'), GOLD('6'),
    GRAY('7'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("(?i)\u00a7[0-9A-FK-ORX]", "");
    }
}
