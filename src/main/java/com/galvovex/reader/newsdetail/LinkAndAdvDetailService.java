/*
 * Shows a link or advertisement page for an article in a web view, with a bottom bar for praise,
 * collect, share and comments. The enclosing Service only logs its starts and is started and
 * stopped around the activity's life. The activity reads intent extras into fields and builds the
 * page URL, and initView configures the web view and its clients. initData then restores praise
 * and collect state from local caches, and loadData fetches the page and the stat counts through
 * ArticleDetailPresenter. The web view client drives the visible layout through the shared flags
 * pageLoadSuccess, loadFailed and hasError, and routes navigations to other apps, new screens or
 * the same view. The isLoginReturn and isFirstLoadUrl flags decide when user info is injected as
 * JavaScript or the uid is appended to URLs.
 */
package com.galvovex.reader.newsdetail;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.reader.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.core.ShareHelper;
import com.galvovex.reader.base.WebViewBaseActivity;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.reader.common.AnalyticsManager;
import com.galvovex.reader.common.BaseWebChromeClient;
import com.galvovex.reader.common.BaseWebViewClient;
import com.galvovex.reader.common.ReadRecordHelper;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.reader.newsdetail.bean.ArticalStatCountBean;
import newsdata.CollectStore;
import events.AccountEvents;
import articledata.PraiseCache;
import com.galvovex.reader.newsdetail.presenter.ArticleDetailPresenter;
import com.galvovex.reader.newsdetail.view.ArticleDetailView;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StatusBarUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.util.UrlUtil;
import com.galvovex.reader.widget.TypefaceTextView;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告，新闻详情服务
 * LinkNewsDetailActivity
 */
public class LinkAndAdvDetailService extends Service {



    /**
     * START_NOT_STICKY means the system does not recreate this service after killing it. The
     * activity starts it in initView and stops it in onDestroy.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return Service.START_NOT_STICKY;
    }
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
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
    /**
     * Returning null makes the service unbindable, so it is used only through startService and
     * stopService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The base API address with "/event" appended; the praise request is sent here.
     */
    private static String getEventUrl() {
        return AppConfig.getInstance().getApiUrl() + "/event";
    }
    /**
     * Builds the praise request parameters. sid comes from the post_sid string resource and id is
     * the article id as given, while type and eventType are fixed at "0" and "2". A fresh raw
     * HashMap is returned on each call.
     */
    private static HashMap buildEventParams(String newsId) {
        HashMap params = new HashMap();
        params.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        params.put("id", newsId);
        params.put("type","0");
        params.put("eventType","2");

        return params;
    }
    /**
     * The WebViewBaseActivity hooks below turn off the toolbar, title bar, login requirement and
     * translucency, and the swipe move callbacks are left empty.
     */
    @MLinkRouter (keys={"newaircloud6"})
    public static class LinkNewsDetailActivity extends WebViewBaseActivity implements View.OnTouchListener, ArticleDetailView {
        private  static  String logTag="";
        @Override
        protected boolean isToolbarEnabled() {
            return false;
        }

        @Override
        protected String getToolbarTitle() {
            return null;
        }

        @Override
        public void leftMoveEvent() {

        }

        @Override
        public void rightMoveEvent() {

        }

        @Override
        protected boolean isTitleBarVisible() {
            return false;
        }

