/*
 * Shows one web page in a WebView from the base activity, with a back, close and share bar, a
 * progress indicator and an error layout that retries on tap. The url, title, share flag and news
 * id come from the launch bundle; initViews puts the webView into the frame and installs the two
 * inner clients, and initData loads the url. The view client intercepts every navigation. It sends
 * file links and payment-app schemes to other apps and loads http(s) links itself. A login-check
 * link opens login or phone binding and sets needUserInfoSync, which onResume consumes to push
 * account data into the page through a JavaScript call.
 */
package com.galvovex.reader.newsdetail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.reader.R;
import com.galvovex.reader.ReaderApplication;
import com.galvovex.reader.core.AppConfig;
import com.galvovex.reader.core.ShareHelper;
import com.galvovex.reader.base.WebViewBaseActivity;
import com.galvovex.reader.common.BaseWebChromeClient;
import com.galvovex.reader.common.BaseWebViewClient;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.memberCenter.ui.NewLoginActivity;
import com.galvovex.reader.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StatusBarUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.util.UrlUtil;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

public class LinkWebViewActivity extends WebViewBaseActivity {
    private String logTag = "LinkWebViewActivity";

    @Bind(R.id.fl_web_view)
    FrameLayout flWebView;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;

    private String url;
    private String title;
    private String shareDesc;

    /**
     * pageLoaded and loadError together decide in onPageFinished whether the page or the error
     * layout is shown; a tap on the error layout resets both before reloading.
     */
    private boolean pageLoaded=false;
    private boolean loadError=false;
    /**
     * Only used to build the share link in shareShow.
     */
    private int newsId;
    private String shareFlag;
    private boolean showShare = true;
    /**
     * Set when the page asks for a login check; onResume then runs syncUserInfo once and clears
     * it, so account data reaches the page after the user returns from login.
     */
    private boolean needUserInfoSync = false;

