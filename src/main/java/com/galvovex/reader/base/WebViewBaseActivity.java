package com.galvovex.reader.base;

import android.os.Bundle;

import com.galvovex.reader.common.AccountManager;
import com.galvovex.reader.common.AnalyticsManager;
import com.galvovex.reader.memberCenter.beans.Account;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Base of the reader tree's web screens: the launch extras go to readBundle, the layout comes from
 * getLayoutId, the title from getColumnName, and initView creates the web view (JavaScript and DOM
 * storage on) that the screen adds to its layout.
 */
public abstract class WebViewBaseActivity extends BaseActivity {
    public WebView webView;

    /** The layout; 0 when the screen gives its layout through getLayoutResId instead. */
    protected int getLayoutId() {
        return 0;
    }

    /** The launch extras, for screens that read them here. */
    protected void readIntentExtras(Bundle extras) {
    }

    protected void parseArguments(Bundle bundle) {
    }

    protected boolean isToolbarEnabled() {
        return hasToolbar();
    }

    protected String getToolbarTitle() {
        return null;
    }

    protected boolean isTitleBarVisible() {
        return !isTitleBarHidden();
    }

    protected boolean isLoginRequired() {
        return false;
    }

    protected boolean isTranslucent() {
        return isTranslucentStatusBar();
    }

    protected boolean isBackEnabled() {
        return showBackNavigation();
    }

    protected boolean isSwipeBackDisabled() {
        return !isSwipeBackEnabled();
    }

    /** Whether the web view may answer from its cache. */
    public boolean isOpenCache() {
        return true;
    }

    /** Reading statistics: the article page was shown. */
    protected void commitDataShowAnalysis(String columnName, String articleId) {
        AnalyticsManager.getInstance().recordArticleView("show", columnName, articleId);
    }

    /** Reading statistics: the article page was left. */
    protected void commitDataBackAnalysis(String columnName, String articleId) {
        AnalyticsManager.getInstance().recordArticleView("back", columnName, articleId);
    }

    /** Reading an article earns points: the signed-in member's score is refreshed. */
    protected void commitJifenUserBehavior(int articleId) {
        Account account = getAccountInfo();
        if (account != null) {
            AccountManager.getInstance().updateScore("" + account.getUid());
        }
    }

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
        settings.setCacheMode(isOpenCache() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    protected void readArguments(Bundle bundle) {
        readBundle(bundle);
        readIntentExtras(bundle);
        parseArguments(bundle);
    }

    @Override
    protected String getTitleText() {
        return getColumnName();
    }
}
