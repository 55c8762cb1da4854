/*
 * Holds a background service that the detail screen starts and stops around its own lifetime, and
 * nested inside it the screen that shows one e-paper article. The screen reads column and news ids
 * from its arguments and asks a DetailPresenter for the article. It then loads a local HTML
 * template into a WebView and drives it with JavaScript calls such as font size changes. Links the
 * page tries to open are intercepted and routed to image, video, related-article or web
 * activities. Bottom-bar buttons handle praise, collect, comment and share, and keep button
 * visibility in step with caches of praised and collected ids.
 */
package com.galvovex.product.digital.epaper.ui;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.activity.VideoViewActivity;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.digital.epaper.bean.EpaperNewsDetailResponse;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.google.gson.Gson;

import data.CollectRecord;
import articledata.CommentRequest;
import data.DetailImagesEvent;
import articledata.PraiseCache;

import utils.ToastUtils;
import utils.AnalyticsHelper;

import view.ActivityDetailView;

import storage.PreferenceHelper;

import callback.RequestCallback;

import clickfilter.ClickFilter;

import helper.BrowseRecorder;
import helper.PrefsUtil;

import presenter.DetailPresenter;

import share.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The service does no work of its own: onStartCommand only logs, and onBind returns null, so
 * clients get no binder. The activity starts it in onPreInit and stops it in onDestroy.
 */
