/*
 * Shows a web page inside a WebView reached through an SSO login link, so the user arrives signed
 * in. buildSsoUrl wraps a target address in a simpleLogin link carrying device id, token and uid.
 * WebPageClient handles every navigation itself: .apk links go to the system, links containing
 * "redirect.app" keep their query and reload it through the login endpoint, and other http(s)
 * links load in place. EventBus login and logout events rebuild the current page for the new
 * account. The fragment registers in onLoadData and unregisters in onDestroy.
 */
package com.galvovex.product.home.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import base.BaseWebFragment;

import events.AccountEvents;
import com.galvovex.reader.common.EventMessages;

public class HomeSSOWebViewFragment extends BaseWebFragment {
    private final String logTag = "HomeSSOWebViewFragment";

    @Bind(R.id.url)
    TextView urlText;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.imgbtn_webview_back)
    ImageButton imgbtnWebviewBack;
    @Bind(R.id.fl_home_webview)
    FrameLayout flHomeWebview;

    /**
     * initialUrl is the target from the arguments; currentUrl is whatever was last loaded or
     * intercepted and is what login events rewrap.
     */
    private String initialUrl, currentUrl;
    private int columnId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        initialUrl = args.getString("url");
        columnId = args.containsKey("thisAttID") ? args.getInt("thisAttID") : 0;

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Both clients are set before the WebView is added to the container, so the first page
        // load already reports progress and back state.
        webView.setWebViewClient(new WebPageClient());
        webView.setWebChromeClient(new WebChromeProgressClient());
        flHomeWebview.addView(webView);
    }

    private String buildSsoUrl(String redirectUrl, Account account) {
        // With no account both values stay empty, giving a link with blank token and uid that
        // logout also uses.
        String token = "",uid="";
        if (account != null) {
            token = account.getMember().getToken();
            uid = account.getMember().getUid();
        }
        String url = readerApp.ssoApiUrl + "/simpleLogin?code=wz&devid=" + readerApp.deviceId
                + "&token=" + token + "&uid=" + uid + "&redirectUrl=" + Uri.encode(redirectUrl);
        // the token is masked in the log
        Log.i(logTag, url.replace("&token=" + token + "&", "&token=***&"));
        return url;
    }
    @Override
    protected void onLoadData() {
        // The subscriptions are sticky, so a login or logout event posted earlier can be delivered
        // during register, before currentUrl is built below.
        EventBus.getDefault().register(this);
        currentUrl = buildSsoUrl(initialUrl, getAccountInfo());
        webView.loadUrl(currentUrl);
    }

    private class WebPageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            currentUrl = url;
            urlText.setText(currentUrl);
            Log.i(AppConstants.TAG, AppConstants.TAG + "-shouldOverrideUrlLoading-url-" + currentUrl);
            // Returning true on every branch stops the WebView from loading the address itself, so
            // a URL that is not .apk, redirect.app or http(s) is not opened.
            if (currentUrl.endsWith(".apk")) {
                Uri uri = Uri.parse(currentUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (currentUrl.contains("redirect.app")) {
                // keep the query part to load it again after login
                int queryStart = currentUrl.indexOf("?");
                pendingParams = queryStart >= 0 ? currentUrl.substring(queryStart) : "";

                // When the app is initialized the redirect completes with the stored account;
                // otherwise the login screen opens and refreshLoginInfo finishes it once a login
                // event arrives.
                if (BaseApp.initialized) {
                    loadLoggedInUrl(getAccountInfo());
                } else {
                    Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                    startActivity(intent);

                }
            } else if (currentUrl.startsWith("http://") || currentUrl.startsWith("https://")) {
                webView.loadUrl(currentUrl);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The back button is shown only when the WebView has history to return to.
            imgbtnWebviewBack.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
        }

    }

    private class WebChromeProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar stays visible for every value below 100 and hides only on a
            // complete load.
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
            } else {
                proNewslist.setVisibility(View.VISIBLE);
            }
        }

    }

    @OnClick(R.id.imgbtn_webview_back)
    public void onClick(View view) {
        if (view.getId() == R.id.imgbtn_webview_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                imgbtnWebviewBack.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Holds the query of an intercepted redirect.app link until a login completes it;
     * loadLoggedInUrl sets it to null afterwards.
     */
    String pendingParams = "";

    private void loadLoggedInUrl(Account account) {
        if (!StringUtils.isBlank(pendingParams)) {
            // pendingParams starts with "?", so the token, device id and uid join as further query
            // parameters on the login endpoint.
            currentUrl = readerApp.ssoApiUrl + "/login" + pendingParams + "&token=" + account.getMember().getToken() + "&devid=" + readerApp.deviceId + "&uid=" + account.getMember().getUid();
            webView.loadUrl(currentUrl);
        }
        // Cleared even when nothing was loaded, so later login events take the plain SSO rewrap
        // path in refreshLoginInfo.
        pendingParams = null;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(AccountEvents.LoginInfoEvent event) {
        // Without a pending redirect the page being viewed is wrapped again in an SSO link with
        // the new account; with one, the stored redirect is completed.
        if (StringUtils.isBlank(pendingParams)) {
            if (!StringUtils.isBlank(currentUrl)) {
                currentUrl = buildSsoUrl(currentUrl, event.account);
                webView.loadUrl(currentUrl);
            }
        } else {
            loadLoggedInUrl(event.account);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(EventMessages.LogoutEvent event) {
        // History is cleared first so the back button cannot return to pages from the signed-in
        // session, then the initial target is reloaded without an account.
        webView.clearHistory();
        currentUrl = buildSsoUrl(initialUrl, null);
        webView.loadUrl(currentUrl);
    }

    @Override
    protected void onShow() {
    }

    @Override
    protected void onHide() {

    }
}
