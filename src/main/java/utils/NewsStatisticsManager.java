package utils;

import android.content.Context;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;

import java.util.HashMap;

import http.HttpClient;

/**
 * Reports readers' actions on articles to the server ({apiAddress}event): the article id, its type
 * (0 news, 3 live, 7 paper, 9 question, 10 self-media) and the event (0 read, 2 share).
 */
public class NewsStatisticsManager {
    private static NewsStatisticsManager instance;
    private final Context context;

    private NewsStatisticsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NewsStatisticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new NewsStatisticsManager(context);
        }
        return instance;
    }

    /** Sends one event; extra (may be null) adds parameters. */
    public void recordAction(String id, int type, int eventType, HashMap<String, String> extra) {
        ReaderApplication app = ReaderApplication.getInstance();
        if (app == null || app.apiAddress == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", String.valueOf(type));
        params.put("eventType", String.valueOf(eventType));
        params.put("userOtherID", app.androidId);
        params.put("siteID", String.valueOf(BaseApp.mode));
        if (extra != null) {
            params.putAll(extra);
        }
        HttpClient.getInstance().post(app.apiAddress + "event", params, null);
    }

    public void report(String id, int type, int eventType, HashMap<String, String> extra) {
        recordAction(id, type, eventType, extra);
    }

    /** A news article was read (columnName for the log only). */
    public void recordNews(String id, String columnName) {
        LogUtils.d("NewsStatistics", "read " + id + " in " + columnName);
        recordAction(id, 0, 0, null);
    }

    public void record(String id, String columnName) {
        recordNews(id, columnName);
    }

    /** A news article was shared. */
    public void recordShare(String id, String columnName) {
        LogUtils.d("NewsStatistics", "share " + id + " in " + columnName);
        recordAction(id, 0, 2, null);
    }

    public void recordShareCount(String id, String columnName) {
        recordShare(id, columnName);
    }

    private int currentColumnId;

    public static NewsStatisticsManager get(Context context) {
        return getInstance(context);
    }

    /** The column being read; later records belong to it. */
    public void setColumnId(int columnId) {
        this.currentColumnId = columnId;
    }

    /** As recordColumnClick, under the discovery pages' name. */
    public void recordColumn(int columnId) {
        recordColumnClick(columnId);
    }

    /** Counts a tap on a column (kept on the device). */
    public void recordColumnClick(int columnId) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("column_clicks", Context.MODE_PRIVATE);
        prefs.edit().putInt("column_" + columnId, prefs.getInt("column_" + columnId, 0) + 1).apply();
    }
}
