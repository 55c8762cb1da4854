/*
 * Puts every map entry into one editor and writes them all with a single asynchronous apply.
 */
package common;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * Writes a map of values into preferences, each under its key, by its type.
 */
public class PrefsUtils {

    public static void putAll(SharedPreferences prefs, Map<String, Object> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // The type checks run in order: Integer, Boolean, Long, Float. Any other type, such as
            // a Double, is stored as its toString text and must be read back with getString.
            if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else {
                // A null value is written as a null string, which SharedPreferences treats as
                // removing the key.
                editor.putString(entry.getKey(), value == null ? null : value.toString());
            }
        }
        editor.apply();
    }
}
