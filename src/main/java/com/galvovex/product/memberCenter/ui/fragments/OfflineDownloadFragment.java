/*
 * Builds two lists on one screen: a multiple-choice list filled from the top-level columns
 * request, and a list of columns already kept in PreferenceHelper. Creating the view shows the
 * kept columns from the cache first, then requests the columns. The button starts one articles
 * request per ticked column, and each answer is stored before the kept list is rebuilt from the
 * cache. The four lists back the two ArrayAdapters directly, so they are refilled in place and
 * followed by notifyDataSetChanged, never replaced.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.ui.OfflineDownloadMoreActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.RequestCallback;
import net.HttpService;
import storage.PreferenceHelper;

/**
 * 离线下载 (column style 308, opened from the settings): the home columns to choose from; the button
 * fetches the chosen columns' articles and keeps each list in the cache under "offlineDownload_" +
 * column id, its name under "offlineDownloadName_" + column id, both keys listed under
 * "offlineDownloadKey" + BaseApp.mode (which the settings' clear cache removes). The kept columns are
 * listed from the cache with their article count; a tap opens OfflineDownloadMoreActivity with the
 * column's name and articles.
 */
public class OfflineDownloadFragment extends Fragment {
    /**
     * columnIds and columnNames are parallel: index i of both describes row i of the choice list,
     * which downloadChosenColumns relies on.
     */
    private final List<String> columnIds = new ArrayList<>();
    private final List<String> columnNames = new ArrayList<>();
    /**
     * keptIds and keptRows are parallel too: a tap at position p opens keptIds[p], while
     * keptRows[p] is the text shown.
     */
    private final List<String> keptIds = new ArrayList<>();
    private final List<String> keptRows = new ArrayList<>();
    private ArrayAdapter<String> columnAdapter;
    private ArrayAdapter<String> keptAdapter;
    private ListView columnList;
    private PreferenceHelper cache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offline_download_fragment, container, false);
        cache = PreferenceHelper.getInstance(getContext());
        columnList = view.findViewById(R.id.offline_column_list);
        columnAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, columnNames);
        columnList.setAdapter(columnAdapter);
        ListView keptList = view.findViewById(R.id.offline_kept_list);
        keptAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, keptRows);
        keptList.setAdapter(keptAdapter);
        keptList.setOnItemClickListener((parent, row, position, id) -> openKeptColumn(keptIds.get(position)));
        view.findViewById(R.id.offline_download_btn).setOnClickListener(v -> downloadChosenColumns());
        // Kept columns come from the cache alone, so they show at once, before any network answer.
        showKeptColumns();
        loadColumns();
        return view;
    }

    private void loadColumns() {
        HttpService.getInstance().get(getString(R.string.app_global_address) + "getColumns?parentColumnID=0", new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The lists are cleared only after "columns" is parsed, so a bad answer keeps
                    // the previous names; the exception is printed.
                    JSONArray columns = new JSONObject(result).getJSONArray("columns");
                    columnIds.clear();
                    columnNames.clear();
                    for (int i = 0; i < columns.length(); i++) {
                        columnIds.add(columns.getJSONObject(i).optString("columnID"));
                        columnNames.add(columns.getJSONObject(i).optString("columnName"));
                    }
                    columnAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    private void downloadChosenColumns() {
        // Holds ticks by row position, and a position never ticked reads as false; with no ticks
        // nothing is requested, and three ticks start three separate requests that each finish on
        // their own.
        SparseBooleanArray chosen = columnList.getCheckedItemPositions();
        for (int i = 0; i < columnIds.size(); i++) {
            if (chosen.get(i)) {
                downloadColumn(columnIds.get(i), columnNames.get(i));
            }
        }
    }

    private void downloadColumn(final String columnId, final String columnName) {
        HttpService.getInstance().get(getString(R.string.app_global_address) + "getArticles?columnID=" + columnId, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray list = new JSONObject(result).getJSONArray("list");
                    ArrayList<HashMap<String, String>> articles = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        HashMap<String, String> article = new HashMap<>();
                        // Every field of each article is copied as a string through optString,
                        // keeping the JSON's own keys, so numbers or nested objects become their
                        // text form.
                        for (Iterator<String> keys = list.getJSONObject(i).keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            article.put(key, list.getJSONObject(i).optString(key));
                        }
                        articles.add(article);
                    }
                    // The articles are saved before showKeptColumns reads the cache, so the new
                    // column appears in the rebuilt list.
                    keep(columnId, columnName, articles);
                    showKeptColumns();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    private void keep(String columnId, String columnName, ArrayList<HashMap<String, String>> articles) {
        cache.saveObject("offlineDownload_" + columnId, articles);
        cache.put("offlineDownloadName_" + columnId, columnName);
        List<String> keys = keptKeys();
        // Each key is recorded once only, so downloading column 5 again overwrites its data while
        // the index still holds just offlineDownload_5 and offlineDownloadName_5.
        for (String key : new String[]{"offlineDownload_" + columnId, "offlineDownloadName_" + columnId}) {
            if (!keys.contains(key)) {
                keys.add(key);
            }
        }
        // The index key carries BaseApp.mode, so each mode has its own index, while the data keys
        // are the same in every mode.
        cache.saveList("offlineDownloadKey" + BaseApp.mode, keys);
    }

    private List<String> keptKeys() {
        List<String> keys = cache.getList("offlineDownloadKey" + BaseApp.mode);
        // Returns a copy, so keep can add to it before saving without changing the list getList
        // returned; a missing entry gives an empty list.
        return keys == null ? new ArrayList<String>() : new ArrayList<>(keys);
    }

    @SuppressWarnings("unchecked")
    private void showKeptColumns() {
        keptIds.clear();
        keptRows.clear();
        for (String key : keptKeys()) {
            // Only data keys make a row; name keys are skipped, and a key whose object reads back
            // null stays in the index but shows no row.
            Object articles = key.startsWith("offlineDownload_") ? cache.getObject(key) : null;
            if (articles != null) {
                String columnId = key.substring("offlineDownload_".length());
                keptIds.add(columnId);
                // Row text is the name plus the article count: a column named 要聞 with 12 articles
                // shows 要聞（12篇）.
                keptRows.add(cache.getString("offlineDownloadName_" + columnId) + "（" + ((List<HashMap<String, String>>) articles).size() + "篇）");
            }
        }
        keptAdapter.notifyDataSetChanged();
    }

    private void openKeptColumn(String columnId) {
        Bundle bundle = new Bundle();
        bundle.putString("columnName", cache.getString("offlineDownloadName_" + columnId));
        bundle.putSerializable("list", (ArrayList<?>) cache.getObject("offlineDownload_" + columnId));
        Intent intent = new Intent(getContext(), OfflineDownloadMoreActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
