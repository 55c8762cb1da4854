/*
 * Writes each entry of a map into SharedPreferences through one editor, choosing the typed put by
 * the value's runtime class, and applies them together asynchronously.
 */
package helper;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * Writes a map of values into preferences, each under its key by its type.
 */
public class PrefsUtil {

    public static void save(SharedPreferences prefs, Map<String, Object> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Integer) {
                editor.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Long) {
                editor.putLong(e.getKey(), (Long) v);
            } else if (v instanceof Float) {
                editor.putFloat(e.getKey(), (Float) v);
            } else if (v != null) {
                editor.putString(e.getKey(), v.toString());
            } else {
                editor.remove(e.getKey());
            }
        }
        editor.apply();
    }
}
