package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Adds up the time the app spends in the foreground, kept in the "appUsage" preferences under
 * "foregroundMillis". A second onForeground before onBackground does not restart the span.
 */
public class AppUsageTracker {
    private static AppUsageTracker instance;

    private final SharedPreferences prefs;
    private long foregroundSince = -1;

    private AppUsageTracker(Context context) {
        prefs = context.getSharedPreferences("appUsage", Context.MODE_PRIVATE);
    }

    public static synchronized AppUsageTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AppUsageTracker(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void onForeground() {
        if (foregroundSince < 0) {
            foregroundSince = System.currentTimeMillis();
        }
    }

    public synchronized void onBackground() {
        if (foregroundSince >= 0) {
            long total = prefs.getLong("foregroundMillis", 0) + (System.currentTimeMillis() - foregroundSince);
            prefs.edit().putLong("foregroundMillis", total).apply();
            foregroundSince = -1;
        }
    }
}
