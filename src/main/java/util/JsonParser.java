package util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * JSON text to objects with Gson; text that cannot be read gives null.
 */
public class JsonParser {
    private static final JsonParser INSTANCE = new JsonParser();

    public static JsonParser getInstance() {
        return INSTANCE;
    }

    public static <T> T parse(String json, Class<T> type) {
        try {
            return json == null ? null : new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** JSON text as an object of type (e.g. a TypeToken's list type). */
    public static <T> T fromJson(String json, Type type) {
        try {
            return json == null ? null : new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A JSON array as a list of elements of the given type. */
    public static <T> ArrayList<T> parseList(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
