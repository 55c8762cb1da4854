/*
 * Shows the full list of offline-downloaded articles handed over in the launch arguments.
 * readArguments keeps the bundle, and initData takes the header text from "columnName" (defaulting
 * to 离线下载) and the rows from "list", a serialized list of string maps, which it gives to
 * OfflineDownloadArticlesAdapter.
 */
package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.adapter.OfflineDownloadArticlesAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineDownloadMoreActivity extends BaseActivity {

    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;

    @Bind(R.id.offline_more_list)
    ListView listView;

    private Bundle savedArguments;

    private ArrayList<HashMap<String, String>> articleList;

    private OfflineDownloadArticlesAdapter articlesAdapter;

    @Override
    protected void readArguments(Bundle bundle) {
        this.savedArguments = bundle;
    }

    @Override
    protected void initData() {
        String columnName = savedArguments.getString("columnName", "离线下载");
        tvHomeTitle.setText(columnName);
        // Raw cast: the "list" extra must be an ArrayList of HashMap<String, String>; if the key
        // is absent the adapter receives null.
        articleList = (ArrayList) savedArguments.getSerializable("list");
        articlesAdapter = new OfflineDownloadArticlesAdapter(context, articleList, Boolean.TRUE);
        listView.setAdapter(articlesAdapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.offline_download_more_acitivty;
    }

    @Override
    protected void onPreInit() {

    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

}
