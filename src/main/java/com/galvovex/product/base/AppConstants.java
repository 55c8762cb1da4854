package com.galvovex.product.base;

/**
 * Constants shared by the app's screens: the tags of their log lines.
 */
public class AppConstants {
    public static final String TAG = "Reader";
    public static final String LOG_TAG = "Reader";
}
