package com.galvovex.reader.digital.util;

/**
 * Digital (e-paper only) mode of the app; off unless set.
 */
public class DigitalModeUtil {
    private static boolean digitalMode = false;

    public static boolean isDigitalMode() {
        return digitalMode;
    }

    /**
     * Clicks that leave the e-paper are blocked in digital mode.
     */
    public static boolean isBlocked() {
        return isClickBlocked();
    }

    public static boolean isClickBlocked() {
        return digitalMode;
    }

    private static long lastClickTime = 0;

    /**
     * True for a second click within half a second of the one before.
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static void setDigitalMode(boolean mode) {
        digitalMode = mode;
    }

    /** The same as isFastDoubleClick. */
    public static boolean isFastClick() {
        return isFastDoubleClick();
    }
}
