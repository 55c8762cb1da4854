package helper;

import android.os.SystemClock;

/**
 * Marks when the app's start began.
 */
public class StartupTracer {
    private static long beginTime;

    public static void begin() {
        beginTime = SystemClock.elapsedRealtime();
    }
}
