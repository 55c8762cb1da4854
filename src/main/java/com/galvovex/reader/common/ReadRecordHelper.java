package com.galvovex.reader.common;

import android.content.Context;

import storage.PreferenceHelper;

/**
 * Articles the reader has opened, kept in the app's key-value cache under "readRecord_<id>";
 * lists show their titles greyed.
 */
public class ReadRecordHelper {
    public static boolean isRead(Context context, int articleId) {
        return "1".equals(PreferenceHelper.getInstance(context).getString("readRecord_" + articleId));
    }

    /** As isRead, for an article id given as text. */
    public static boolean isRead(Context context, String articleId) {
        return "1".equals(PreferenceHelper.getInstance(context).getString("readRecord_" + articleId));
    }

    /** Whether opened articles are recorded; recording is always on in this app. */
    public static boolean isRecordEnabled(Context context) {
        return true;
    }

    /** Records the article as read. */
    public static void addRecord(Context context, int articleId) {
        PreferenceHelper.getInstance(context).put("readRecord_" + articleId, "1");
    }
}