    @OnClick({R.id.img_back, R.id.img_close, R.id.img_share, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Back walks the web history first and closes the screen only from the first page;
                // close always finishes at once.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.img_share:
                shareShow();
                break;
            case R.id.layout_error:
                // Retry is skipped on fast repeat taps; clearing both flags lets onPageFinished
                // mark the reload as a success.
                if (!DigitalModeUtil.isFastClick()) {
                    loadError = false;
                    pageLoaded=false;
                    initData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void parseArguments(Bundle bData) {
        url = bData.getString("url");
        title = bData.getString("title");
        // Bundle.getBoolean yields false when the key is absent, so a caller that omits
        // isShowShare hides the share icon despite the field's default of true; a missing fileId
        // likewise gives 0.
        showShare = bData.getBoolean("isShowShare");
        newsId= bData.getInt("fileId");
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.link_webview_activity;
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return null;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected boolean isSwipeBackDisabled() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The status bar is tinted with the theme color only on API levels above KITKAT.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.theme_color), 255);
        }
    }
    @Override
    protected void initViews() {
        super.initViews();
        setSwipeBackEnable(false);
        if (shareFlag != null && shareFlag.equals("false")) {
            imgShare.setVisibility(View.GONE);
        } else {
            imgShare.setVisibility(View.VISIBLE);
        }

        // This line sets the final visibility from showShare alone, replacing whatever the
        // shareFlag branch above chose.
        imgShare.setVisibility(showShare ? View.VISIBLE : View.GONE);

        // 向FrameLayout中添加webView
        flWebView.addView(webView);
        // App cache is switched off for urls that do not contain "newaircloud"; a null url leaves
        // the setting as it is.
        if (url!=null&&!url.contains("newaircloud")){
            webView.getSettings().setAppCacheEnabled(false);
        }
        // These clients route every navigation, load error and progress update through the inner
        // classes below.
        webView.setWebViewClient(new LinkWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
    }

    @Override
    protected void initData() {
        LogUtil.debug(logTag, logTag + "-url-:" + url);
        // The error-layout retry calls this again, reloading the original url rather than the page
        // that failed.
        webView.loadUrl(url);
    }

    /**
     * @param isError 是否加载错误
     */
    public void showError(boolean isError) {
        if (isError) {
            layoutError.setVisibility(View.VISIBLE);
            flWebView.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the sync at most once per flag set, typically on return from the login screen
        // opened by the view client.
        if(needUserInfoSync) {
            syncUserInfo();
            needUserInfoSync = false;
        }
        imgShare.setClickable(true);
        // Pairs with webView.onPause in onPause so the page is paused while the screen is hidden.
        webView.onResume();
    }

    //与前端同步用户信息，调用js方法
    private void syncUserInfo() {
        final Account account = getAccountInfo();
        // With no account nothing is posted, and the flag stays set, so the next onResume tries
        // again.
        if(null != account) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    needUserInfoSync = false;
                    String page = webView.getUrl();
                    if (page == null || LinkWebViewActivity.this.url == null
                            || !TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(LinkWebViewActivity.this.url).getHost())) {
                        return;
                    }
                    SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
                    // A missing stored password is sent as "0".
                    String password = sharedPreferences.getString("password", "0");
                    // JSONObject.quote wraps the payload in a quoted, escaped JavaScript string,
                    // so quotes or backslashes in the account data cannot break the postUserInfo
                    // call.
                    String url = "javascript: postUserInfo(" + org.json.JSONObject.quote(Account.getPostUserInfo(account, password)) + ")";
                    LogUtil.debug(TAG, TAG+",postUserInfo");
                    webView.loadUrl(url);
                }
            });
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * 分享
     */
    public void shareShow() {
        // Sharing is skipped silently when the title or url is null or empty.
        if (title == null || title.equals("") || url == null || url.equals("")) {
            return;
        }
        ShareHelper.getInstance(this).initShareParams("", "", "0", "3");
        // For example, with base url B and newsId 12 the link becomes B/link_detail?newsid=12_
        // followed by the post_sid string resource.
        String sid = AppConfig.getInstance().getBaseUrl() + "/link_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
        ShareHelper.getInstance(LinkWebViewActivity.this).share(title,"", "", shareDesc, sid,webView);
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when back was consumed by goBack; after finish, and for every other
        // key, it returns false so default handling still runs.
        boolean back = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            back = true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
            finish();
        }
        return back;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The webView is detached from its frame before being destroyed; clearCache(true) also
        // removes the disk cache and history is cleared, so nothing from this page stays for the
        // next instance.
        if (flWebView != null) {
            flWebView.removeAllViews();
            flWebView.destroyDrawingCache();
        }
        webView.destroyDrawingCache();
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        System.gc();
    }


    private class ProgressWebChromeClient extends BaseWebChromeClient {
        private ProgressWebChromeClient() {
            super(LinkWebViewActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The indicator is hidden only at exactly 100 and shown for any other value, so each
            // new navigation brings it back.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private class LinkWebViewClient extends BaseWebViewClient {
        private LinkWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every path ends in returning true, so the WebView never loads a URL on its own:
            // http(s) links are reloaded through webView.loadUrl, and schemes matched by no branch
            // are dropped.
            super.shouldOverrideUrlLoading(view, url);
                LogUtil.debug("=========shouldOverrideUrlLoading======", TAG + "-shouldOverrideUrlLoading-url-" + url);

                // Links whose suffix counts as an external file type open in another app through
                // ACTION_VIEW; if none can handle it the exception is only printed and the page
                // stays where it is.
                if(!StringUtil.isEmpty(url)&& UrlUtil.isExternalFileType(UrlUtil.getSuffix(url))){
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }


                // weixin and wechat links are handed to whatever app handles them; a failure is
                // only printed.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("weixin")||url.startsWith("wechat")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(intent);
                        LogUtil.debug("=========shouldOverrideUrlLoading======", TAG + "-shouldOverrideUrlLoading-url-" + url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("alipays:")||url.startsWith("alipay")) {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // When no app takes the alipay link, a dialog offers to open an install
                        // page in the browser or cancel.
                        new AlertDialog.Builder(mContext)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    mContext.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                    }
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.loadUrl(url);
                } else if (!url.startsWith("http://") && !url.startsWith("https://") && url.toLowerCase().contains("checkuserlogin")) {
                    //检查是否登录接口
                    if (getAccountInfo() == null) {
                        needUserInfoSync = true;
                        Intent loginIntent = new Intent();
                        loginIntent.setClass(LinkWebViewActivity.this, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        loginIntent.putExtras(bundle);
                        startActivity(loginIntent);
                    } else {
                        // A logged-in user with uType above 0 and no mobile number is sent to
                        // phone binding with a toast, but only when the isMustBingPhone resource
                        // is "1"; the sync below runs in either case.
                        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtil.isEmpty(getAccountInfo().getMobile())
                            && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            intent.putExtras(bundle);
                            intent.setClass(mContext, NewRegisterActivity2.class);
                            startActivity(intent);
                            ToastUtil.show(mContext, getResources().getString(R.string.please_bing_phone_msg));
                        }
                        needUserInfoSync = true;
                        syncUserInfo();
                    }

                }

            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error layout is shown for every error, but only codes -6, -8 and -2 set
            // loadError; for any other code onPageFinished later hides the layout again.
            showError(true);
            if (errorCode == -6 || errorCode == -8 || errorCode==-2) {
                loadError=true;
            }
            LogUtil.error("onReceivedError1 ", errorCode + " : " + failingUrl);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Example: a clean first load sets pageLoaded and shows the page; after a flagged
            // error, loadError stays true, so every later finish keeps the error layout until a
            // retry tap clears both flags.
            if (!pageLoaded&&!loadError){
                pageLoaded=true;
            }

            if (pageLoaded&&!loadError){
                showError(false);
            } else {
                showError(true);
            }
            if (webView.canGoBack()) {
            }
        }
    }
}
