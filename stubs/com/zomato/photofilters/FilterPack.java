// Stand-in for the photo-filter library's FilterPack, which is not served here: 16 working filters,
// each its own saturation, contrast and colour cast.
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * The ready-made filters.
 */
public class FilterPack {

    /**
     * Saturation (1 keeps it), contrast about mid grey (1 keeps it), then red, green and blue added
     * to each channel (0..255 scale).
     */
    private static Filter filter(float saturation, float contrast, float red, float green, float blue) {
        // Each filter here is a single colour matrix, unlike the library, whose filters are chains
        // of sub-filters such as tone curves.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        float shift = 128 * (1 - contrast);
        colorMatrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift + red,
                0, contrast, 0, 0, shift + green,
                0, 0, contrast, 0, shift + blue,
                0, 0, 0, 1, 0}));
        return new Filter(colorMatrix);
    }

    public static Filter getBlueMessFilter(Context context) {
        return filter(0.8f, 1.1f, -20, 0, 40);
    }

    public static Filter getAweStruckVibeFilter(Context context) {
        return filter(1.3f, 1.2f, 20, 0, 20);
    }

    public static Filter getLimeStutterFilter(Context context) {
        return filter(1.1f, 1f, -10, 40, -20);
    }

    public static Filter getNightWhisperFilter(Context context) {
        return filter(0.6f, 0.8f, -30, -20, 10);
    }

    public static Filter getAmazonFilter(Context context) {
        return filter(1.2f, 1.1f, -10, 25, 10);
    }

    public static Filter getAdeleFilter(Context context) {
        return filter(0f, 1.1f, 0, 0, 0);
    }

    public static Filter getCruzFilter(Context context) {
        return filter(0.5f, 1.4f, 10, 10, 10);
    }

    public static Filter getMetropolis(Context context) {
        return filter(0.3f, 1.3f, 0, 5, 15);
    }

    public static Filter getAudreyFilter(Context context) {
        return filter(0f, 1.3f, 30, 10, -20);
    }

    public static Filter getRiseFilter(Context context) {
        return filter(1.1f, 0.9f, 35, 20, 0);
    }

    public static Filter getMarsFilter(Context context) {
        return filter(1.2f, 1.1f, 50, -10, -30);
    }

    public static Filter getAprilFilter(Context context) {
        return filter(1f, 0.9f, 20, 5, 30);
    }

    public static Filter getHaanFilter(Context context) {
        return filter(1.4f, 1f, 0, 15, 0);
    }

    public static Filter getOldManFilter(Context context) {
        return filter(0.2f, 0.9f, 40, 20, -10);
    }

    public static Filter getClarendon(Context context) {
        return filter(1.35f, 1.25f, -5, 0, 10);
    }

    public static Filter getStarLitFilter(Context context) {
        return filter(0.9f, 1.05f, 10, 10, 45);
    }
}
