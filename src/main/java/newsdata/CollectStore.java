package newsdata;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

import java.util.HashSet;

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
}
