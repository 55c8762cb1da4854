package helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gets an author's articles ready for the list: each row without an author id gets the author's.
 */
public class NewsListHelper {

    public static void handleNewsList(Activity activity, ArrayList<HashMap<String, String>> newsList, String authorId) {
        if (newsList == null || authorId == null) {
            return;
        }
        for (HashMap<String, String> row : newsList) {
            if (row.get("authorID") == null) {
                row.put("authorID", authorId);
            }
        }
    }
}
