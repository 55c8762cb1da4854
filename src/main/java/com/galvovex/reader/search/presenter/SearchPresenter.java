/*
 * Checks a search request, builds the query URL and turns the JSON reply into a list of string
 * maps for the SearchView. The view field is shared by search and destroy, and every callback
 * checks it for null, so destroy makes pending answers harmless. A null view or a blank keyword
 * returns with no callback at all. A missing network shows the net error before any request is
 * sent.
 */
package com.galvovex.reader.search.presenter;

import android.content.Context;

import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.search.view.SearchView;
import com.galvovex.reader.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import callback.RequestCallback;
import net.HttpService;

/**
 * Runs article searches on the news service (search?key=...&start=offset) and hands each page of
 * results to the SearchView. isSearchPaper also asks for newspaper articles. After destroy no
 * answer reaches the view.
 */
public class SearchPresenter {
    private final Context context;
    private SearchView searchView;

    public SearchPresenter(Context context, SearchView searchView) {
        this.context = context;
        this.searchView = searchView;
    }

    public void search(String keyword, int pageOffset, boolean isSearchPaper) {
        if (searchView == null) {
            return;
        }
        // A keyword of only whitespace, such as "  ", is ignored silently and the view gets no
        // error.
        if (keyword == null || keyword.trim().length() == 0) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            searchView.showNetError();
            return;
        }
        String url;
        try {
            // The keyword is URL-encoded as UTF-8, so "a b" becomes "a+b". pageOffset goes in as
            // written and the flag goes in as 1 or 0.
            url = AppConfig.getInstance().getApiUrl() + "/search?key=" + URLEncoder.encode(keyword, "UTF-8")
                    + "&start=" + pageOffset + "&searchPaper=" + (isSearchPaper ? 1 : 0);
        } catch (java.io.UnsupportedEncodingException e) {
            searchView.showError(e.getMessage());
            return;
        }
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (searchView != null) {
                    searchView.showLoading();
                }
            }

            @Override
            public void onSuccess(String result) {
                // The view may have been cleared by destroy while the request was running.
                if (searchView == null) {
                    return;
                }
                searchView.hideLoading();
                ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                boolean hasMore = false;
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing hasMore reads as false, and a missing list gives an empty page.
                    hasMore = json.optBoolean("hasMore", false);
                    JSONArray items = json.optJSONArray("list");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        Iterator<String> keys = item.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // optString gives the string form of each value, numbers and nested
                            // objects included, so every field of an item is stored as a String.
                            map.put(key, item.optString(key));
                        }
                        list.add(map);
                    }
                } catch (Exception e) {
                    // A malformed reply or an item that is not an object reports the exception
                    // message and skips loadSearchData, so no partial page is shown.
                    searchView.showError(e.getMessage());
                    return;
                }
                searchView.loadSearchData(list, hasMore);
            }

            @Override
            public void onFail(String error) {
                if (searchView != null) {
                    searchView.hideLoading();
                    searchView.showError(error);
                }
            }
        });
    }

    public void destroy() {
        searchView = null;
    }
}
