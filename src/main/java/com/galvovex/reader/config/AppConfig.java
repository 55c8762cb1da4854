package com.galvovex.reader.config;

import com.galvovex.product.ReaderApplication;

/**
 * Addresses of the app's services (the string resource app_global_address, without its last
 * slash, for getApiUrl).
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The site address (app_global_address without "api/" and its last slash).
     */
    public String getBaseUrl() {
        String api = getApiUrl();
        return api.endsWith("/api") ? api.substring(0, api.length() - 4) : api;
    }

    public String getApiUrl() {
        String base = ReaderApplication.getInstace().getString(com.galvovex.product.R.string.app_global_address);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /**
     * The rows of one subscription column for the subscription list: its articles (the JSON array
     * text under "sub") from position start, each as a map of its fields, with the column's id
     * ("cid"), name ("subname") and logo ("suburl") added. An empty map or bad JSON gives no rows.
     */
    public static java.util.ArrayList<java.util.HashMap<String, String>> loadSubArticles(java.util.HashMap<String, Object> sub, int start) {
        java.util.ArrayList<java.util.HashMap<String, String>> rows = new java.util.ArrayList<>();
        Object articles = sub.get("sub");
        if (articles == null) {
            return rows;
        }
        try {
            org.json.JSONArray array = new org.json.JSONArray(String.valueOf(articles));
            for (int i = Math.max(start, 0); i < array.length(); i++) {
                org.json.JSONObject item = array.getJSONObject(i);
                java.util.HashMap<String, String> row = new java.util.HashMap<>();
                for (java.util.Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    row.put(key, item.optString(key));
                }
                row.put("cid", String.valueOf(sub.get("cid")));
                row.put("subname", String.valueOf(sub.get("subname")));
                row.put("suburl", String.valueOf(sub.get("suburl")));
                row.put("version", String.valueOf(sub.get("version")));
                row.put("isFirst", i == Math.max(start, 0) ? "true" : "false");
                rows.add(row);
            }
        } catch (org.json.JSONException e) {
            rows.clear();
        }
        return rows;
    }
}
