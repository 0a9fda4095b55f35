// Stand-in for MPAndroidChart's ColorTemplate (not served by the registry): a ready-made set of bar colours.
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    /** Red, blue, green, orange, purple. */
    public static final int[] COLORFUL_COLORS = {
        0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8
    };

    private ColorTemplate() {
    }
}
