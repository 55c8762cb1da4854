package helper;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import common.CommonUtil;
import http.HttpClientProvider;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import storage.PreferenceHelper;

/**
 * JSON objects as maps, and the blocking event post of the comment screens.
 */
public class HttpHelper {

    /** The members of a JSON object as text, or null when the text is not a JSON object. */
    public static HashMap<String, String> toMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    public static HashMap<String, String> jsonToMap(String json) {
        return toMap(json);
    }

    /** The address of the site's categories of a kind (getCats: QA question types, REGION regions, QADEP departments). */
    public static String buildCatsUrl(String apiAddress, int siteId, String type) {
        return apiAddress + "getCats?siteID=" + siteId + "&type=" + type;
    }

    /** As buildCatsUrl, under the ask-gov form's name (the address is its cache key too). */
    public static String buildKey(String apiAddress, int siteId, String type) {
        return buildCatsUrl(apiAddress, siteId, type);
    }

    /** The text of a GET of url, off the main thread; null when it fails. */
    public static String get(String url) {
        try (Response response = HttpClientProvider.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** As get, under the ask-gov form's name. */
    public static String fetch(String url) {
        return get(url);
    }

    /** The text of a GET of url for site siteId, off the main thread; null when it fails. */
    public static String requestString(String url, int siteId) {
        String address = url + (url.contains("?") ? "&" : "?") + "siteID=" + siteId;
        try (Response response = HttpClientProvider.getClient().newCall(new Request.Builder().url(address).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts an event (praise or share: id, type, eventType, ...) to {apiAddress}event and waits for
     * the answer, off the main thread. The answer is {"success": "true"|"false"}.
     */
    public static HashMap<String, String> post(String apiAddress, List<NameValuePair> params) {
        HashMap<String, String> result = new HashMap<>();
        result.put("success", "false");
        FormBody.Builder form = new FormBody.Builder();
        for (NameValuePair pair : params) {
            if (pair.getValue() != null) {
                form.add(pair.getName(), pair.getValue());
            }
        }
        String base = apiAddress != null ? apiAddress : ReaderApplication.getInstance().apiAddress;
        try (Response response = HttpClientProvider.getClient()
                .newCall(new Request.Builder().url(base + "event").post(form.build()).build()).execute()) {
            String body = response.body() != null ? response.body().string().trim() : "";
            result.put("success", String.valueOf(response.isSuccessful() && ("true".equals(body) || body.contains("\"success\":true"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Fetches a page of a column's news from {apiAddress}getArticles (rowNumber items after the
     * article lastFileId; count the items already shown) and keeps the reply in the cache for
     * fetchNewsMap, under the page and CommonUtil.getCurrentKey(). Off the main thread.
     */
    public static void requestNews(Context context, String apiAddress, int columnId, long startTime, int lastFileId,
                                   int count, int rowNumber, int parentColumnId) {
        String reply = get(apiAddress + "getArticles?columnID=" + columnId + "&parentColumnID=" + parentColumnId
                + "&lastFileID=" + lastFileId + "&count=" + rowNumber + "&startTime=" + startTime);
        if (reply != null) {
            PreferenceHelper.getInstance(context).putString(
                    newsKey(columnId, lastFileId, rowNumber, CommonUtil.getCurrentKey(), parentColumnId), reply);
        }
    }

    /** The page that requestNews kept, as {"list": its items, "count": their number}; null when none is kept. */
    public static HashMap<String, Object> fetchNewsMap(Context context, int columnId, int lastFileId, int rowNumber,
                                                       String key, int parentColumnId) {
        String reply = PreferenceHelper.getInstance(context).getString(newsKey(columnId, lastFileId, rowNumber, key, parentColumnId));
        if (reply == null) {
            return null;
        }
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        try {
            JSONArray items = new JSONObject(reply).optJSONArray("list");
            for (int i = 0; items != null && i < items.length(); i++) {
                list.add(toMap(items.getJSONObject(i).toString()));
            }
        } catch (Exception e) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("list", list);
        map.put("count", list.size());
        return map;
    }

    /** requestNews and then the items of the page fetched. */
    public static ArrayList<HashMap<String, String>> fetchNewsList(Context context, String apiAddress, int columnId,
                                                                   long startTime, int lastFileId, int count, int rowNumber, int parentColumnId) {
        requestNews(context, apiAddress, columnId, startTime, lastFileId, count, rowNumber, parentColumnId);
        return extractList(fetchNewsMap(context, columnId, lastFileId, rowNumber, CommonUtil.getCurrentKey(), parentColumnId));
    }

    /** The items of a page of fetchNewsMap; null when there is no page. */
    @SuppressWarnings("unchecked")
    public static ArrayList<HashMap<String, String>> extractList(HashMap<String, Object> map) {
        return map == null ? null : (ArrayList<HashMap<String, String>>) map.get("list");
    }

    /** The number of items of a page of fetchNewsMap; 0 when there is no page. */
    public static int getCount(HashMap<String, Object> map) {
        return map == null ? 0 : (Integer) map.get("count");
    }

    /** The text of a reply {"content": ...} (the leader résumé), or null when it has none. */
    public static String parseContent(String json) {
        HashMap<String, String> map = toMap(json);
        return map == null ? null : map.get("content");
    }

    private static String newsKey(int columnId, int lastFileId, int rowNumber, String key, int parentColumnId) {
        return "news_" + parentColumnId + "_" + columnId + "_" + lastFileId + "_" + rowNumber + "_" + key;
    }
}
