/*
 * Shrinks bitmaps to fit the system display metrics.
 */
package com.weldetec.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

public class ImageUtil {
    /**
     * Scales a bitmap larger than the screen down to fit it, keeping its aspect ratio; a smaller
     * one is returned as it is. file is the asset's name; the scaling does not use it.
     */
    public static Bitmap process(Bitmap bitmap, String file) {
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The smaller ratio makes both sides fit: a 2160x1920 bitmap on a 1080x1920 screen gives
        // min(0.5, 1.0) = 0.5 and becomes 1080x960.
        final float scale = Math.min((float) metrics.widthPixels / bitmap.getWidth(), (float) metrics.heightPixels / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        // With filtering on, createScaledBitmap returns a new bitmap.
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
