// Stand-in for the Paper 1.21.1 API type org.bukkit.enchantments.Enchantment.
package org.bukkit.enchantments;

/** An enchantment, named by its key. */
public class Enchantment {
    public static final Enchantment BREACH = new Enchantment("breach");
    public static final Enchantment DENSITY = new Enchantment("density");
    public static final Enchantment WIND_BURST = new Enchantment("wind_burst");

    private final String key;

    private Enchantment(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
