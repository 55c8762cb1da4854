/*
 * Adapts a list of article maps to a ListView, reusing recycled rows and filling the title and
 * publish-time views from the map keys "title" and "publishTime".
 */
package com.galvovex.product.memberCenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.product.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of an offline-downloaded column's articles: each article's title, with its publish time when
 * showTime is set.
 */
public class OfflineDownloadArticlesAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<HashMap<String, String>> articles;
    private final boolean showTime;

    public OfflineDownloadArticlesAdapter(Context context, ArrayList<HashMap<String, String>> articles, Boolean showTime) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.articles = articles != null ? articles : new ArrayList<HashMap<String, String>>();
        // Boolean.TRUE.equals treats a null showTime as false without unboxing null.
        this.showTime = Boolean.TRUE.equals(showTime);
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is; only a new row is inflated, with no parent.
        if (view == null) {
            view = View.inflate(context, R.layout.read_record_item, null);
        }
        // Both text views are rewritten for every row, and the time becomes "" when showTime is
        // off, so a recycled row never keeps an old time; a missing key gives null, which shows as
        // empty.
        HashMap<String, String> article = articles.get(position);
        ((TextView) view.findViewById(R.id.news_item_title)).setText(article.get("title"));
        ((TextView) view.findViewById(R.id.publish_time)).setText(showTime ? article.get("publishTime") : "");
        return view;
    }
}
