/*
 * Shows one column as a web page. readArguments takes the column and the "URL" extra,
 * initViewsAndEvents attaches the inherited webView to the frame with two clients, and
 * loadFirstData loads the URL. Link taps inside the page do not navigate in place;
 * LinkWebViewClient opens each one in LinkWebViewActivity. The progress bar is shown when a page
 * starts and while progress is below 100, and is hidden at 100.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.bean.Column;
import com.galvovex.product.newsdetail.LinkWebViewActivity;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import clickfilter.ClickFilter;

import base.BaseWebFragment;

/**
 * webView
 */

public class NewsWebViewFragment extends BaseWebFragment {


    @Bind(R.id.fl_news_webview)
    FrameLayout flNewsWebview;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    //栏目
    private Column column = null;

    //栏目名称
    private String columnName = "";

    //parentColumn ID
    protected int parentColumnId = 0;

    //url
    private String url;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.news_webview_fragment;
    }

    @Override
    protected void loadFirstData() {
        // url comes from readArguments, so that must run before this.
        webView.loadUrl(url);
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void readArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
        // A bundle without "theParentColumnID" gives 0.
        parentColumnId = bundle.containsKey("theParentColumnID") ? bundle.getInt("theParentColumnID") : 0;
        url = bundle.getString("URL");
        columnName = column.getColumnName();
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        webView.setWebViewClient(new LinkWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        // The WebView comes from the base class; it is placed into this layout's frame here.
        flNewsWebview.addView(webView);

    }

    private class LinkWebViewClient extends WebViewClient {
        /**
         * Left empty: ProgressChromeClient hides the bar when progress reaches 100.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            proNewslist.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(AppConstants.TAG, AppConstants.TAG + "-shouldOverrideUrlLoading-url-" + url);
            // A tap that ClickFilter counts as too fast returns true with no activity, so the link
            // neither loads here nor opens.
            if (ClickFilter.isFastClick()) {
                return true;
            }
            Intent intent = new Intent(context,
                    LinkWebViewActivity.class);
            boolean isScore = false;
            Bundle bundle = new Bundle();
            // The new screen gets the URL with the score, bottom bar and share options off and the
            // title shown.
            bundle.putBoolean("isScore", isScore);
            bundle.putBoolean("isPaperfromcolumn", true);
            bundle.putString("URL", url);
            bundle.putString("bottomBar", "false");
            bundle.putBoolean("isShowShare", false);
            bundle.putString("isHasShare", "false");
            bundle.putBoolean("isVisiTitle", true);
            intent.putExtras(bundle);
            startActivity(intent);
            // Returning true keeps this WebView on the column page while the link opens in its own
            // activity.
            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any progress below 100 shows the bar again, so it stays up until the final 100
            // report.
            if (newProgress == 100) {
                if (proNewslist != null)
                    proNewslist.setVisibility(View.GONE);
            } else {
                if (proNewslist != null)
                    proNewslist.setVisibility(View.VISIBLE);
            }
        }
    }
}
