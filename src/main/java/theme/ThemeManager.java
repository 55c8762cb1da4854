package theme;

import android.content.Context;

/**
 * The app's day or night theme: night mode is the "nightState" setting of the readerMsg
 * preferences, which the settings screen keeps.
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode(Context context) {
        return context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE).getBoolean("nightState", false);
    }
}
