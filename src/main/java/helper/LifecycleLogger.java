package helper;

import android.util.Log;

/**
 * Logs the application's lifecycle events.
 */
public class LifecycleLogger {
    public static void log(String event) {
        Log.i("Lifecycle", event);
    }
}
