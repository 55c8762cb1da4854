package newsdata;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The articles collected on this device, by article id, in the preferences file
 * "article_collect" (key "collected").
 */
public class CollectStore {
    private static final CollectStore INSTANCE = new CollectStore();

    public static CollectStore getInstance() {
        return INSTANCE;
    }

    public boolean isCollected(String id) {
        return ReaderApplication.getInstance().getSharedPreferences("article_collect", Context.MODE_PRIVATE)
                .getStringSet("collected", new HashSet<String>()).contains(id);
    }

    /** Keeps the article as collected; true once it is kept. title, image and type are not kept. */
    public synchronized boolean addCollect(String title, String imageUrl, String id, String articleType) {
        SharedPreferences prefs = ReaderApplication.getInstance().getSharedPreferences("article_collect", Context.MODE_PRIVATE);
        Set<String> ids = new HashSet<String>(prefs.getStringSet("collected", new HashSet<String>()));
        ids.add(id);
        prefs.edit().putStringSet("collected", ids).apply();
        return true;
    }

    /** Drops the article from the collected ones; true once it is dropped. */
    public synchronized boolean removeCollect(String id) {
        SharedPreferences prefs = ReaderApplication.getInstance().getSharedPreferences("article_collect", Context.MODE_PRIVATE);
        Set<String> ids = new HashSet<String>(prefs.getStringSet("collected", new HashSet<String>()));
        ids.remove(id);
        prefs.edit().putStringSet("collected", ids).apply();
        return true;
    }
}
