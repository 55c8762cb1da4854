package com.galvovex.reader.common;

import android.graphics.Bitmap;

/**
 * Blurs a picture: shrinks it by radius and draws it back at its size, filtered, into a new
 * bitmap (canReuseInBitmap allows drawing into the given one; a new one is always made here).
 */
public class BlurUtil {

    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        int width = Math.max(1, source.getWidth() / Math.max(1, radius));
        int height = Math.max(1, source.getHeight() / Math.max(1, radius));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
