package helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The articles read on this device. Recording is on unless the "browse_record" preference
 * "enabled" is false; each article read is kept under its id with the time it was read.
 */
public class BrowseRecorder {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("browse_record", Context.MODE_PRIVATE);
    }

    /** Whether articles read are recorded. */
    public static boolean isRecorded(Context context) {
        return prefs(context).getBoolean("enabled", true);
    }

    public static void record(Activity activity, Context context, int newsId) {
        prefs(context).edit().putLong("read_" + newsId, System.currentTimeMillis()).apply();
    }
}