        @Override
        protected boolean isLoginRequired() {
            return false;
        }
        public static final String CommonArticleType="63";  //文章新闻
        public static final String ActivityArticleType="64";    //活动
        public static final String FoodArticleType="65";    //点餐
        public static final String VoteArticleType ="69";// 投票
        public static final String ScoreArticleType ="70";
        public static int fontSizeZoomRange=5;
        // Bound by the generated ViewBinder; every id must exist in R.layout.activity_ad, the
        // layout returned by getLayoutResId.
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @Bind(R.id.fl_web_view)
        FrameLayout mLayoutNewDetal;
        @Bind(R.id.loading)
        AVLoadingIndicatorView nfProgressBar;
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
        @Bind(R.id.layout_praise)
        public LinearLayout layoutPraise;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @Bind(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @Bind(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @Bind(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @Bind(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @Bind(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @Bind(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        private ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
        // isPraised mirrors PraiseCache and blocks a second praise click. praiseCount and
        // commentCount start from the extras, and praiseCount is raised locally when no server
        // count is available.
        private boolean isPraised = false;
        private int praiseCount = 0;
        private int commentCount = 0;
        // newsId is kept as a string: "0" until readIntentExtras sets it from the int extra or
        // from magic_window_id, which need not be numeric. For that reason every integer use
        // parses it inside a try/catch.
        private String newsId = "0";
        private String newsTitle;
        private String newsAbstract;
        private String leftImageUrl;
        public String articleType;
        public String columnFullName;
        private int discussClosed = 0;
        private String newsUrl;
        // pageLoadSuccess latches true on the first onPageFinished without a connection-class
        // error and stays true until a retry click resets it. loadFailed records such an error.
        // isFirstLoadUrl decides whether shouldOverrideUrlLoading appends the uid and reloads in
        // place.
        private boolean hasError=false;
        private boolean isFirstLoadUrl=true;
        private boolean pageLoadSuccess = false;
        private boolean loadFailed = false;
        private ArticleDetailPresenter presenter;

        // On API levels above KITKAT the status bar is tinted with theme_color at full alpha (255)
        // every time a layout is set.
        @Override
        public void setContentView(int layoutResID) {
            super.setContentView(layoutResID);
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 255);
            }
        }

        // Reads discussClosed and articleType, so readIntentExtras must have set them before this
        // runs. The article type check comes after the discussion check, so type "8" hides the
        // comment controls even when discussion is open. Example: discussClosed 0,
        // isShowDiscussCount "1" and articleType "4" leave the comment button, the comment count
        // and the praise layout all visible.
        @Override
        protected void initView() {
            super.initView();
            setSwipeBackEnable(false);
            // Pairs with the stopService call at the end of onDestroy.
            Intent intent = new Intent(this, LinkAndAdvDetailService.class);
            startService(intent);
            if(discussClosed == 1){
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            }else{
                commontBtn.setVisibility(View.VISIBLE);
                if("1".equals(getResources().getString(R.string.isShowDiscussCount))){
                    commentNumTV.setVisibility(View.VISIBLE);
                }else{
                    commentNumTV.setVisibility(View.GONE);
                }
            }

            if ("8".equalsIgnoreCase(articleType)){ //魔窗广告
                layoutPraise.setVisibility(View.GONE);
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            }else{
                layoutPraise.setVisibility(View.VISIBLE);
            }

            // getData receives login events only while this registration lasts; onDestroy
            // unregisters.
            EventBus.getDefault().register(this);

            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            // LOAD_NO_CACHE sends every load, retries included, to the network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.setWebChromeClient(new BaseWebChromeClient(this) {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The indicator stays visible until progress is exactly 100, and any later
                    // lower value shows it again.
                    if(newProgress==100){
                        setLoading(false);
                    }else {
                        setLoading(true);
                    }
                }
            });

            webView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()){
                @Override
                public void onReceivedError(WebView view, int i, String s, String s1) {
                    super.onReceivedError(view, i, s, s1);
                    // Every received error hides the page, but only connect, timeout and host
                    // lookup errors set loadFailed. For other codes the next onPageFinished can
                    // switch the content back on.
                    showError();
                    if(i == ERROR_CONNECT || i == ERROR_TIMEOUT || i == ERROR_HOST_LOOKUP){
                        loadFailed = true;
                    }
                    LogUtil.debug("onReceivedError1 ", i + " : " + s1);
                }

                @Override
                public void onPageFinished(WebView view, String s) {
                    super.onPageFinished(view, s);

                    // Example: a timeout before the first finish sets loadFailed, so
                    // pageLoadSuccess stays false and the error layout remains. Once success has
                    // latched, later errors no longer keep onPageFinished from showing the
                    // content.
                    if(!pageLoadSuccess && !loadFailed){
                        pageLoadSuccess = true;
                    }

                    // Exceptions from the visibility updates are caught and dropped, so the show
                    // analysis below runs for every finished page.
                    try{
                        if(pageLoadSuccess){//正常加载画面
                            layoutBottom.setVisibility(View.VISIBLE);
                            layoutError.setVisibility(View.GONE);
                            LinkNewsDetailActivity.this.webView.setVisibility(View.VISIBLE);
                            showContentLayout(true);
                        }else{//显示错误页面
                            showError();
                        }
                    }catch (Exception e){

                    }
                    commitDataShowAnalysis(columnFullName, ""+newsId);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String str) {
                    // Returning true tells the web view this method handled the URL. Only a hit of
                    // a type other than anchor, image anchor or unknown returns false and lets the
                    // view load it itself.
                    boolean handled = true;
                    super.shouldOverrideUrlLoading(view, str);
                    LogUtil.debug("shouldOverrideUrlLoading", "LinkAndAd : "+str);
                    if (!StringUtil.isEmpty(str)) {
                        // External schemes go to whichever app handles ACTION_VIEW for them. With
                        // no such app the failure is only logged and the URL still counts as
                        // handled.
                        if (!StringUtil.isEmpty(str) && UrlUtil.isExternalScheme(UrlUtil.getScheme(str))) {
                            Uri uri = Uri.parse(str);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                LogUtil.debug("shouldOverrideUrlLoading", "no activity for: " + str);
                            }
                        } else if (!StringUtil.isEmpty(str) && (str.startsWith("http") || str.startsWith("https"))) {
                            // While isFirstLoadUrl is true, every http(s) navigation is reloaded
                            // in this view, with the uid added when an account exists. Example:
                            // for uid 42, a URL without "?" gets "?&uid=42" appended, and one that
                            // already has "?" gets "&uid=42".
                            if(isFirstLoadUrl){
                                Account account = getAccountInfo();
                                if (account != null) {
                                    if (!str.contains("?")) {
                                        str += "?";
                                    }
                                    str += "&uid=" + account.getUid();
                                }
                                LinkNewsDetailActivity.this.webView.loadUrl(str);
                            }else{
                                // From the first touch on, a navigation clears isLoginReturn, so
                                // onResume will not post user info for it.
                                isLoginReturn = false;
                                // A URL carrying xky_newpage=0 always loads in this view. Other
                                // URLs are routed by the web view's hit test result.
                                if (str.contains("xky_newpage=0")) { //父页面加载
                                    LinkNewsDetailActivity.this.webView.loadUrl(str);
                                } else {
                                    WebView.HitTestResult hit = view.getHitTestResult();
                                    LogUtil.info(TAG, TAG + "-BaseFragment-hit-" + hit);
                                    if (hit != null) {
                                        int hitType = hit.getType();
                                        LogUtil.info(TAG, TAG + "-BaseFragment-hitType-" + hitType);
                                        // 7: link, 8: image inside a link
                                        if (hitType == WebView.HitTestResult.SRC_ANCHOR_TYPE || hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) { //弹出新页面
                                            // Anchor hits open LinkWebViewActivity with the URL
                                            // and the current article title as extras.
                                            if (!StringUtil.isEmpty(str) && (str.startsWith("http://") || str.startsWith("https://"))) {
                                                Intent intent = new Intent(LinkNewsDetailActivity.this, LinkWebViewActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("url", str);
                                                bundle.putString("title", newsTitle);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        } else if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                                            view.loadUrl(str);
                                        } else {
                                            handled = false;
                                        }
                                    } else {
                                        // With no hit test result the URL loads in place.
                                        view.loadUrl(str);
                                    }
                                }

                            }
                        } else if (str.toLowerCase().startsWith("checkuserlogin")) {
                            // Reached for a URL starting with checkuserlogin in any case. Without
                            // an account the login screen opens, and isLoginReturn makes onResume
                            // post user info when the user comes back. With an account the phone
                            // binding screen may open, and user info is posted at once.
                            Account account = getAccountInfo();

                            if (account == null) {
                                isLoginReturn = true;
                                Intent intent = new Intent();
                                intent.setClass(mContext, NewLoginActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                ToastUtil.show(mContext, mContext.getResources().getString(R.string.please_login));

                            }else{
                                //未登録手机
                                if(getAccountInfo() != null && getAccountInfo().getuType() > 0
                                        && StringUtil.isEmpty(getAccountInfo().getMobile())
                                        && getResources().getString(R.string.isMustBingPhone).equals("1")){
                                    // Opened only for an account with uType above 0, no mobile
                                    // number and isMustBingPhone set to "1". getData runs the same
                                    // check on each login event.
                                    Intent intent = new Intent();
                                    Bundle b = new Bundle();
                                    b.putBoolean("isBingPhone", true);
                                    b.putBoolean("isChangePhone", false);
                                    intent.putExtras(b);
                                    intent.setClass(mContext, NewRegisterActivity2.class);
                                    startActivity(intent);
                                    ToastUtil.show(mContext, getResources().getString(R.string.please_bing_phone_msg));
                                }

                                // Resetting isFirstLoadUrl makes later http(s) navigations reload
                                // with the uid again. postUserInfoToWeb clears isLoginReturn again
                                // inside its runnable, since an account exists on this branch.
                                isFirstLoadUrl = true;
                                isLoginReturn = true;
                                postUserInfoToWeb();
                            }

                            LogUtil.debug("shouldOverrideUrlLoading", "LinkAndAd -1-: "+str);
                        }
                    }
                    return handled;
                }

            });
            // onDestroy removes the web view from this container before destroying it.
            mLayoutNewDetal.addView(webView);
        }

