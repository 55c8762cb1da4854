/*
 * Shows one web page in a WebView supplied by WebViewBaseActivity, along with a close button, a
 * progress indicator and an error panel that retries on tap. readBundle supplies the url and
 * title. initView installs a WebClient and a ChromeClient and adds the WebView to its frame, and
 * initData loads the url. WebClient opens links whose suffix UrlUtil marks as external in another
 * app and loads http links in place. For a 'checkuserlogin' request it sends account data to the
 * page's javascript postUserInfo function, going through the login screen first when no account is
 * present. The pageLoaded, loadError and pendingUserInfoPost flags carry state between these
 * callbacks, onClick and onResume.
 */
package com.galvovex.reader.home.ui.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.reader.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.base.WebViewBaseActivity;
import com.galvovex.reader.common.BaseWebChromeClient;
import com.galvovex.reader.common.BaseWebViewClient;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.reader.util.ColorTintUtils;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.UrlUtil;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceWebViewActivity extends WebViewBaseActivity {
    @Bind(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @Bind(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    /**
     * pageLoaded and loadError together decide whether onPageFinished shows the page or the error
     * panel. A retry from the error panel resets both to false.
     */
    private boolean pageLoaded = false;
    private boolean loadError = false;
    /**
     * Set when the page asks for user data. onResume checks it so that the data is sent once the
     * user returns from login.
     */
    private boolean pendingUserInfoPost = false;
    private String columnName;
    private String url;

    private class WebClient extends BaseWebViewClient {
        private WebClient(Context context) {
            super(context);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // This only shows the indicator; ChromeClient.onProgressChanged hides it again at 100.
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The method always returns true, so the WebView never navigates on its own. The
            // branches below decide what happens, and a URL matching none of them is not loaded.
            super.shouldOverrideUrlLoading(webView, url);
            LogUtil.debug(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url);
            // Links whose suffix UrlUtil treats as external are handed to another app through
            // ACTION_VIEW.
            if (!StringUtil.isEmpty(url) && UrlUtil.isExternalType(UrlUtil.getSuffix(url))) {
                Uri uri = Uri.parse(url);
                Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                startActivity(viewIntent);
            } else if (!StringUtil.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                // http and https links load in this WebView and join its history, which the back
                // key and back icon step through.
                HomeServiceWebViewActivity.this.webView.loadUrl(url);
            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                // 页面请求用户信息：未登录先去登录，回到页面后在onResume中回传
                pendingUserInfoPost = true;
                Account account = getAccountInfo();
                if (account == null) {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(HomeServiceWebViewActivity.this, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    loginIntent.putExtras(bundle);
                    startActivity(loginIntent);
                } else {
                    // When the user is already signed in, the data is posted at once, and
                    // postUserInfo's runnable clears pendingUserInfoPost.
                    postUserInfo();
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Every error shows the panel, but only host lookup, timeout and connect errors set
            // loadError. That flag stops onPageFinished from marking the page loaded.
            showError(true);
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient
                    .ERROR_TIMEOUT ||
                    errorCode == WebViewClient.ERROR_CONNECT) {
                loadError = true;
            }
            LogUtil.error("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // pageLoaded becomes true only on a finish with no network error so far, and it stays
            // true until a retry. For example, after a timeout and then a finish, loadError is
            // true and pageLoaded is false, so the panel stays shown.
            if (!pageLoaded && !loadError) {
                pageLoaded = true;
            }
            if (pageLoaded) {
                showError(false);
            } else {
                showError(true);
            }
            // The page title replaces the toolbar title only when it is non-empty and
            // StringUtil.isInvalid does not reject it.
            if (!StringUtil.isEmpty(webView.getTitle()) && !StringUtil.isInvalid(webView.getTitle())) {
                setTitle(webView.getTitle());
            }
        }
    }

    private class ChromeClient extends BaseWebChromeClient {
        private ChromeClient() {
            super(HomeServiceWebViewActivity.this);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Page titles are shown only when no columnName was given.
            if (StringUtil.isEmpty(columnName)) {
                setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 percent the indicator is hidden, and any smaller value shows it again.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.img_right_submit, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right_submit:
                finish();
                break;
            case R.id.layout_error:
                // A retry clears both flags before reloading, so the next onPageFinished can mark
                // the page loaded. Rapid repeat taps are ignored.
                if (!DigitalModeUtil.isFastDoubleClick()) {
                    loadError = false;
                    pageLoaded = false;
                    initData();
                    showError(false);
                }
                break;
        }
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        columnName = bundle.getString("columnName");
        url = bundle.getString("url");
        LogUtil.debug(TAG, TAG + "-m_url-" + url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_webview_activity;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getColumnName() {
        return columnName;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        setSwipeBackEnable(false);
        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setImageDrawable(
                ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_close),
                        ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        // App cache is turned off for a non-null url that lacks 'exampleportal'. With a null url
        // the setting is left as it is.
        if (url != null) {
            if (!url.contains("exampleportal")) {
                webView.getSettings().setAppCacheEnabled(false);
            }
        }
        // The WebClient is built with the application context, while the ChromeClient is built
        // with the activity.
        webView.setWebViewClient(new HomeServiceWebViewActivity.WebClient(ReaderApplication.getInstace().getApplicationContext()));
        webView.setWebChromeClient(new HomeServiceWebViewActivity.ChromeClient());
        // The WebView comes from the base class and is only placed in the layout here, which is
        // why onDestroy removes it from this frame.
        flHomeWebviewActivity.addView(webView);

        ImageView img = ButterKnife.findById(this, R.id.img_left_navagation_back);
        img.setImageDrawable(
                ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                        ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the back key, the toolbar back icon steps back in web history before it
                // closes the activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends user data held over from a checkuserlogin request. If no account is available
        // after login, nothing is posted, and the flag is still cleared.
        if (pendingUserInfoPost) {
            this.postUserInfo();
            pendingUserInfoPost = false;
        }

        webView.onResume();
    }

    private void postUserInfo() {
        final Account account = getAccountInfo();
        if (account != null) {
            // The page call is posted to the UI thread because WebView methods must run there.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pendingUserInfoPost = false;
                    String page = webView.getUrl();
                    // Nothing is sent if the current page or the starting url is null, or if the
                    // user has moved to a page on a different host from the starting url.
                    if (page == null || url == null || !TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(url).getHost())) {
                        return;
                    }
                    SharedPreferences sp = mContext.getSharedPreferences("user_info", MODE_PRIVATE);
                    // A missing stored password becomes "0".
                    String pswd = sp.getString("password", "0");
                    // JSONObject.quote turns the account text into a quoted, escaped JavaScript
                    // string literal, so the page function receives it as one argument.
                    HomeServiceWebViewActivity.this.webView.loadUrl("javascript: postUserInfo(" +
                            org.json.JSONObject.quote(Account.getPostUserInfo(account, pswd)) + ")");
                }
            });
        }
    }

    /**
     * The error panel and the web frame are shown exclusively: one is visible and the other is
     * gone.
     */
    public void showError(boolean isError) {
        if (isError) {
            layoutError.setVisibility(View.VISIBLE);
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // result is true only when back stepped through web history. A back key with no history
        // finishes the activity and returns false. Other keys return false without reaching
        // super.onKeyDown.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached and destroyed after the base class's onDestroy, then set to
        // null. The null checks cover a frame or WebView that was never set or was already
        // cleared.
        if (flHomeWebviewActivity != null) {
            flHomeWebviewActivity.removeView(webView);
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
