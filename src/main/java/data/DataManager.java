package data;

import android.content.Context;

/**
 * The app's one data manager, bound to the application context.
 */
public class DataManager {
    private static DataManager instance;

    private final Context context;

    private DataManager(Context context) {
        this.context = context;
    }

    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }
}
