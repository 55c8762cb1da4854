package helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.galvovex.product.bean.sugar.ReadRecord;

import org.json.JSONObject;

/**
 * The articles read on this device. Recording is on unless the "browse_record" preference
 * "enabled" is false; each article read is kept under its id with the time it was read, and in the
 * reading history (ReadRecord, the app's database) with what the article screen was opened with.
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
        Bundle extras = activity.getIntent().getExtras() != null ? activity.getIntent().getExtras() : new Bundle();
        JSONObject json = new JSONObject();
        try {
            json.put("fileId", String.valueOf(newsId));
            json.put("colID", String.valueOf(extras.getInt("column_id")));
            json.put("title", extras.getString("theTitle", ""));
            json.put("contentUrl", extras.getString("contentUrl", ""));
            json.put("articleType", extras.getString("articleType", "0"));
        } catch (Exception e) {
            // plain values: not reached
        }
        int articleType;
        try {
            articleType = Integer.parseInt(extras.getString("articleType", "0"));
        } catch (NumberFormatException e) {
            articleType = ReadRecord.ARTICLE_TYPE_NEWS;
        }
        // an article read again moves to the top of the history
        ReadRecord.deleteAll(ReadRecord.class, "FILEID = ?", String.valueOf(newsId));
        new ReadRecord(extras.getString("theTitle", ""), "", extras.getString("leftImageUrl", ""), newsId,
                ReadRecord.DATA_TYPE_NEWS, articleType, "", json.toString()).save();
    }
}
