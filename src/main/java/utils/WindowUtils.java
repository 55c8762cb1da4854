package utils;

import android.view.Window;

import helper.BrightnessUtils;

/**
 * Styles dialog windows like the screens behind them: dimmed in night mode.
 */
public class WindowUtils {

    public static void applyStyle(Window window) {
        BrightnessUtils.applyNightMode(window);
    }
}
