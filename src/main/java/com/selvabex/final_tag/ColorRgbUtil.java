/*
 * Fixed colours returned as literal ARGB ints, so callers can set them on views without a Context
 * or resource lookup.
 */
package com.selvabex.final_tag;

/**
 * The app's text and state colours as ARGB ints (base colour as R.color.base_color).
 */
public class ColorRgbUtil {

    public static int getBaseColor() {
        // The top byte 0xFF is alpha, so every colour here is fully opaque.
        return 0xFF1E88E5;
    }

    public static int getBaseText() {
        return 0xFF333333;
    }

    public static int getGrayText() {
        return 0xFF808080;
    }

    public static int getGray() {
        return 0xFF9E9E9E;
    }

    public static int getGainsboro() {
        return 0xFFDCDCDC;
    }

    public static int getForestGreen() {
        return 0xFF228B22;
    }

    public static int getOrange() {
        return 0xFFFFA500;
    }

    public static int getMaroon() {
        return 0xFF800000;
    }
}
