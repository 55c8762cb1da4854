package helper;

import android.view.Window;
import android.view.WindowManager;

/**
 * Reads and sets a window's own screen brightness (0..1; a negative value follows the system).
 */
public class BrightnessUtils {

    public static void setBrightness(Window window, float brightness) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness;
        window.setAttributes(params);
    }

    /** Dims the window to the night brightness when night mode is on (readerMsg nightState). */
    public static void applyNightMode(Window window) {
        if (window.getContext().getSharedPreferences("readerMsg", android.content.Context.MODE_PRIVATE)
                .getBoolean("nightState", false)) {
            setBrightness(window, 0.0392f);
        }
    }

    public static float getBrightness(Window window) {
        return window.getAttributes().screenBrightness;
    }
}