public class EpaperNewsDetailService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);


        // START_NOT_STICKY tells the system not to recreate the service after killing it. The only
        // caller starts it again when the screen opens.
        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    public static class EpapaerNewsDetailActivity extends BaseActivity implements ActivityDetailView {
        DetailPresenter presenter;
        /**
         * Only compared against "65" and "70" in showDetail to choose a template. Any other value,
         * including null, selects the default template.
         */
        public String templateType;
        private SharedPreferences prefs;
        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;                    // 内容区域-容器
        @Bind(com.galvovex.reader.R.id.content_init_progressbar)
        public MaterialProgressBar nfProgressBar;        // 内容区域-进度
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;                // 内容区域-连接失败区域
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;                    // 返回按钮
        @Bind(R.id.img_btn_detail_share)
        public ImageButton shareBtn;                     // 分享按钮
        @Bind(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;                    // 收藏按钮
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;                // 收藏取消按钮
        @Bind(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;                      // 评论按钮
        @Bind(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @Bind(R.id.img_detail_praise)
        public ImageButton praiseBtn;                    // 赞按钮
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;                // 赞按钮-已点击状态
        @Bind(R.id.tv_detail_praise_num)
        public TextView praiseNumTV;                    // 点赞数
        private WebView webView;
        @Bind(R.id.layout_detail_bottom)
        public LinearLayout layoutBottom;
        private int fontSize;
        private String leftImageUrl;
        private EpaperNewsDetailResponse detailResponse;
        /**
         * Static, so the last template chosen is shared by every instance of this screen.
         * showDetail overwrites it before each load.
         */
        private static String templateUrl = "";
        private ArrayList<HashMap<String, String>> mapList = new ArrayList<>();
        private int newsId;
        private int columnId;
        private boolean praised = false;//是否点赞
        /**
         * praiseCount is the count passed in the arguments and does not include this user's
         * praise. The shown number adds one when praised is true: countPraise 12 with a cached
         * praise displays 13.
         */
        private int praiseCount = 0;//点赞数


        /**
         * Returns the 1-based position of imgUrl within the first image group, or 0 when no entry
         * matches. Entries with a null url are skipped. For example, a match at index 2 returns 3.
         */
        private int getImagePosition(final String imgUrl) {
            ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images = detailResponse.images.get(0).imagearray;
            for (int i = 0; i < images.size(); i++) {
                String url = images.get(i).imageUrl;
                if (url == null || !url.equals(imgUrl)) {
                    continue;
                }
                int current_position = i + 1;
                Log.i(TAG, TAG + "-getDetailImagesPosition-current_position:" + current_position);
                return current_position;
            }
            return 0;
        }

        /**
         * Calls BrowseRecorder.record for this newsId only when BrowseRecorder.isRecorded reports
         * true for the context.
         */
        private void ensureAccess() {
            if (BrowseRecorder.isRecorded(context)) {
                BrowseRecorder.record(EpapaerNewsDetailActivity.this, context, newsId);
            }
        }

        //	加载字体大小
        private void loadFontSize() {
            // This is the same key onScaleChanged writes, so a grade chosen earlier is restored
            // here. Null, empty or the text "null" fall back to grade 0, and a non-numeric value
            // makes parseInt throw.
            String fontCacheKeyName = "detailFontSize_siteID_" + BaseApp.mode;
            String textSize = PreferenceHelper.getInstance(this).getString(fontCacheKeyName);
            if (textSize != null && !"".equalsIgnoreCase(textSize) && !"null".equalsIgnoreCase(textSize)) {
                fontSize = Integer.parseInt(textSize);
            } else {
                fontSize = 0;
            }
            // The grade is applied through JavaScript, so it needs the template page to be loaded.
            // This method is called from onProgressChanged once progress reaches 100.
            onScaleStep(fontSize);
        }

        @Override
        public void showMessage(String error) {
            ToastUtils.show(this, error);
        }

        @Override
        public void showDetail(Object data) {
            // The response is stored before the page loads because link handling, share, collect
            // and comment all read it later.
            detailResponse = (EpaperNewsDetailResponse) data;
            String localDir = "file://" + getApplicationContext().getFilesDir()
                    + "/FounderReader/localClientTemplate/";

            // templateType "65" picks the food template, "70" the gift template, and anything else
            // the plain content template. All three are read from the local client template folder
            // in the app's files directory.
            if (templateType != null && templateType.equals("65")) {
                templateUrl = localDir + "food_template.html";
            } else if (templateType != null && templateType.equals("70")) {
                templateUrl = localDir + "content_template_gift.html";
            } else {
                templateUrl = localDir + "content_template.html";
            }

            // Skipped when webView is null, which is the case before onPreInit creates it and
            // after onDestroy clears it.
            if (webView != null && templateUrl != null && !templateUrl.trim().equals("")) {
                webView.loadUrl(templateUrl);
            }

        }


        @Override
        protected void readArguments(Bundle arguments) {
            // A null bundle leaves both ids and praiseCount at 0, and missing keys also read as 0
            // or null. handleRelatedArticle opens another instance of this screen with exactly
            // these keys.
            if (arguments != null) {
                //receive column_id and news_id
                columnId = arguments.getInt("column_id");
                newsId = arguments.getInt("news_id");

                leftImageUrl = arguments.getString("leftImageUrl");
                praiseCount = arguments.getInt("countPraise");
            }
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.activity_newdetail;
        }

        @Override
        protected boolean isFullScreenMode() {
            return false;
        }

        @Override
        protected boolean isTitleBarEnabled() {
            return false;
        }

        @Override
        protected String getTitleText() {
            return null;
        }

        @Override
        protected void initData() {
            // Starts with the spinner shown and the content hidden; onPageFinished reverses both
            // once the template has loaded.
            showLoading(true);
            showContent(false);

            //是否收藏状态
            updateCollectState(CollectRecord.getInstance().isCollected(newsId + ""));
            // Both caches are keyed by newsId as a string. The button pairs are switched so that
            // only one button of each pair is visible.
            praised = PraiseCache.getInstance().isPraised(newsId + "");
            updatePraiseState(praised);
            praiseNumTV.setText(praised ? (praiseCount + 1) + "" : praiseCount + "");

            ensureAccess();
            loadDetail();
        }

        @Override
        protected void onPreInit() {
            // Starts the service for the lifetime of this screen; onDestroy stops it with an
            // intent for the same class.
            Intent i = new Intent(this, EpaperNewsDetailService.class);
            startService(i);
            prefs = getSharedPreferences("readerMsg", MODE_PRIVATE);
            // Registered here and unregistered in onDestroy. Registration needs the class to have
            // a @Subscribe method, which getData provides.
            EventBus.getDefault().register(this);
            // The bottom bar stays hidden until onPageFinished shows it.
            layoutBottom.setVisibility(View.GONE);


            //加载webview - html格式数据
            webView = new WebView(this);

            //根据分辨率来设置默认缩放比例
            int screenDensity = getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            // Maps density to a default zoom: low to CLOSE, medium to MEDIUM, high to FAR. Any
            // other density, such as xhdpi, keeps the MEDIUM value set above.
            switch (screenDensity) {
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
            }


            // 设置webView的一些属性
            WebSettings webSettings = webView.getSettings();
            // JavaScript must be on for the funFromjs and changeFontSize calls. Scripts in the
            // file-based template may read other file URLs, but universal access from file URLs
            // stays off.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            // Caching is off, so each load skips the WebView cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings
                    .setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);

            webSettings.setDefaultZoom(zoomDensity);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webView.setScrollbarFadingEnabled(false);
            // 设置webView的一些监听器
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only the final progress value triggers the font restore; earlier values are
                    // ignored.
                    if (newProgress == 100) {
                        //加载完成
                        Log.i(TAG, TAG + "-onProgressChanged-");
                        loadFontSize();
                    }
                }
            });
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs for every finished page, including http pages loaded through
                    // shouldOverrideUrlLoading, so the spinner is hidden and the content shown
                    // each time.
                    layoutBottom.setVisibility(View.VISIBLE);
                    showLoading(false);
                    showContent(true);
                    Log.i(TAG, TAG + "-onPageFinished-");
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest
                        request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Log.i(TAG, TAG + "-onReceivedError-");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every branch returns true, so the WebView never handles a navigation itself.
                    // Blank urls are ignored, and http and https urls load in this same WebView.
                    // Other urls go to related-article, image or video handling, and anything else
                    // is dropped.
                    if (StringUtils.isBlank(url))
                        return true;
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        webView.loadUrl(url);
                        return true;
                    }
                    if (handleRelatedArticle(url))
                        return true;
                    String httpURL = null;
                    // For image links, everything after the last "http:" is kept and "http:" is
                    // put back in front. The result is matched against the first image group to
                    // find its position.
                    if (url.contains("image")) {
                        Intent intent = new Intent();
                        Bundle _bundle = new Bundle();
                        String[] sArray = url.split("http:");
                        if (sArray.length > 0) {
                            httpURL = "http:" + sArray[sArray.length - 1];
                        }
                        Log.i(TAG, TAG + "image--httpURL:" + httpURL);
                        // The event carries the title, position, image list and full response. It
                        // is posted before the image activity starts, and the intent itself
                        // carries no extras.
                        EventBus.getDefault().post(new DetailImagesEvent(newsId, true, detailResponse.title,
                                getImagePosition(httpURL), detailResponse.images.get(0).imagearray, 3, detailResponse));
                        intent.setClass(context, ImageViewActivity.class);
                        EpapaerNewsDetailActivity.this.context.startActivity(intent);
                    } else if (url.contains("video")) {
                        // The video url is the part of the link starting at its first "http"; it
                        // is passed to VideoViewActivity as the "url" extra.
                        Uri uri = Uri.parse(url.substring(url.indexOf("http")));
                        Intent intent = new Intent();
                        intent.setClass(EpapaerNewsDetailActivity.this, VideoViewActivity.class);
                        intent.putExtra("url", url.substring(url.indexOf("http")));
                        startActivity(intent);
                    }
                    return true;
                }
            });
            if (webView != null) {
                webView.loadUrl("javascript:funFromjs()");
            }
            // The WebView is created in code and added to the bound container, so the layout holds
            // only the container.
            mLayoutNewDetal.addView(webView);
        }

        /*_________________________用户触发________________________*/

        /**
         * 切换收藏状态
         */
        public void toggleCollect(boolean state) {
            // Adding stores the title, left image, fileId and columnId under the fixed type "63"
            // and shows the result. Removing inverts removeCollect's result, so a successful
            // removal passes false and shows the collect button again.
            if (state) {
                //添加收藏
                boolean result = CollectRecord.getInstance().addCollect(detailResponse.title, leftImageUrl, detailResponse.fileId, columnId + "", "63");
                updateCollectState(result);

                ToastUtils.show(context, result ? "收藏成功" : "收藏失敗");
            } else {
                //取消收藏
                boolean result = !CollectRecord.getInstance().removeCollect(newsId + "");
                updateCollectState(result);
                ToastUtils.show(context, "取消收藏");
            }
        }

        /**
         * 打开评论界面
         *
         * @param inputBoxShow true点击输入框弹出键盘，false显示评论列表
         */
        public void openComment(boolean inputBoxShow) {
            // isInput chooses between opening the input box and showing the comment list. source
            // and type are always 0, and the title is read from detailResponse, so the detail must
            // already be loaded.
            Intent intent = new Intent(context, CommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInput", inputBoxShow);
            bundle.putInt("newsid", newsId);
            bundle.putInt("source", 0);
            bundle.putInt("type", 0);
            bundle.putString("imageUrl", leftImageUrl);
            bundle.putString("title", detailResponse.title);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * 拉取详情页数据
         */
        public void loadDetail() {
            // The presenter is created once and attached to this view. A retry from the error
            // layout reuses it and only calls loadData again.
            if (presenter == null) {
                presenter = new DetailPresenter(columnId, newsId);
                presenter.attachView(this);
            }
            presenter.loadData();
        }

        /**
         * 点赞
         */
        public void praise(final boolean isPraise) {
            if (isPraise) {
                Account account = loadAccount();
                Gson gsonlog = new Gson();
                Log.i(TAG, TAG + "-account-" + gsonlog.toJson(account));
                // Without a stored account, the uid sent is "0".
                CommentRequest.getInstance().submitPraise(account != null ? account.getMember().getUid() : "0",
                        newsId + "", 7, 1, new RequestCallback<String>() {
                            @Override
                            public void onFail(String error) {
                                Log.i(TAG, TAG + "-dealPrise-onFail:" + error);
                                ToastUtils.show(context, getResources().getString(R.string.prise_failed));
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String result) {
                                Log.i(TAG, TAG + "-dealPrise-onSuccess:" + result);
                                // Only the exact body "true" counts as success. On success the id
                                // is added to the praise cache, the buttons switch to the praised
                                // state and the count shows praiseCount plus one.
                                if (result != null && result.equals("true")) {
                                    praised = PraiseCache.getInstance().addPraise(newsId + "");
                                    updatePraiseState(praised);
                                    ToastUtils.show(context, getResources().getString(R.string.prise_sucess));
                                    praiseNumTV.setText((praiseCount + 1) + "");
                                } else {
                                    ToastUtils.show(context, getResources().getString(R.string.prise_failed));
                                }
                            }
                        });
            } else {
                // Reached from the praise-cancel button: a praise cannot be withdrawn, and the
                // user is only told it was already given.
                ToastUtils.show(context, "您已經點過讚了");
            }
        }

        /**
         * Returns true for any url containing "relatedarticle", even when no related entry
         * matches, so the WebView navigation is still consumed. The id is the text from index 18
         * up to three characters before the end; for a 25-character url that is characters 18 to
         * 21. A non-numeric slice makes Integer.valueOf throw.
         */
        public boolean handleRelatedArticle(String url) {
            if (url.contains("relatedarticle")) {
                int idStart = 18;
                int idEnd = url.length() - 3;
                String relatedarticleID = url.substring(idStart, idEnd);
                Log.i(TAG, TAG + "-relatedarticleID:" + relatedarticleID);
                if (relatedarticleID != null && !relatedarticleID.equals("")) {
                    int relatedID = Integer.valueOf(relatedarticleID);
                    if (relatedID >= -1) {
                        EpaperNewsDetailResponse.RelatedEntity relatedEntity = null;
                        // Linear search for the first related entry whose relId equals the parsed
                        // id.
                        for (int i = 0; i < detailResponse.getRelated().size(); i++) {
                            if (detailResponse.getRelated().get(i).getRelId() == relatedID) {
                                relatedEntity = detailResponse.getRelated().get(i);
                                break;
                            }
                        }
                        if (relatedEntity != null) {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent();
                            // Article type 4 opens the related url in LinkWebViewActivity with
                            // share and the bottom bar enabled. Type 1 opens ImageViewActivity.
                            // Every other type opens another instance of this screen with
                            // column_id 0 and countPraise 0, the keys readArguments expects.
                            if (relatedEntity.getArticleType() == 4) {
                                bundle.putString("URL", relatedEntity.getRelUrl());
                                bundle.putString("title", relatedEntity.getTitle());
                                bundle.putInt("theNewsID", relatedEntity.getRelId());
                                bundle.putBoolean("isHasShare", true);
                                bundle.putBoolean("isVisiBomBar", true);
                                intent.setClass(context, LinkWebViewActivity.class);
                            } else {
                                if (relatedEntity.getArticleType() == 1) {
                                    bundle.putInt("column_id", 0);
                                    bundle.putInt("news_id", relatedEntity.getRelId());
                                    bundle.putInt("countPraise", 0);
                                    intent.setClass(context, ImageViewActivity.class);
                                } else {
                                    bundle.putInt("column_id", 0);
                                    bundle.putInt("news_id", relatedEntity.getRelId());
                                    bundle.putInt("countPraise", 0);
                                    intent.setClass(context, EpapaerNewsDetailActivity.class);
                                }
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * 默认的字体改变处理
         *
         * @param textSizeGrade 字体等级
         */
        @Override
        protected void onScaleStep(int textSizeGrade) {
            // Passes the grade as a quoted string to the page's changeFontSize function; grade 2
            // becomes javascript:changeFontSize('2').
            String jsStr = "javascript:changeFontSize('" + textSizeGrade + "')";
            if (webView != null) {
                webView.loadUrl(jsStr);
            }
        }

        public void share() {
            // Sharing waits for the detail to load. The share is recorded for analytics first,
            // then shared with the title, subtitle, left image and shareUrl.
            if (detailResponse == null) return;
            AnalyticsHelper.getInstance(app).recordShare(newsId + "", "");
            ShareHelper.getInstance(this).share(detailResponse.title, detailResponse.subtitle.toString(), "", leftImageUrl, detailResponse.shareUrl);
        }

        /**
         * Collect and cancel buttons form a pair with exactly one visible; a collected article
         * shows the cancel button.
         */
        public void updateCollectState(boolean isCollect) {
            collectBtn.setVisibility(isCollect ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollect ? View.VISIBLE : View.GONE);
        }

        public void updatePraiseState(boolean isPraise) {
            praiseBtn.setVisibility(isPraise ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPraise ? View.VISIBLE : View.GONE);
        }

        /*_________________________其他________________________*/
        @Override
        protected void onScaleChanged(int fontSize) {
            // Saves the grade twice: under contentViewFontSize in the readerMsg preferences, and
            // under the per-mode key that loadFontSize reads back.
            HashMap<String, Object> editor = new HashMap<>();
            editor.put("contentViewFontSize", fontSize);
            PrefsUtil.save(prefs, editor);//记录当前字体等级

            String fontCacheKeyName = "detailFontSize_siteID_" + BaseApp.mode;
            PreferenceHelper.getInstance(this).putString(fontCacheKeyName, fontSize + "");
        }

        @Override
        public void showLoading(boolean isRequesting) {
            nfProgressBar.setVisibility(isRequesting ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showContent(boolean isSuccess) {
            mLayoutNewDetal.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        }



        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        @Override
        protected void onDestroy() {
            // Releases what onPreInit and loadDetail set up. The presenter is detached, and the
            // WebView is destroyed and cleared so later JavaScript calls see null. EventBus is
            // unregistered, the share helper released and the service stopped.
            super.onDestroy();
            if (presenter != null) {
                presenter.detachView();
            }
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            EventBus.getDefault().unregister(this);
            ShareHelper.getInstance(this).release();
            Intent i = new Intent(this, EpaperNewsDetailService.class);
            stopService(i);
        }

        /**
         * Empty handler; its presence lets EventBus register this class, and events that reach it
         * are ignored.
         */
        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(DetailImagesEvent event) {

        }

        /*_________________________监听________________________*/

        @Override
        public void showError(boolean isError, Throwable t, String msg) {
            // Only toggles the error layout; the throwable and message are not used. Tapping that
            // layout retries through loadDetail.
            layoutError.setVisibility(isError ? View.VISIBLE : View.GONE);
        }

        @OnClick({R.id.img_detail_praise,
                R.id.img_detail_praise_cancle,
                R.id.img_btn_comment_publish,
                R.id.img_btn_detail_collect,
                R.id.img_btn_detail_collect_cancle,
                R.id.layout_error,
                R.id.img_btn_detail_share,
                R.id.img_btn_commont_viewer,
                R.id.lldetail_back
        })
        public void onClick(View v) {
            // Every case first checks ClickFilter and returns on a fast repeat, on top of the
            // binder's own debouncing. The praise button acts only while praised is false.
            switch (v.getId()) {
                case R.id.img_detail_praise_cancle:
                    if (ClickFilter.isFastClick()) return;
                    praise(false);
                    break;
                case R.id.img_detail_praise:
                    if (ClickFilter.isFastClick()) return;
                    if (!praised) praise(true);
                    break;
                case R.id.img_btn_comment_publish:
                    if (ClickFilter.isFastClick()) return;
                    openComment(true);
                    break;
                case R.id.img_btn_commont_viewer:
                    if (ClickFilter.isFastClick()) return;
                    openComment(false);
                    break;
                case R.id.img_btn_detail_collect:
                    if (ClickFilter.isFastClick()) return;
                    toggleCollect(true);
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (ClickFilter.isFastClick()) return;
                    toggleCollect(false);
                    break;
                case R.id.layout_error:
                    if (ClickFilter.isFastClick()) return;
                    loadDetail();
                    break;
                case R.id.img_btn_detail_share:
                    if (ClickFilter.isFastClick()) return;
                    share();
                    break;
                case R.id.lldetail_back:
                    if (ClickFilter.isFastClick()) return;
                    finish();
                    break;
            }
        }

        public void onItemClick(View view) {
        }
    }


}
