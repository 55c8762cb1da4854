package helper;

import com.galvovex.product.ReaderApplication;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import http.HttpClientProvider;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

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
}
