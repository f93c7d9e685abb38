// Stand-in for the Paper 1.21.1 API type org.bukkit.Color.
package org.bukkit;

/** An RGB colour. */
public final class Color {
    public static final Color AQUA = fromRGB(0, 255, 255);
    public static final Color YELLOW = fromRGB(255, 255, 0);
    public static final Color RED = fromRGB(255, 0, 0);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red << 16 | green << 8 | blue);
    }
}
