package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the reader's actions (read, browse, share, collect, comment, leave) per article in the
 * "analytics" preferences, under "{action}_{articleId}", and logs them with the column name.
 * contentUrl / currentContentUrl hold the address of the article being read.
 */
public class AnalyticsHelper {
    public static String contentUrl;
    public static String currentContentUrl;
    private static AnalyticsHelper instance;
    private final SharedPreferences prefs;

    private AnalyticsHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("analytics", Context.MODE_PRIVATE);
    }

    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper(context);
        }
        return instance;
    }

    private void count(String action, String id, String columnName) {
        String key = action + "_" + id;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
        LogUtils.d("Analytics", action + " " + id + " (" + columnName + ")");
    }

    public void recordRead(String id, String columnName) {
        count("read", id, columnName);
    }

    public void recordRead(String id, String columnName, boolean fromRecommend) {
        count("read", id, columnName);
    }

    /** A tap on a list's item, as the home modules name it. */
    public void recordNewsClick(String id, String columnName, boolean fromRecommend) {
        recordRead(id, columnName, fromRecommend);
    }

    /** A share and a collect, as the video screens name them. */
    public void logShare(String id, String columnName) {
        recordShare(id, columnName);
    }

    public void logCollect(String id, String columnName) {
        recordFavorite(id, columnName);
    }

    public void recordBrowse(String id, String columnName, boolean special) {
        count("browse", id, columnName);
    }

    public void recordCancelRead(String id, String columnName) {
        count("leave", id, columnName);
    }

    public void onLeave(String id, String columnName) {
        count("leave", id, columnName);
    }

    public void recordShare(String id, String columnName) {
        count("share", id, columnName);
    }

    public void onShare(String id, String columnName) {
        count("share", id, columnName);
    }

    public void recordFavorite(String id, String columnName) {
        count("collect", id, columnName);
    }

    public void onCollect(String id, String columnName) {
        count("collect", id, columnName);
    }

    public void removeCollect(String id, String columnName) {
        count("uncollect", id, columnName);
    }

    public void trackComment(String id, String columnName, String content) {
        count("comment", id, columnName);
    }

    public static AnalyticsHelper get(Context context) {
        return getInstance(context);
    }

    /** Counts a visit of the column named by its full name. */
    public void trackColumn(String columnFullName) {
        String key = "column_" + columnFullName;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
