package com.galvovex.reader.base;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Base of the reader tree's web screens: the launch extras go to readBundle, the layout comes from
 * getLayoutId, the title from getColumnName, and initView creates the web view (JavaScript and DOM
 * storage on) that the screen adds to its layout.
 */
public abstract class WebViewBaseActivity extends BaseActivity {
    public WebView webView;

    protected abstract int getLayoutId();

    protected void readBundle(Bundle bundle) {
    }

    protected String getColumnName() {
        return null;
    }

    /** Whether back closes the screen instead of going back in the page's history. */
    public boolean canBackFinish() {
        return true;
    }

    protected void initView() {
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    protected void readArguments(Bundle bundle) {
        readBundle(bundle);
    }

    @Override
    protected String getTitleText() {
        return getColumnName();
    }

    @Override
    protected void initViews() {
        initView();
    }
}