        // Hides both the web view and its container. A retry click hides the error layout, but
        // only a later successful onPageFinished shows the page again. hasError is cleared on
        // retry.
        public void showError(){
            hasError = true;
            layoutError.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            mLayoutNewDetal.setVisibility(View.GONE);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // isLoginReturn is set before the login screen opens, so coming back from it posts
            // user info once. The flag is cleared here even when no account exists.
            if(isLoginReturn){
                postUserInfoToWeb();
                isLoginReturn = false;
            }
            webView.onResume();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        public boolean isLoginReturn = false;
        @Override
        protected void initData() {
            // Button state comes from local caches, not the server. Example: a countPraise extra
            // of 10 with the article already in PraiseCache shows "11". getArticleStatCount later
            // overwrites both counts.
            setLoading(true);
            showCollectBtn(CollectStore.getInstance().isCollected(""+newsId));
            isPraised =  PraiseCache.getInstance().isPraised(""+newsId);
            showPriseBtn(isPraised);
            praiseNumTV.setText(isPraised?""+(praiseCount+1):""+praiseCount);

            // The user-behavior call runs only for a non-empty, non-"null" id that parses as an
            // int; a non-numeric magic_window_id is skipped without notice.
            if(newsId!=null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
                try {
                    commitJifenUserBehavior(Integer.parseInt(newsId));
                }catch (Exception e){}
            }
            // saveReadRecord runs before loadData, so the record is kept even if the page fails to
            // load.
            saveReadRecord();
            loadData();
            if (commentCount > 0) {
                commentNumTV.setText("" + commentCount);
            }
        }

        @Override
        public void getArticleStatCount(ArticalStatCountBean statCountBean) {
            if(statCountBean != null){
                commentNumTV.setText(String.valueOf(statCountBean.getCountDiscuss()));
                praiseNumTV.setText(String.valueOf(statCountBean.getCountPraise()));
            }
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.activity_ad;
        }

        @Override
        protected void readIntentExtras(Bundle extras) {
            // Missing int extras read as 0, so a missing news_id gives "0". articleType falls back
            // to "4" when it is absent, empty or "null", and it must be numeric for the parses
            // below. Example: news_id 123 and type "8" give the base URL plus
            // "/adv_detail?newsid=123_" followed by the post_sid string.
            if (extras != null) {
                praiseCount = extras.getInt("countPraise");
                commentCount = extras.getInt("countComment");
                newsTitle = extras.getString("news_title");
                newsAbstract = extras.getString("news_abstract");
                newsId=""+extras.getInt("news_id");
                leftImageUrl = extras.getString("leftImageUrl");
                discussClosed = extras.getInt("discussClosed");
                articleType = extras.getString("article_type");
                columnFullName = extras.getString("columnFullName");

                if(articleType == null || "".equals(articleType) || articleType.equalsIgnoreCase("null")){
                    articleType = String.valueOf(4);
                }
                // A non-empty magic_window_id that is not "null" replaces news_id, both in the URL
                // and in every later use of newsId.
                String magicWindowId = extras.getString("magic_window_id");
                if (magicWindowId != null && !magicWindowId.equalsIgnoreCase("null") && magicWindowId.length() > 0) {
                    newsId = magicWindowId;
                }
                if (8==Integer.parseInt(articleType)){//魔窗广告
                    newsUrl = AppConfig.getInstance().getBaseUrl()+"/adv_detail?newsid="+newsId+"_"+getResources().getString(R.string.post_sid);
                }else if (4==Integer.parseInt(articleType)&&(newsUrl==null||newsUrl.equals(""))){//外链
                    newsUrl = AppConfig.getInstance().getBaseUrl()+"/link_detail?newsid="+newsId+"_"+getResources().getString(R.string.post_sid)+"&xky_deviceid="+PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
                }
                isFirstLoadUrl=true;
                LogUtil.debug("newsUrl", ""+(""+newsUrl));
            }

        }

        @Override
        protected boolean isTranslucent() {
            return false;
        }
        // Every branch is gated by isFastDoubleClick on top of the binder's debounce. Praise runs
        // only when not yet praised, and the cancel-praise branch reaches only the else of
        // priseOperator, which shows a toast.
        @OnClick({R.id.layout_error,R.id.lldetail_back, R.id.img_btn_detail_share,R.id.img_btn_commont_viewer,R.id.img_btn_comment_publish, R.id.img_detail_praise,R.id.img_detail_praise_cancle,R.id.img_btn_detail_collect,R.id.img_btn_detail_collect_cancle})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_error:
                    // Clearing both load flags lets the next onPageFinished latch success again.
                    // loadData reuses the existing presenter and only reloads the URL.
                    if(!DigitalModeUtil.isFastDoubleClick()) {
                        loadFailed = false;
                        pageLoadSuccess = false;
                        setLoading(true);
                        hasError=false;
                        layoutError.setVisibility(View.GONE);
                        loadData();
                    }
                    break;
                //回退
                case R.id.lldetail_back:
                    if(!DigitalModeUtil.isFastDoubleClick())
                        finish();
                    break;
                case R.id.img_btn_detail_share://分享
                    if(!DigitalModeUtil.isFastDoubleClick())
                        shareShow();
                    break;
                case R.id.img_btn_comment_publish://发表评论
                    if(!DigitalModeUtil.isFastDoubleClick())
                        gotoCommentActivity(true);
                    break;
                case R.id.img_btn_commont_viewer://查看评论
                    if(!DigitalModeUtil.isFastDoubleClick())
                        gotoCommentActivity(false);
                    break;
                case R.id.img_detail_praise://点赞
                    if(!DigitalModeUtil.isFastDoubleClick() && !isPraised) {
                        priseOperator(true);
                    }
                    break;

                case R.id.img_detail_praise_cancle://取消点赞
                    if(!DigitalModeUtil.isFastDoubleClick()) {
                        priseOperator(false);
                    }
                    break;
                case R.id.img_btn_detail_collect://收藏,取消收藏
                    if(!DigitalModeUtil.isFastDoubleClick()) {
                        collectOperator(true);
                    }
                    break;
                case R.id.img_btn_detail_collect_cancle://收藏,取消收藏
                    if(!DigitalModeUtil.isFastDoubleClick()) {
                        collectOperator(false);
                    }
                    break;

            }
        }

