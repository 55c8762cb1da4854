package articledata;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.product.ReaderApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The articles this device has praised, by article id, kept in the preferences file
 * "article_praise" so the praised look survives a restart.
 */
public class PraiseCache {
    private static final PraiseCache INSTANCE = new PraiseCache();
    private static final String KEY = "praised";

    public static PraiseCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ReaderApplication.getInstance().getSharedPreferences("article_praise", Context.MODE_PRIVATE);
    }

    public synchronized boolean contains(String id) {
        return prefs().getStringSet(KEY, new HashSet<String>()).contains(id);
    }

    /** Records the praise; true once it is recorded. */
    public synchronized boolean add(String id) {
        Set<String> ids = new HashSet<>(prefs().getStringSet(KEY, new HashSet<String>()));
        ids.add(id);
        prefs().edit().putStringSet(KEY, ids).apply();
        return true;
    }

    public synchronized void remove(String id) {
        Set<String> ids = new HashSet<>(prefs().getStringSet(KEY, new HashSet<String>()));
        ids.remove(id);
        prefs().edit().putStringSet(KEY, ids).apply();
    }

    public boolean isPraised(String id) {
        return contains(id);
    }

    public boolean isPraisedLocal(String id) {
        return contains(id);
    }

    /** Records a praise the server accepted and answers the praised state (true). */
    public boolean isPraisedCached(String id) {
        return add(id);
    }

    public boolean addPraise(String id) {
        return add(id);
    }

    public void removePraise(String id) {
        remove(id);
    }

    public boolean hasPraised(String id) {
        return contains(id);
    }
}
