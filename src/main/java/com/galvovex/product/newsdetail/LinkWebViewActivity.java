/*
 * Shows a web page in a WebView built at runtime, with a title bar, share button, bottom bar and
 * close button that are shown or hidden by launch arguments, and tracks the favorite state of the
 * item through a FavoritePresenter. readArguments fills fields from the bundle. onPreInit then
 * creates the WebView, appends a user id to vote URLs and configures the view, and initData sets
 * visibilities, starts the favorite check and loads the URL. initData uses the webView made in
 * onPreInit, so onPreInit has to run first. Page file inputs open an image chooser with request
 * code 1, and onActivityResult hands the chosen or captured image back to the waiting WebView
 * callback.
 */
package com.galvovex.product.newsdetail;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;
import com.umeng.analytics.MobclickAgent;

import contract.FavoriteView;

import presenter.FavoritePresenter;

import share.ShareHelper;

import utils.AnalyticsHelper;
import utils.DeviceUtils;
import utils.NewsStatisticsManager;
import utils.ToastUtils;

import task.TaskManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Registered with ARouter under this path. As a FavoriteView it receives favorite-state callbacks
 * from the presenter it attaches in initData.
 */
@Route(path = "/app/linkWebView")
public class LinkWebViewActivity extends BaseActivity implements FavoriteView {
  @Bind(R.id.fl_web_view) FrameLayout flWebView;
  @Bind(com.galvovex.reader.R.id.content_init_progressbar) MaterialProgressBar contentInitProgressbar;
  @Bind(R.id.img_back) ImageView imgBack;
  @Bind(R.id.img_close) ImageView imgClose;
  @Bind(R.id.img_share) ImageView imgShare;
  @Bind(R.id.ll_LinkWeb_Back) LinearLayout ll_LinkWeb_Back;
  @Bind(R.id.ll_LinkWeb_More) LinearLayout ll_LinkWeb_More;
  @Bind(R.id.rl_LinkWeb_title) RelativeLayout rl_LinkWeb_title;
  @Bind(R.id.ll_LinkWeb) LinearLayout ll_LinkWeb;
  @Bind(R.id.tv_LinkWeb_Title) TypefaceTextViewInCircle tv_LinkWeb_Title;
  @Bind(R.id.rl_LinkWeb_BottomBar) RelativeLayout rl_LinkWeb_BottomBar;
  /**
   * Bound as a plain View; it is shown only when paperFromColumn is set.
   */
  @Bind(R.id.close) View closeBtn;
  private String url;
  private String title;
  private String imageUrl;
  /**
   * Item id used by the favorite check, by analytics and share statistics, and by saveCacheEntry
   * in onDestroy; it is 0 when the argument is absent.
   */
  private int newsId;
  private WebView webView;
  private String tag = "LinkWebViewActivity";
  private String fullNodeName;
  private int favState = 0;//收藏的状态：0-未收藏，1-已收藏
  private boolean favPending = false;
  /**
   * favorited and favState change together throughout this class: true goes with 1 and false goes
   * with 0.
   */
  private boolean favorited = false;
  /**
   * Stays "0" when no account member is loaded, and is sent as-is to checkFavoriteState.
   */
  private String userId = "0";
  private String fallbackUserId = "0";
  private String appBarTitle;
  private boolean titleVisible;
  private boolean bottomBarVisible;
  private boolean shareVisible;
  private boolean paperFromColumn;
  private Window activityWindow;
  private WindowManager.LayoutParams windowParams;
  private FavoritePresenter presenter;
  /**
   * Single-Uri upload callback. onActivityResult gives it the picked Uri or, when there is none,
   * cameraImageUri, and then clears it.
   */
  private ValueCallback<Uri> fileCallback;
  /**
   * Set by onShowFileChooser and cleared after one value, or null, has been delivered.
   */
  private ValueCallback<Uri[]> filePathCallbacks;
  /**
   * File the camera apps are told to write to. It is returned to the page when the chooser result
   * carries no Uri.
   */
  private Uri cameraImageUri;
  /**
   * Only the exact string "false" hides imgShare; null or any other value shows it.
   */
  private String shareEnabled;
  /**
   * Falls back to url the first time a share finds it blank.
   */
  private String shareUrl;
  private String uid;

