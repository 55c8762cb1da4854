package com.galvovex.reader.common;

import java.util.Map;

/**
 * Reads values of the reader tree's maps (article rows, sign-in replies).
 */
public class MapParamUtil {
    /**
     * The value under key as text; "" when absent.
     */
    public static String getString(Map map, String key) {
        if (map == null) {
            return "";
        }
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The value under key as an int; 0 when absent or not a number.
     */
    public static int getInt(Map map, String key) {
        try {
            return Integer.parseInt(getString(map, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Same as getString. */
    public static String getValue(Map map, String key) {
        return getString(map, key);
    }
}
