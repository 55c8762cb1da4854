/*
 * Shows one subscription column's logo and name above a list of its articles. The Bundle arguments
 * are read first, the header and list are built next, and then initData fetches the column's
 * articles from the server's getArticles. The reply's "list" array is copied, object by object,
 * into the same articles list the ArticleListAdapter holds. An empty-state view appears when the
 * column has no articles or the request fails.
 */
package com.galvovex.reader.subscribe.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.config.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import adapters.ArticleListAdapter;
import callback.RequestCallback;
import net.HttpService;

/**
 * A subscription column ("cid"): its logo ("logourl") and name ("news_title") over its articles
 * (the server's getArticles); a tap opens an article.
 */
public class SubDetailActivityK extends BaseActivity {
    private String cid;
    private String title;
    private String logoUrl;
    /**
     * The adapter is given this same list, so it is cleared and refilled in place, never replaced;
     * a new list would leave the adapter drawing the old rows.
     */
    private final ArrayList<HashMap<String, String>> articles = new ArrayList<>();
    private ArticleListAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sub_detail;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // A missing "cid" becomes "", so the URL encoding in initData never gets null; logoUrl has
        // no default and may be null.
        cid = bundle.getString("cid", "");
        title = bundle.getString("news_title", "");
        logoUrl = bundle.getString("logourl");
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.sub_detail_name_tv)).setText(title);
        // The placeholder drawable shows until the logo loads, and also stays when logoUrl is null
        // or fails to load.
        Glide.with(this).load(logoUrl).placeholder(R.drawable.ic_topic_discuss_image11).into((ImageView) findViewById(R.id.sub_detail_logo_iv));
        adapter = new ArticleListAdapter(this, articles, null);
        adapter.setSubscriptionMode(true);
        ((ListView) findViewById(R.id.sub_detail_lv)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        String url;
        try {
            // The column id is URL-encoded (UTF-8), so a space becomes "+"; if building the URL
            // throws, the screen shows neither rows nor the empty view.
            url = AppConfig.getInstance().getApiUrl() + "/getArticles?columnID=" + URLEncoder.encode(cid, "UTF-8");
        } catch (Exception e) {
            return;
        }
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                articles.clear();
                try {
                    JSONArray list = new JSONObject(result).optJSONArray("list");
                    // If the reply has no "list" array, the loop does not run and the list stays
                    // empty, which then shows the empty view.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        HashMap<String, String> article = new HashMap<>();
                        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            // Every field of the article object is flattened to a string with
                            // optString, so nested objects and numbers arrive as text under their
                            // own keys.
                            article.put(key, item.optString(key));
                        }
                        articles.add(article);
                    }
                } catch (Exception e) {
                    // A parse error midway would leave some rows added, so the list is cleared and
                    // the reply counts as empty.
                    articles.clear();
                }
                findViewById(R.id.sub_detail_empty_tv).setVisibility(articles.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                findViewById(R.id.sub_detail_empty_tv).setVisibility(android.view.View.VISIBLE);
            }
        });
    }
}
