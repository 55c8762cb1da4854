package tracking;

import android.app.Activity;
import android.content.Context;

/**
 * Reading habits: how often each column was shown, kept in the app's preferences.
 */
public class ColumnTracker {
    public static final ColumnTracker instance = new ColumnTracker();

    public void record(int columnId, Activity activity) {
        if (activity == null) {
            return;
        }
        android.content.SharedPreferences prefs = activity.getSharedPreferences("column_tracker", Context.MODE_PRIVATE);
        prefs.edit().putInt("column_" + columnId, prefs.getInt("column_" + columnId, 0) + 1).apply();
    }
}