        // The presenter is created and attached only on the first call, so stat counts are
        // requested once per activity while the page reloads on every call.
        public void loadData() {
            if(presenter == null){
                presenter = new ArticleDetailPresenter();
                presenter.attachView(this);
                presenter.loadArticleStatCount(newsId);
            }
            webView.loadUrl(newsUrl);
        }

        @Override
        public void setLoading(boolean pullToRefresh) {
            nfProgressBar.setVisibility(pullToRefresh?View.VISIBLE:View.GONE);
        }

        @Override
        public void showError(boolean pullToRefresh, Throwable e) {
            layoutError.setVisibility(pullToRefresh ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showContentLayout(boolean showOrHide) {
            mLayoutNewDetal.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
        }

        @Override
        public void refreshView(Object datas) {

        }

        public void onItemClick(View view) {
        }


        @Override
        public void showToast(String text) {
            ToastUtil.show(LinkNewsDetailActivity.this, text);
        }


        // newsid is added only when newsId parses as an int, and articleType only when it parses,
        // so CommentActivity may get neither. sourceType is fixed at 0.
        public void gotoCommentActivity(boolean isInput){
            Intent intent=new Intent();
            intent.setClass(mContext, CommentActivity.class);
            Bundle b=new Bundle();
            b.putBoolean("isInput", isInput);

            if(newsId!=null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
                try {
                    b.putInt("newsid", Integer.parseInt(newsId));
                }catch (Exception e){}
            }

            b.putString("topic", newsTitle);
            b.putInt("sourceType", 0);
            b.putString("columnFullName",columnFullName);
            try {
                b.putInt("articleType", Integer.parseInt(articleType));
            }catch (Exception e){}
            intent.putExtras(b);
            startActivity(intent);
        }

        // Adding sets the buttons from the store's result, so a failed add keeps the collect
        // button visible. Removal shows the cancel button again only when it fails, and its toast
        // is the same either way.
        public void collectOperator(boolean isAdd){
            if(isAdd){
                boolean isSuc = CollectStore.getInstance().addCollect(newsTitle, leftImageUrl, ""+newsId, articleType);
                showCollectBtn(isSuc);
                ToastUtil.show(mContext, isSuc ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_cancle));
                AnalyticsManager.getInstance().commitCollectAnalysis(columnFullName, ""+newsId);
            }else{
                boolean success = CollectStore.getInstance().removeCollect(""+newsId);
                showCollectBtn(!success);
                ToastUtil.show(mContext,  getResources().getString(R.string.collect_cancle));
            }
        }

        // true means collected: the cancel button shows and the collect button hides.
        public void showCollectBtn(boolean isShow){
            collectBtn.setVisibility(isShow ? View.GONE: View.VISIBLE);
            collectCancleBtn.setVisibility(isShow ? View.VISIBLE: View.GONE);
        }

        public void priseOperator(boolean isAdd){

            if(isAdd) {
                // On success the praise is cached and the count shown comes from the response's
                // countPraise field. An empty response, or one whose countPraise cannot be read,
                // raises the local count by one instead. Praise analytics is committed only when
                // countPraise is read.
                HttpClient.getInstance().request(getEventUrl(), buildEventParams(""+newsId), new RequestCallback() {

                    @Override
                    public void onFail(Object result) {
                        dealPriseFail((String) result);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        dealPrise((String) result);
                    }

                    @Override
                    public void onStart() {
                    }
                    private void dealPrise(String result) {
                        LogUtil.info("AAA", "prise-onSuccess:" + result);
                        isPraised = PraiseCache.getInstance().addPraise(""+newsId);
                        showPriseBtn(isPraised);
                        ToastUtil.show(mContext, getResources().getString(R.string.prise_sucess));

                        if(result!=null && !result.equals("")) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int countPraise = jsonObject.getInt("countPraise");
                                praiseNumTV.setText("" + countPraise);

                                //点赞统计
                                AnalyticsManager.getInstance().commitPraiseAnalysis(columnFullName, ""+newsId);
                            }catch (JSONException jsonException){
                                praiseNumTV.setText("" + ++praiseCount);
                            }

                        }else{
                            praiseNumTV.setText("" + ++praiseCount);
                        }
                    }

                    // Failure also caches the praise and raises the local count by one.
                    private void dealPriseFail(String result) {
                        LogUtil.info(TAG, TAG + "-dealPrise-onFail:" + result);
                        isPraised = PraiseCache.getInstance().addPraise(""+newsId);
                        showPriseBtn(isPraised);
                        ToastUtil.show(mContext, getResources().getString(R.string.prise_sucess));
                        praiseNumTV.setText("" + ++praiseCount);
                    }

                });

            }else{
                ToastUtil.show(mContext, "您已经点过赞了");
            }
        }

        // true means praised: the cancel button shows and the praise button hides.
        public void showPriseBtn(boolean isShow){
            praiseBtn.setVisibility(isShow?View.GONE:View.VISIBLE);
            praiseCancleBtn.setVisibility(isShow?View.VISIBLE:View.GONE);
        }

        /**
         * 分享
         */
        public void shareShow(){

            // A share URL exists only for types 8 and 4. For any other type shareUrl stays empty
            // and the method returns before any analytics or sharing.
            String shareUrl = "";
            if(8 == Integer.parseInt(articleType)){//魔窗广告
                shareUrl = AppConfig.getInstance().getBaseUrl()+"/adv_detail?newsid="+ newsId+"_"+getResources().getString(R.string.post_sid);
            }else if (4 == Integer.parseInt(articleType)){//外链
                shareUrl = AppConfig.getInstance().getBaseUrl() +	"/link_detail?newsid="
                        + newsId+"_"+getResources().getString(R.string.post_sid);
            }

            // An absent title is replaced by the page title and kept in newsTitle, so later
            // comment screens receive it too.
            if(newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")){
                newsTitle = webView.getTitle();
            }

            if (StringUtil.isEmpty(newsTitle) || StringUtil.isEmpty(shareUrl))
                return;
            ShareHelper.getInstance(this).commitShareAnalysis(columnFullName, ""+newsId, "0","3");
            // The fallback abstract joins share_left_text, app_name and share_right_text in that
            // order.
            if (newsAbstract == null || newsAbstract.toString().equals("")) {
                newsAbstract = getResources().getString(R.string.share_left_text)
                        + getResources().getString(R.string.app_name)
                        + getResources().getString(R.string.share_right_text);
            }
            ShareHelper.getInstance(this).showShare(newsAbstract, newsTitle, "",leftImageUrl, shareUrl, webView);
        }




        /** 保存阅读记录*/
        private void saveReadRecord() {
            // Records only when reading history is enabled and newsId parses as an int.
            if (ReadRecordHelper.isRecordEnabled(mContext)) {
                if(newsId!=null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
                    try {
                        ReadRecordHelper.addRecord(mContext, Integer.parseInt(newsId));
                    }catch (Exception e){}
                }
            }
        }

        // Runs on the main thread for each login event received between the register in initView
        // and the unregister in onDestroy.
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(AccountEvents.LoginInfoEvent event) {
           if(getAccountInfo() != null && getAccountInfo().getuType() > 0
                   && StringUtil.isEmpty(getAccountInfo().getMobile())
                   && getResources().getString(R.string.isMustBingPhone).equals("1")){
               Intent intent = new Intent();
               Bundle b = new Bundle();
               b.putBoolean("isBingPhone", true);
               b.putBoolean("isChangePhone", false);
               intent.putExtras(b);
               intent.setClass(mContext, NewRegisterActivity2.class);
               startActivity(intent);
               ToastUtil.show(mContext, getResources().getString(R.string.please_bing_phone_msg));
           }
        }
        /**
         * 登录成功返回 执行免登录js
         */
        private void postUserInfoToWeb() {
            // userID is filled from the uid before the payload is built. The script runs only when
            // isOwnPage finds the current page on the base URL's host, and the stored password
            // defaults to "0" when absent. quote turns the payload into a single JavaScript string
            // literal for postUserInfo.
            final Account account = getAccountInfo();
            if(account!=null){
                account.userID=""+account.getUid();
            }
            if(account != null){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoginReturn = false;
                        if (!isOwnPage()) {
                            return;
                        }
                        android.content.SharedPreferences share= getSharedPreferences("user_info",MODE_PRIVATE);
                        String loginPwd = share.getString("password","0");
                        LogUtil.info("newsdetail runOnUiThread:","javascript: postUserInfo");
                        webView.loadUrl("javascript: postUserInfo(" + org.json.JSONObject.quote(Account.getPostUserInfo(account,loginPwd)) + ")");
                    }
                });
            }
        }
        private boolean isOwnPage() {
            // Compares hosts only, ignoring case, scheme, port and path. A null web view, page
            // URL, base URL or host gives false.
            String current = webView != null ? webView.getUrl() : null;
            String base = AppConfig.getInstance().getBaseUrl();
            if (current == null || base == null) {
                return false;
            }
            String host = Uri.parse(current).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(base).getHost());
        }

        @Override
        protected void onDestroy() {
            // The web view is detached from its container before destroy and then nulled, so the
            // null checks in isOwnPage and onTouch see it as gone.
            super.onDestroy();
            if(mLayoutNewDetal!=null) {
                mLayoutNewDetal.removeView(webView);
            }
            if(webView!=null) {
                webView.removeAllViews();
                webView.destroy();
                webView=null;
            }

            //阅读统计
            commitDataBackAnalysis(columnFullName, ""+newsId);
            // Closes the EventBus registration and the service start made in initView.
            EventBus.getDefault().unregister(this);
            stopService(new Intent(this, LinkAndAdvDetailService.class));
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN clears isFirstLoadUrl, so from the first touch on, navigations are
            // routed by hit type instead of being reloaded with the uid. Returning false leaves
            // the event to other handlers.
            if (webView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                isFirstLoadUrl = false;
                LogUtil.debug("onTouch", "isFirstLoadUrl: "+isFirstLoadUrl);
            }
            return false;
        }
    }
}
