package com.galvovex.reader.util;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

/**
 * The reader's city, as last stored under "locationCity" ("" when none).
 */
public class CityUtils {
    public static String getCity() {
        return ReaderApplication.getInstace().getSharedPreferences("readerMsg", Context.MODE_PRIVATE).getString("locationCity", "");
    }
}
