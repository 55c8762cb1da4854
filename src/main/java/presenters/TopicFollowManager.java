/*
 * Keeps the followed topic ids in memory, loaded once from SharedPreferences on first use, and
 * writes the whole set back on each change. All access is synchronized on the single instance.
 */
package presenters;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The question topics the user follows, by file id, kept in the app's preferences.
 */
public enum TopicFollowManager {
    INSTANCE;

    private static final String PREFS = "topic_follow";
    private static final String KEY = "followed";
    private Set<String> followed;

    private synchronized Set<String> ids() {
        if (followed == null) {
            // The stored set is copied because the set that SharedPreferences returns must not be
            // modified.
            followed = new LinkedHashSet<>(prefs().getStringSet(KEY, new LinkedHashSet<String>()));
        }
        return followed;
    }

    private android.content.SharedPreferences prefs() {
        return ReaderApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized boolean isFollowed(String fileId) {
        return ids().contains(fileId);
    }

    public synchronized void addFollow(String fileId) {
        if (ids().add(fileId)) {
            // Writes only when the set changed, and passes a copy so later edits do not touch the
            // saved set.
            prefs().edit().putStringSet(KEY, new LinkedHashSet<>(followed)).apply();
        }
    }

    public synchronized void removeFollow(String fileId) {
        if (ids().remove(fileId)) {
            prefs().edit().putStringSet(KEY, new LinkedHashSet<>(followed)).apply();
        }
    }
}
