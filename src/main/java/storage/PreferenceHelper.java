/*
 * Wraps one private SharedPreferences file: strings are stored directly, while pictures,
 * serializable objects and lists are turned into Base64 text and stored through the same string
 * path. A key may carry a companion key+"#deadline" entry holding an expiry time in milliseconds;
 * getString checks it on each read and deletes both entries once it has passed, while plain writes
 * and remove clear it. Writes use apply, so they are visible in memory at once and reach disk in
 * the background.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's key-value cache: strings as they are, objects and lists serialized, in one preferences
 * file. A key never written reads as null.
 */
public class PreferenceHelper {
    /**
     * Shared by all callers and rebuilt when asked with a different application context.
     */
    private static PreferenceHelper instance;
    private final Context appContext;
    private final SharedPreferences prefs;

    private PreferenceHelper(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences("reader_cache", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Only the application context is kept, so an activity passed in is not held by the cache.
        if (instance == null || instance.appContext != appContext) {
            instance = new PreferenceHelper(appContext);
        }
        return instance;
    }

    /** As getInstance. */
    public static PreferenceHelper get(Context context) {
        return getInstance(context);
    }

    public void putString(String key, String value) {
        // Removing the deadline makes a plain write permanent, even if the key was earlier stored
        // with put(key, value, saveTime).
        prefs.edit().putString(key, value).remove(key + "#deadline").apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public String getString(String key) {
        // A stored deadline of 0 means none. A value kept with saveTime 60 at time t reads
        // normally until t+60000 ms and as null afterwards, when both entries are deleted.
        long deadline = prefs.getLong(key + "#deadline", 0);
        if (deadline != 0 && System.currentTimeMillis() > deadline) {
            prefs.edit().remove(key).remove(key + "#deadline").apply();
            return null;
        }
        return prefs.getString(key, null);
    }

    /** Keeps value for saveTime seconds; after that the key reads as null. */
    public void put(String key, String value, int saveTime) {
        // The multiply by 1000L is done in long, so large saveTime values do not overflow int.
        prefs.edit().putString(key, value).putLong(key + "#deadline", System.currentTimeMillis() + saveTime * 1000L).apply();
    }

    /** Keeps a picture (as PNG). */
    public void put(String key, Bitmap value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the encoder ignores the quality argument of 100.
        value.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /** The picture kept under key, or null. */
    public Bitmap getAsBitmap(String key) {
        String text = getString(key);
        if (text == null) {
            return null;
        }
        try {
            // Text that is not valid Base64 makes decode throw IllegalArgumentException, read as
            // no picture; bytes that are not an image make decodeByteArray return null.
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String get(String key) {
        return getString(key);
    }

    public String getAsString(String key) {
        return getString(key);
    }

    public void saveObject(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // A serialization failure is printed and nothing is written, so the old value under
            // key stays.
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getObject(String key) {
        String text = getString(key);
        if (text == null) {
            return null;
        }
        try {
            // Any failure, including stored bytes that no longer match their class, is printed and
            // read as null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> void saveList(String key, List<T> list) {
        // Copies into an ArrayList, which is Serializable, so any List implementation can be
        // stored; a null list stores a serialized null, which reads back as null.
        saveObject(key, list == null ? null : new ArrayList<>(list));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        // The cast is unchecked: element types are not verified, so a wrong T shows up only when
        // an element is used.
        return (List<T>) getObject(key);
    }

    public void putStringList(String key, List<String> list) {
        saveList(key, list);
    }

    public List<String> getStringList(String key) {
        return getList(key);
    }

    public void remove(String key) {
        // Clears the deadline too, so a later write under this key starts without an expiry.
        prefs.edit().remove(key).remove(key + "#deadline").apply();
    }
}
