package helper;

import java.util.Map;

/**
 * Reads values of string maps.
 */
public class MapUtil {

    /** The value of the key, or "" when it is absent. */
    public static String getString(Map<String, String> map, String key) {
        if (map == null) {
            return "";
        }
        String value = map.get(key);
        return value == null ? "" : value;
    }

    /** The value of the key as an int; 0 when absent or not a number. */
    public static int getInt(Map map, String key) {
        try {
            return Integer.parseInt(String.valueOf(map.get(key)).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A flat JSON object as a string map; empty when json is blank or no object. */
    public static java.util.HashMap<String, String> parseJson(String json) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        try {
            org.json.JSONObject object = new org.json.JSONObject(json);
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // not a JSON object: no values
        }
        return map;
    }

    /** The value of the key as text, or "" when it is absent. */
    public static String getString(java.util.HashMap<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
