package cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import storage.PreferenceHelper;

/**
 * The news list of a column and the number of items held, kept in the app's cache
 * (storage.PreferenceHelper).
 */
public class NewsCache {

    public static void saveList(Context context, ArrayList<HashMap<String, String>> list, int columnId) {
        PreferenceHelper.getInstance(context).saveList("newsList_" + columnId, list);
    }

    /** The list kept for the column; an empty list when none is kept. */
    @SuppressWarnings("unchecked")
    public static ArrayList<HashMap<String, String>> loadList(Context context, int columnId) {
        Object list = PreferenceHelper.getInstance(context).getObject("newsList_" + columnId);
        return list == null ? new ArrayList<HashMap<String, String>>() : (ArrayList<HashMap<String, String>>) list;
    }

    public static void saveCount(Context context, int count) {
        PreferenceHelper.getInstance(context).putString("newsCount", String.valueOf(count));
    }

    public static int loadCount(Context context) {
        String count = PreferenceHelper.getInstance(context).getString("newsCount");
        return count == null ? 0 : Integer.parseInt(count);
    }
}
