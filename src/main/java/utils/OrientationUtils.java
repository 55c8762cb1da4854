/*
 * Switches an activity into full-screen landscape and back; exitFullScreen undoes both the
 * orientation request and the fullscreen window flag that enterFullScreen sets.
 */
package utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

/**
 * Full-screen landscape for a video player and back.
 */
public class OrientationUtils {

    public static void enterFullScreen(Activity activity) {
        // Sensor landscape lets the device turn either way up while staying landscape.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void exitFullScreen(Activity activity) {
        // Forces portrait rather than restoring whatever orientation was requested before.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
