package com.galvovex.reader.core.cache;

import android.content.Context;

import storage.PreferenceHelper;

/**
 * The reader tree's name for the app's key-value cache (storage.PreferenceHelper).
 */
public class CacheManager {
    public static PreferenceHelper get(Context context) {
        return PreferenceHelper.getInstance(context);
    }
}
