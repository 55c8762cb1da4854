package com.galvovex.reader.util;

import com.google.gson.Gson;

/**
 * JSON text of an object (Gson).
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The object of the JSON text, or null when it is empty or not valid. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return json == null || json.isEmpty() ? null : GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
