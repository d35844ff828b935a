// Stand-in for the Bukkit API's Color, as leather armour takes it.
package org.bukkit;

public final class Color {
    public static final Color BLACK = new Color(0, 0, 0);

    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * No 0 to 255 check; Bukkit throws IllegalArgumentException.
     */
    public static Color fromBGR(int blue, int green, int red) {
        return new Color(red, green, blue);
    }

    @Override
    public String toString() {
        return String.format("#%02x%02x%02x", red, green, blue);
    }
}
