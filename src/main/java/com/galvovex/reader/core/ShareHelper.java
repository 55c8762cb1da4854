package com.galvovex.reader.core;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a text and link through the system share sheet.
 */
public class ShareHelper {
    private final Context context;

    private ShareHelper(Context context) {
        this.context = context;
    }

    public static ShareHelper getInstance(Context context) {
        return new ShareHelper(context);
    }

    public void share(String desc, String title, String imagePath, String imageUrl, String url, Object platform) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, desc + " " + url);
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Names what the next share is of (column, item id, kinds), for the share statistics. */
    public void prepareShare(String columnName, String id, String type, String sourceType) {
        android.util.Log.d("ShareHelper", "share of " + columnName + "/" + id + " type " + type + "/" + sourceType);
    }

    /** Opens the share sheet with a title, a text and a link. */
    public void showShare(String title, String text, String imagePath, String imageUrl, String url, Object platform) {
        share(text, title, imagePath, imageUrl, url, platform);
    }

    /** Records a share of an item for the share statistics (same as prepareShare). */
    public void commitShareAnalysis(String columnName, String id, String type, String sourceType) {
        prepareShare(columnName, id, type, sourceType);
    }

    public void recordShare(String columnName, String id, String type, String sourceType) {
        prepareShare(columnName, id, type, sourceType);
    }

    /** Shares to the platform numbered platformType (the share sheet here) with the page's web view. */
    public void share(String desc, String title, String imagePath, String imageUrl, String url, int platformType, Object webView) {
        share(desc, title, imagePath, imageUrl, url, webView);
    }
}