  /**
   * The gallery GET_CONTENT intent for images is the chooser's main intent, and one camera intent
   * per installed capture activity is added as an initial intent, so both kinds of source appear
   * in one list.
   */
  private void openImageChooser() {
    File file =
        new File(ReaderApplication.getInstace().externalFilesPath + "/" + Environment.DIRECTORY_PICTURES + "/MyApp");
    // The directory tree is created up front so a camera app can write the photo file into it.
    if (!file.exists()) {
      file.mkdirs();
    }
    // Timestamped name, e.g. a clock reading of 123456 gives ".../MyApp/IMG_123456.jpg".
    String pictureFilePath = file + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
    // Overwritten on each call, so only the newest chooser's photo path is reported back.
    cameraImageUri = Uri.fromFile(new File(pictureFilePath));
    List<Intent> cameraIntents = new ArrayList<Intent>();
    final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    final PackageManager packageManager = getPackageManager();
    final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
    for (ResolveInfo res : listCam) {
      final String packageName = res.activityInfo.packageName;
      // Each copy is pinned to one activity component and told to save its photo at
      // cameraImageUri.
      final Intent intent = new Intent(captureIntent);
      intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
      intent.setPackage(packageName);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
      cameraIntents.add(intent);
    }
    final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
    galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
    galleryIntent.setType("image/*");
    final Intent chooserIntent = Intent.createChooser(galleryIntent, "资源获取");
    // With no capture activities installed the array is empty and only gallery targets are listed.
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] {}));
    // Request code 1 is the value onActivityResult and handleFileChooserResult test for.
    startActivityForResult(chooserIntent, 1);
  }

  /**
   * Enables JavaScript, DOM storage, database storage, zoom and wide viewport on the page, then
   * attaches the two inner clients that handle URL interception, progress, titles and file inputs.
   */
  @SuppressLint({ "NewApi", "SetJavaScriptEnabled", "JavascriptInterface" }) private void initWebView() {
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setDatabaseEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    // Lets page media start without a tap, on devices where DeviceUtils reports the setting is
    // available.
    if (DeviceUtils.supportsMediaPlaybackGestureSetting()) {
      webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    //启用Dom storage
    webView.getSettings().setDomStorageEnabled(true);
    //设置无缝布局
    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webView.getSettings().setLoadWithOverviewMode(true);
    //启用宽视图port属性
    webView.getSettings().setUseWideViewPort(true);
    //启用混合内容(兼容模式):https下访问http
    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

    // LinkWebClient decides which URLs the app handles itself instead of loading them.
    webView.setWebViewClient(new LinkWebClient());
    webView.setWebChromeClient(new LinkChromeClient());
  }



  /**
   * With RESULT_OK and no data Intent, or one with neither data string nor clip data, the camera
   * file is returned. Otherwise the clip items are collected. If a data string is also present,
   * its single Uri is what gets passed on. A cancelled pick sends null.
   */
  @TargetApi(21) private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
    // Nothing happens unless a WebView callback is waiting; the request code test repeats the one
    // in onActivityResult.
    if (requestCode == 1 && filePathCallbacks != null) {
      Uri[] results = null;
      //使用数据进行操作
      if (resultCode == RESULT_OK) {
        if (data == null || (data.getDataString() == null && data.getClipData() == null)) {
          //拍照或相机拍摄的结果，并保存到我们的 cameraImageUri
          results = new Uri[] { cameraImageUri };
        } else {
          //获取手机存储返回路径
          String dataString = data.getDataString();
          //获取选择的文件数据
          ClipData clipData = data.getClipData();

          if (clipData != null) {
            // One slot per clip item, e.g. three picked images give an array of length 3.
            results = new Uri[clipData.getItemCount()];
            for (int i = 0; i < clipData.getItemCount(); ++i) {
              ClipData.Item item = clipData.getItemAt(i);
              results[i] = item.getUri();
            }
          }

          if (dataString != null) {
            results = new Uri[] { Uri.parse(dataString) };
          }
        }
      }

      if (results != null) {
        //调用 filePathCallbacks 上传图片，可以是单张也可以是多张
        filePathCallbacks.onReceiveValue(results);
        // The callback is dropped after one delivery so a later result cannot reach a chooser that
        // has already been answered.
        filePathCallbacks = null;
      } else {
        // Delivering null on cancel or failure lets the page's file input finish instead of
        // staying open.
        filePathCallbacks.onReceiveValue(null);
        filePathCallbacks = null;
      }
    }
  }

  /**
   * Answer to the checkFavoriteState request sent in initData.
   */
  @Override public void onFavoriteStateLoaded(boolean result) {
    if (result) {
      favorited = true;
      favState = 1;
    } else {
      favorited = false;
      favState = 0;
    }
  }

  /**
   * The base title bar is off; rl_LinkWeb_title stands in for it, shown according to titleVisible.
   */
  @Override protected boolean isTitleBarEnabled() {
    return false;
  }

  @Override protected String getTitleText() {
    return null;
  }

  @Override protected int getLayoutResId() {
    return R.layout.link_webview_activity;
  }

  @Override protected boolean isFullScreenMode() {
    return false;
  }

  /**
   * Defaults when a key is absent: title bar and bottom bar hidden, share shown, paperFromColumn
   * false, strings null, newsId 0.
   */
  @Override protected void readArguments(Bundle savedInstanceState) {
    url = savedInstanceState.getString("URL");
    title = savedInstanceState.getString("title");
    newsId = savedInstanceState.getInt("theNewsID");
    imageUrl = savedInstanceState.getString("imageUrl");
    fullNodeName = savedInstanceState.getString("fullNodeName");
    shareEnabled = savedInstanceState.getString("isHasShare");
    shareUrl = savedInstanceState.getString("shareUrl");
    uid = savedInstanceState.getString("uid");
    titleVisible = savedInstanceState.getBoolean("isVisiTitle", false);
    appBarTitle = savedInstanceState.getString("appBarTitle");
    bottomBarVisible = savedInstanceState.getBoolean("isVisiBomBar", false);
    shareVisible = savedInstanceState.getBoolean("isShowShare", true);
    paperFromColumn = savedInstanceState.getBoolean("isPaperfromcolumn", false);
  }

  @Override public boolean onSwipeRight(float x, float y) {
    return false;
  }

  /**
   * Shows appBarTitle, starts the favorite-state check, applies the three visibility flags and
   * then loads the URL.
   */
  @Override protected void initData() {
    Log.i(tag, tag + "-url-:" + url);
    tv_LinkWeb_Title.setText(appBarTitle);
    presenter = new FavoritePresenter();
    // The view is attached before the request is made so the presenter has a view to report the
    // result to.
    presenter.attachView(this);
    Account account = loadAccount();
    if (account != null && account.getMember() != null) {
      userId = account.getMember().getUserid();
    }
    presenter.checkFavoriteState(app.mainAddress, userId, newsId, BaseApp.mode, "0");
    if (titleVisible) {
      rl_LinkWeb_title.setVisibility(View.VISIBLE);
    } else {
      rl_LinkWeb_title.setVisibility(View.GONE);
    }
    if (shareVisible) {
      ll_LinkWeb_More.setVisibility(View.VISIBLE);
    } else {
      ll_LinkWeb_More.setVisibility(View.GONE);
    }
    if (bottomBarVisible) {
      rl_LinkWeb_BottomBar.setVisibility(View.VISIBLE);
    } else {
      rl_LinkWeb_BottomBar.setVisibility(View.GONE);
    }
    // Loads url as left by onPreInit, which may have a uid appended.
    webView.loadUrl(url);
  }

  /**
   * Runs before initData, so webView exists by the time initData calls loadUrl.
   */
  @Override protected void onPreInit() {
    activityWindow = getWindow();
    windowParams = activityWindow.getAttributes();
    if (shareEnabled != null && shareEnabled.equals("false")) {
      imgShare.setVisibility(View.GONE);
    } else {
      imgShare.setVisibility(View.VISIBLE);
    }
    imgClose.setVisibility(View.VISIBLE);
    // The WebView is created in code and placed in flWebView; onDestroy detaches it again before
    // destroying it.
    webView = new WebView(this);
    flWebView.addView(webView);
    if (paperFromColumn) {
      closeBtn.setVisibility(View.VISIBLE);
    } else {
      closeBtn.setVisibility(View.GONE);
    }
    //添加登陆判断
    if (this.url != null && this.url.contains("vote.html?")) {
      //不需要判断 直接取uid
      if (!StringUtils.isBlank(uid)) {
        // The uid is appended as-is to the end of the URL string.
        this.url += uid;//直接使用传递过来的值
      } else {
        // Reads the text between "vType=" and "&uid", e.g. "…vote.html?vType=2&uid=" gives "2".
        // The URL must contain "&uid" after "vType=", or substring throws.
        String tempType = this.url.substring(this.url.lastIndexOf("vType=") + 6, this.url.lastIndexOf("&uid"));
        // Only vote types "0" and "2" need a login; other types load without a uid.
        if (tempType != null && (tempType.equals("0") || tempType.equals("2"))) {
          boolean isLogin = BaseApp.initialized;
          // When BaseApp.initialized is false the login screen opens and this activity finishes,
          // and the return skips initWebView.
          if (!isLogin) {//未登录
            Toast.makeText(context, "請登錄後再進行投票", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, NewLoginActivity.class));
            this.finish();
            return;
          }
          // With no account member the URL is loaded without a uid.
          Account account = ReaderApplication.getInstace().getAccount();
          if (account != null && account.getMember() != null) {
            uid = account.getMember().getUserid();
            this.url += uid;
          }
        }
      }
    }
    initWebView();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (requestCode == 1) {
      if (fileCallback == null && filePathCallbacks == null) {
        return;
      }
      // Null when the pick was cancelled or the result Intent carries no Uri.
      Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
      // The multi-Uri callback takes precedence; fileCallback is used only when it is the only one
      // waiting.
      if (filePathCallbacks != null) {
        //filePathCallbacks有值时，处理file chooser返回的结果
        handleFileChooserResult(requestCode, resultCode, intent);
      } else if (fileCallback != null) {
        Log.e(tag, "onActivityResult: " + result);
        // A null result, from a camera capture or a cancel, is answered with cameraImageUri.
        if (result == null) {
          fileCallback.onReceiveValue(cameraImageUri);
          fileCallback = null;
          Log.e(tag, "onActivityResult: " + cameraImageUri);
        } else {
          fileCallback.onReceiveValue(result);
          fileCallback = null;
        }
      }
    }
  }

  /**
   * Only the exact string "true" counts as success. Success flips the state both ways, removing an
   * item that was favorited and adding one that was not.
   */
  @Override public void onFavoriteResult(String result) { //收藏是否成功
    if (!StringUtils.isBlank(result) && "true".equals(result)) {
      AnalyticsHelper ahelper = AnalyticsHelper.getInstance(app);
      // Analytics and the collect event are recorded on both add and remove; "add2Fav" is sent
      // only on add.
      ahelper.recordFavorite(newsId + "", fullNodeName);

      MobclickAgent.onEvent(context, "android_collect_news", fullNodeName);

      if (favorited) {
        ToastUtils.show(context, "已从我的收藏中移除");
        favorited = false;
        favState = 0;
      } else {
        ToastUtils.show(context, "收藏成功");
        favorited = true;
        favState = 1;
        MobclickAgent.onEvent(context, "add2Fav");
      }
    } else {
      // Null, blank or any other result shows the error toast and leaves the favorite state
      // unchanged.
      ToastUtils.show(context, "收藏接口异常");
    }
    // Cleared after both success and failure.
    favPending = false;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (flWebView != null) {
      // The WebView is detached from its container before it is cleared and destroyed.
      flWebView.removeAllViews();
    }
    flWebView.destroyDrawingCache();
    webView.destroyDrawingCache();
    webView.clearCache(true);//清除缓存
    webView.clearHistory();
    webView.removeAllViews();
    webView.destroy();
    System.gc();
    // Records the item id and node name after the WebView has been torn down.
    saveCacheEntry(newsId, fullNodeName);
  }

  @Override public void onPause() {
    super.onPause();
    // Lets the WebView pause what processing it can while the activity is not in front.
    webView.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    // The share button is made clickable again on every resume.
    imgShare.setClickable(true);
    webView.onResume();
  }

  @OnClick({
      R.id.img_back, R.id.img_close, R.id.img_share, R.id.ll_LinkWeb_Back,
      R.id.ll_LinkWeb_More, R.id.close
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_back:
      case R.id.ll_LinkWeb_Back:
        // Back steps through the WebView history first, and finishes the activity only when there
        // is no page left to return to.
        if (webView.canGoBack()) {
          webView.goBack();
        } else {
          finish();
        }
        break;
      case R.id.img_close:
        finish();
        break;
      case R.id.close:
        if (webView != null) {
          webView.loadUrl("");
        }
        finish();
        break;
      case R.id.img_share:
        share();
        break;
      // The "more" area and the share icon both open the same share flow.
      case R.id.ll_LinkWeb_More:
        share();
        break;

    }
  }

  public void share() {
    // Passes null as the platform, so no channel is chosen here.
    shareToChannel(null);
  }

  /**
   * Records the share in analytics and statistics before building it. Blank shareUrl and title are
   * replaced and kept in the fields, so later shares reuse the replacements.
   */
  public void shareToChannel(String platForm) {
    AnalyticsHelper ahelper = AnalyticsHelper.getInstance(app);
    ahelper.recordShare(newsId + "", fullNodeName);
    NewsStatisticsManager statisticsManager = NewsStatisticsManager.getInstance(app);
    statisticsManager.recordShare(newsId + "", fullNodeName);
    if (StringUtils.isBlank(shareUrl)) {
      shareUrl = url;
    }
    if (StringUtils.isBlank(title)) {
      title = "链接";
    }
    ShareHelper.getInstance(context).share(title, "", "", imageUrl, shareUrl, platForm);
  }

  @Override public void onRepeatFavoriteRequest() {
  }

  private class LinkWebClient extends WebViewClient {
    @Override public void onPageFinished(WebView view, String url) {
      // Called on every finished load; it calls the page's JavaScript isToApp with 1 through the
      // activity's only WebView.
      webView.loadUrl("javascript:isToApp(1)");
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Log.i(tag, tag + "-shouldOverrideUrlLoading-url-" + url);
      // contains, not startsWith, so the marker anywhere in the URL closes the page.
      if (url.contains("jihuochenggong:///")) {
        finish();
        return true;
      } else if (url.endsWith(".apk")) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        return true;
      } else if (url.contains("invitepost:///")) {
        // The invite task is submitted with this activity as its context, and the URL is not
        // loaded.
        TaskManager.instance.getTaskSubmitter().submit(LinkWebViewActivity.this, TaskSubmitUtil.TaskType.INVITE);
        return true;
      } else if (url.startsWith("http://") || url.startsWith("https://")) {
      }

      return false;
    }
  }

  private class LinkChromeClient extends WebChromeClient {
    @Override public void onProgressChanged(WebView view, int newProgress) {
      // The bar is hidden only at exactly 100, e.g. 80 keeps it visible.
      if (newProgress == 100) {
        contentInitProgressbar.setVisibility(View.GONE);
      } else {
        contentInitProgressbar.setVisibility(View.VISIBLE);
      }
    }

    @Override public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      // The page title fills title only when none was passed in, so a later share can use it; it
      // is displayed only when paperFromColumn is set.
      if (StringUtils.isBlank(LinkWebViewActivity.this.title)) {
        LinkWebViewActivity.this.title = title;
      }
      if (paperFromColumn) {
        tv_LinkWeb_Title.setText(title);
      }
    }

    @Override public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
        FileChooserParams fileChooserParams) {
      // fileChooserParams is ignored, so every file input gets the same image chooser.
      filePathCallbacks = filePathCallback;
      openImageChooser();
      // Returning true tells the WebView the callback will be answered, which onActivityResult
      // does.
      return true;
    }
  }
}
