package utils;

import android.view.View;
import android.view.Window;

/**
 * Status bar looks: dark icons on a light status bar.
 */
public class StatusBarUtils {
    public static void setLightStatusBar(Window window) {
        if (window != null) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
