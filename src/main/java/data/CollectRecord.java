package data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.provider.CollectProvider;

import collectdb.CollectColumns;

/**
 * The articles collected on this device, by article id: the favourites of CollectProvider, which
 * the member centre lists.
 */
public class CollectRecord {
    private static final CollectRecord INSTANCE = new CollectRecord();

    public static CollectRecord getInstance() {
        return INSTANCE;
    }

    private ContentResolver resolver() {
        return ReaderApplication.getInstance().getContentResolver();
    }

    public boolean isCollected(String newsId) {
        Cursor cursor = resolver().query(CollectProvider.CONTENT_URI, null, CollectColumns.NEWS_ID + " = ?", new String[]{newsId}, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /** Keeps the article among the favourites; true when it was kept. */
    public boolean addCollect(String title, String imageUrl, String newsId, String columnId, String dataType) {
        ContentValues favourite = new ContentValues();
        favourite.put(CollectColumns.TITLE, title);
        favourite.put(CollectColumns.ICON, imageUrl);
        favourite.put(CollectColumns.NEWS_ID, newsId);
        favourite.put(CollectColumns.COLUMN_ID, columnId);
        favourite.put(CollectColumns.DATA_TYPE, dataType);
        favourite.put(CollectColumns.COLLECT_TIME, System.currentTimeMillis());
        return resolver().insert(CollectProvider.CONTENT_URI, favourite) != null;
    }

    /** Takes the article off the favourites; true when it was among them. */
    public boolean removeCollect(String newsId) {
        return resolver().delete(CollectProvider.CONTENT_URI, CollectColumns.NEWS_ID + " = ?", new String[]{newsId}) > 0;
    }
}
