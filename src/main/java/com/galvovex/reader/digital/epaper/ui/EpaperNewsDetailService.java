/*
 * Shows one e-paper article in a WebView hosted by the nested activity; the empty outer Service is
 * only started and stopped around that activity's lifetime. The activity reads ids from its extras
 * and asks EpaperDetailPresenter for the article and its counts. When refreshView receives the
 * data, it loads a local HTML template, and the page finishing loading triggers font sizing and
 * text extraction for speech. The page talks back two ways: shouldOverrideUrlLoading turns special
 * URLs into image, video, voice, login and link actions, and the tts_text JavaScript bridge
 * returns paragraph text that is split into sentences. Speech runs one sentence at a time through
 * SpeechSynthesizer; listener callbacks advance the index, and injected scripts highlight and
 * scroll to the current sentence.
 */
package com.galvovex.reader.digital.epaper.ui;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.reader.R;
import com.galvovex.reader.ReaderApplication;
import com.galvovex.reader.activity.VideoViewActivity;
import com.galvovex.reader.app.AppConfig;
import com.galvovex.reader.app.ShareHelper;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.comment.ui.CommentActivity;
import com.galvovex.reader.common.AnalyticsManager;
import com.galvovex.reader.common.BaseWebChromeClient;
import com.galvovex.reader.common.BaseWebViewClient;
import com.galvovex.reader.common.MapParamUtil;
import com.galvovex.reader.common.ReadRecordHelper;
import com.galvovex.reader.core.network.client.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.digital.epaper.presenter.EpaperDetailPresenter;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.memberCenter.ui.NewLoginActivity;
import com.galvovex.reader.newsdetail.ImageViewActivity;
import com.galvovex.reader.newsdetail.LinkAndAdvDetailService;
import com.galvovex.reader.newsdetail.LinkWebViewActivity;
import com.galvovex.reader.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.reader.newsdetail.bean.NewsDetailResponse;
import com.galvovex.reader.newsdetail.bean.TtsContentBean;
import com.galvovex.reader.newsdetail.model.CollectManager;
import com.galvovex.reader.newsdetail.model.AccountEvent;
import com.galvovex.reader.newsdetail.model.PraiseManager;
import com.galvovex.reader.newsdetail.model.LiveStatsManager;
import com.galvovex.reader.newsdetail.view.ArticleDetailView;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.NetworkUtil;
import com.galvovex.reader.util.StatusBarUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.widget.TypefaceTextView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数字报的新闻详情页
 */
public class EpaperNewsDetailService extends Service {
    /**
     * START_NOT_STICKY tells the system not to recreate this service after killing it. The service
     * holds no state and only logs each start.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.debug("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return START_NOT_STICKY;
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
     * Returning null makes the service unbindable. The activity only starts and stops it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Endpoint that priseOperator posts to when the user praises an article.
     */
    private static String eventUrl() {
        return "https://h5.reader.example/api/event";
    }

    /**
     * Form fields for the praise post: the post_sid resource string, the article id, and fixed
     * values "0" for type and "2" for eventType. The raw HashMap return type is what
     * HttpClient.post receives here.
     */
    private static HashMap eventParams(String sourceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        params.put("id", sourceId);
        params.put("type", "0");
        params.put("eventType", "2");
        return params;
    }


    /**
     * Implements ArticleDetailView, so the presenter can drive setLoading, showError,
     * showContentLayout, refreshView and getArticleStatCount. Its onTouch always returns false, so
     * touches still reach the WebView.
     */
    @MLinkRouter(keys = {"newaircloud7"})
    public static class EpapaerNewsDetailActivity extends BaseActivity implements View.OnTouchListener, ArticleDetailView {
        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @Bind(R.id.nf_spinKit)
        public AVLoadingIndicatorView nfProgressBar;
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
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
        @Bind(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        // Stub for the first-use tip. It is inflated only while the cache has not stored "1" under
        // key "1".
        @Bind(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;
        @Bind(R.id.webview_detail)
        public WebView mWebView;
        @Bind(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;
        @Bind(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;
        @Bind(R.id.layout_voice)
        LinearLayout layoutVoice;
        @Bind(R.id.icon_iv_voice)
        ImageView iconVoice;
        @Bind(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @Bind(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        // Article delivered by the presenter in refreshView. It stays null until then; speech
        // control and the image gallery check it before use.
        private NewsDetailResponse mArticleContentChild;
        // refreshView compares this with FoodArticleType and ScoreArticleType to pick a template.
        // A null or any other value selects the general news template.
        public String articleType;//稿件类型64、65
        private int columnID;
        private int articleId;
        // Static, so the last template URL built is shared by every instance of the activity.
        // refreshView rebuilds it each time before loading.
        private static String TEMPLATE_URL = "";
        private ArrayList<HashMap<String, String>> images = new ArrayList<>();
        EpaperDetailPresenter detailPresenter;
        private String title;
        private String picUrl;
        // Both are passed unchanged to EpaperDetailPresenter when loadData first creates it.
        private String columnUrl, articleVersion = "";
        AnimationDrawable voiceAnimation; // 动画
        private String linkUrl;
        private boolean isPraise = false;
        // Praise count taken from the extras. initData shows it plus one when the article is
        // already praised locally.
        private int countPraise = 0;
        public static final String FoodArticleType = "65";
        public static final String ActivityArticleType = "64";
        public static final String ScoreArticleType = "70";
        public static final String VoteArticleType = "69";
        public static final String CommonArticleType = "99";
        //添加文字大小的显示
        private double X1 = 0, X2 = 0;
        public RelativeLayout layout_firsttips;
        // fontSizeStr holds the labels shown in toasts; fontSize holds the codes passed to the
        // page's zoomFont. The two arrays are parallel, indexed 0 to 3, and the cached
        // detailFontSize value is an index into both.
        public static int fontSizeZoomRange = 5;
        private String fontSizeStr[] = {"小", "中", "大", "超大"};
        private String fontSize[] = {"sm", "md", "lg", "hg"};
        private Handler mHandler = new Handler();
        Runnable hideTipsRunnable;
        // True only when the isShowSpeechTSS resource equals "1". The synthesizer is created only
        // in that case.
        private boolean isShowTTS = false;
        // False while onContentLoaded rebuilds the speech text, true afterwards. Play requests are
        // ignored while it is false.
        private boolean isDataLoadComplete;
        // Together with isCanPause this picks the next action. isPlaying is true from onSpeakBegin
        // until a sentence completes or speech stops; isCanPause is true only while audio is
        // actually speaking, not paused.
        private boolean isPlaying;//音频是否在播放
        private boolean isCanPause = false;
        private SpeechSynthesizer mTts;
        private SharedPreferences mSharedPreferences;
        private String voicer = "vixm";
        private int mPercentForBuffering = 0;
        private int mPercentForPlaying = 0;
        private String mEngineType = "cloud"; // 引擎类型
        // Paragraph texts. initViewsAndEvents does not fill this list; onContentLoaded may
        // reassign it from the article HTML, and the JavaScript bridge appends each page
        // paragraph. highlightCurrentSentence searches it.
        private List<String> ttsParagraphList = new ArrayList<String>(); //朗读文本内容集合（段落）
        // ttsSentenceList and ttsContentBeanList grow together in the bridge, so one index refers
        // to the same sentence in both. Each bean also records the number of the paragraph it came
        // from.
        private List<String> ttsSentenceList = new ArrayList<String>(); //朗读文本内容集合（句子）
        private List<TtsContentBean> ttsContentBeanList = new ArrayList<TtsContentBean>(); //朗读文本内容集合(序号+句子)
        private String currentTTSContent = null; //当前朗读文本内容
        // Index into ttsSentenceList of the sentence being spoken. Starting playback sets it to 1,
        // and onCompleted increments it.
        private int currentIndex = 1; //句子对应在集合中的序号
        private int currentParagraphIndex = 1;//当前句子所处于第几个段落
        private int ttsStartIndex = 0;
        // Cursors that make highlightCurrentSentence resume at the previous match. A repeated
        // sentence therefore matches the occurrence at or after the last one, not the first. They
        // are reset to 1 when speech stops or reaches the end.
        private int paragraphSearchIndex = 1; //当前获取该句子在哪一段落的序号
        private int sentenceSearchIndex = 1;
        private boolean isTTSNeedCancel = false;
        private int ttsStartMsg = 0;
        private int ttsMaxProgress = 100;
        private int ttsProgress = 0;
        private String articleSummary = "";
        private String columnName = "";
        private int isLimitCommentCount = 0;
        private int discussCount = 0;
        // Set before sending the user to login or before reloading the page with the uid.
        // sendAccountInfoToWeb clears it when its posted task runs.
        public boolean isLoginReturn = false;

        @Override
        protected boolean isShowTitleBar() {
            return false;
        }

        @Override
        protected String getTitleBarText() {
            return null;
        }

        @Override
        protected boolean isSwipeBackEnabled() {
            return false;
        }

        // Sets up the WebView and its two clients, the first-use tip and the optional speech
        // engine. It uses the bound fields, so binding must already have happened.
        @SuppressLint("JavascriptInterface")
        @Override
        protected void initViewsAndEvents() {
            // Paired with stopService in onDestroy, so the empty service runs only while this
            // activity exists.
            startService(new Intent(this, EpaperNewsDetailService.class));
            EventBus.getDefault().a(this);
            mWebView.setOnTouchListener(this);
            mWebView.setHorizontalScrollBarEnabled(false);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int densityDpi = dm.densityDpi;
            com.tencent.smtt.sdk.WebSettings.ZoomDensity zoomDensity = com.tencent.smtt.sdk.WebSettings.ZoomDensity.MEDIUM;
            // Maps screen density to the WebView's default zoom. Densities other than low, medium
            // and high keep MEDIUM.
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = com.tencent.smtt.sdk.WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoomDensity = com.tencent.smtt.sdk.WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = com.tencent.smtt.sdk.WebSettings.ZoomDensity.FAR;
                    break;
                default:
                    break;
            }
            com.tencent.smtt.sdk.WebSettings setting = mWebView.getSettings();
            setting.setJavaScriptEnabled(true);
            setting.setJavaScriptCanOpenWindowsAutomatically(true);
            //支持数据存储
            setting.setDomStorageEnabled(true);
            setting.setDefaultZoom(zoomDensity); // 默认缩放模式
            //设置可以访问文件
            setting.setAllowFileAccess(true);
            setting.setAllowContentAccess(true);
            // These setters exist from API 16. Pages loaded from file URLs, such as the local
            // template, may read other file URLs, while universal access from file URLs stays off.
            if (Build.VERSION.SDK_INT >= 16) {
                setting.setAllowFileAccessFromFileURLs(true);
                setting.setAllowUniversalAccessFromFileURLs(false);
            }
            // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, before going to
            // the network.
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            //支持数据存储
            setting.setDomStorageEnabled(true);
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.getSettings().setDatabaseEnabled(true);
            // The database path and the app cache path share one directory under the app's
            // internal files.
            String dir = getFilesDir().getAbsolutePath() + "/webcache";
            Log.i("cachePath", dir);
            mWebView.getSettings().setDatabasePath(dir);
            mWebView.getSettings().setAppCachePath(dir);
            mWebView.getSettings().setAppCacheEnabled(true);

            // Appends a fixed token to the default user agent string, which the WebView sends with
            // its requests.
            String userAgentString = mWebView.getSettings().getUserAgentString();
            userAgentString = userAgentString + " xkyApp";
            mWebView.getSettings().setUserAgentString(userAgentString);
            if (Build.VERSION.SDK_INT >= 21) {
                mWebView.getSettings().setMixedContentMode(0);
            }
            Log.i("databasepath", mWebView.getSettings().getDatabasePath());
            mWebView.setScrollbarFadingEnabled(false);
            setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            setting.setUseWideViewPort(true);// 适应内容大小
            setting.setSaveFormData(true);
            mWebView.setWebChromeClient(new BaseWebChromeClient(this) {
                @Override
                public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // zoomFont2 calls a function defined by the page, so the font size is applied
                    // only once loading reports 100.
                    if (newProgress == 100) {
                        LogUtil.debug(TAG, TAG + "-onProgressChanged-");
                        applyFontSize();
                    }
                }
            });
            // The client is built with the application context, while the overrides below use the
            // activity's fields and its mContext.
            mWebView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()) {

                @Override
                public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Page completion is what reveals the bottom bar and the content, hides the
                    // spinner and starts extracting text for speech.
                    layoutBottom.setVisibility(View.VISIBLE);
                    setLoading(false);
                    showContentLayout(true);
                    LogUtil.debug(TAG, TAG + "-onPageFinished-");
                    onContentLoaded();
                    // Turns automatic image loading back on after the page finishes, in case it
                    // was off.
                    if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                        mWebView.getSettings().setLoadsImagesAutomatically(true);
                    }

                    // Schedules the first-use tip to hide after 2000 ms. layout_firsttips is
                    // non-null only when the tip was inflated under this same cache check, and
                    // hideFirstTips relies on that.
                    if (!"1".equals(mCache.getAsString("1"))) {
                        hideTipsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                hideFirstTips();
                            }
                        };
                        mHandler.postDelayed(hideTipsRunnable, 2000);
                    }
                }

                // Routes special URLs to native actions and always returns true, so the WebView
                // never follows a link by itself. It only loads a URL when this method calls
                // mWebView.loadUrl.
                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    LogUtil.info(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url);
                    // Image link: the part after the first "=" is the picture position. For
                    // example, a URL ending in "index=3" gives "3". parseInt throws
                    // NumberFormatException when that part is not an integer.
                    if (url.contains("image") && url.contains("index")) {
                        if (!DigitalModeUtil.isFastClick()) {
                            String[] item = url.split("=");
                            if (item != null && item.length >= 2) {
                                String index = item[1];
                                Intent intent = new Intent();
                                // Copies each non-null image of the article into a new bean,
                                // turning null values into the text "null" by string
                                // concatenation. The list is sent with an AccountEvent through
                                // EventBus.getDefault() before ImageViewActivity starts.
                                ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images = new ArrayList<>();
                                images.clear();
                                if (mArticleContentChild != null && mArticleContentChild.images != null && mArticleContentChild.images.size() > 0) {
                                    for (int i = 0; i < mArticleContentChild.images.size(); i++) {
                                        if (mArticleContentChild.images.get(i) != null) {
                                            NewsDetailResponse.ImagesBean.ImagearrayBean img = new NewsDetailResponse.ImagesBean.ImagearrayBean();
                                            img.imageUrl = mArticleContentChild.images.get(i).imageUrl + "";
                                            img.ref = mArticleContentChild.images.get(i).ref + "";
                                            img.summary = mArticleContentChild.images.get(i).summary + "";
                                            images.add(img);
                                        }
                                    }
                                }
                                EventBus.getDefault().d(new AccountEvent(articleId, 0, "from_epaper", title, Integer.parseInt(index), images));
                                intent.setClass(mContext, ImageViewActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    } else if (url.contains("video") && url.contains("url=")) {
                        if (!DigitalModeUtil.isFastClick()) {
                            // A limit of 2 keeps everything after the first "url=" intact,
                            // including any further "=" inside the video address.
                            String[] videoUrl = url.split("url=", 2);
                            if (videoUrl != null && videoUrl.length >= 2) {
                                String videoUrlString = videoUrl[1];
                                LogUtil.info("video", videoUrlString);
                                //启动VideoActivity
                                Intent intent = new Intent();
                                intent.setClass(mContext, VideoViewActivity.class);
                                intent.putExtra("url", videoUrlString);
                                startActivity(intent);
                            }
                        }
                    } else if (url.contains("clientplayvoice")) {
                        voiceArticleTitle.setText(title);
                        // 开启动画
                        voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                        voiceAnimation.start();
                        if (!DigitalModeUtil.isFastClick()) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    //显示播发控制内容
                                    layoutVoice.setVisibility(View.VISIBLE);
                                }
                            });
                            // When speech is not actively speaking (never started, or paused),
                            // isPlaying is cleared so ttsPlayController starts again from the
                            // beginning instead of resuming.
                            if (!isCanPause) {//未在朗读时重新开始朗读
                                isPlaying = false;
                                ttsPlayController();
                            }
                        }
                    } else if (url.toLowerCase().contains("checkuserlogin")) {
                        // Matched case-insensitively. Without an account the login screen opens
                        // with isdetail set to true. With an account, the article page reloads
                        // with the uid appended and the account is sent to the page.
                        if (getAccountInfo() == null) {
                            isLoginReturn = true;
                            Intent intent = new Intent();
                            intent.setClass(EpapaerNewsDetailActivity.this, NewLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            intent.putExtras(bundle);
                            EpapaerNewsDetailActivity.this.startActivity(intent);
                            ToastUtil.show(mContext, mContext.getResources().getString(R.string.please_login));
                        } else {
                            isLoginReturn = true;
                            Account account = getAccountInfo();
                            // linkUrl already holds "?newsid=...", so "&uid=" adds one more query
                            // parameter.
                            mWebView.loadUrl(linkUrl + "&uid=" + account.getUid());
                            sendAccountInfoToWeb();
                        }
                    } else if (!DigitalModeUtil.isFastClick()) {
                        // Every remaining URL is handled only when DigitalModeUtil.isFastClick()
                        // returns false.
                        HashMap<String, String> map = StringUtil.getUrlParams(url);
                        if (url.contains("adv_detail")) {
                            // openLinkAndAdvDetail reads articleId, picUrl and title from fields.
                            // They are swapped to the link's aid, imgUrl and title for the call,
                            // then restored so this article's later actions keep their own values.
                            int oldArticleId = articleId;
                            String oldPicUrl = picUrl;
                            String oldTitle = title;
                            articleId = MapParamUtil.getInt(map, "aid");
                            picUrl = MapParamUtil.getString(map, "imgUrl");
                            title = MapParamUtil.getString(map, "title");
                            openLinkAndAdvDetail();
                            articleId = oldArticleId;
                            picUrl = oldPicUrl;
                            title = oldTitle;
                        } else if (!url.contains("xkyapp://appShare?")
                                && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))) {
                            // A link containing xky_newpage=0 replaces the current page. Any other
                            // http or https link opens in LinkWebViewActivity with this article's
                            // title. Links containing the appShare prefix, and non-http schemes,
                            // are dropped.
                            if (url.contains("xky_newpage=0")) {
                                mWebView.loadUrl(url);
                            } else {
                                Intent i = new Intent(EpapaerNewsDetailActivity.this, LinkWebViewActivity.class);
                                Bundle b = new Bundle();
                                b.putString("url", url);
                                b.putString("title", title);
                                i.putExtras(b);
                                startActivity(i);
                            }
                        }
                    }
                    return true;
                }

            });
            // 第一次使用应用
            if (!"1".equals(mCache.getAsString("1"))) {
                // Inflating replaces the stub in the view hierarchy, so findViewById with the
                // inflated layout's id then finds the tip. The firtshowTipsLayout field still
                // points at the detached stub.
                firtshowTipsLayout.inflate();
                layout_firsttips = (RelativeLayout) findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layout_firsttips.setVisibility(View.GONE);
                        // Both this click and the delayed hide in onPageFinished store "1" under
                        // key "1", so the tip never shows again.
                        mCache.put("1", "1");
                    }
                });
            }
            //初始化语音合成对象
            String showTTS = mContext.getString(R.string.isShowSpeechTSS);
            if (!StringUtil.isBlank(showTTS) && showTTS.equals("1")) {
                isShowTTS = true;
            } else {
                isShowTTS = false;
            }
            mSharedPreferences = getSharedPreferences("tts_setting",
                    MODE_PRIVATE);
            voicer = getResources().getString(R.string.tts_voice_name);
            // Speech is set up only when enabled by resource. Otherwise mTts stays null, and
            // speakText and the pause, resume and stop helpers check for that.
            if (isShowTTS) {//是否显示播放
                tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
                applyTtsParameters();
            }
            // Registered even when speech is off. The script injected by fetchTtsText calls
            // tts_text.getTTSText with the page text.
            mWebView.addJavascriptInterface(new TtsTextBridge(), "tts_text");
        }

        // Opens the comment list in viewing mode (isInput false), like the comment viewer button.
        @Override
        public void leftMoveEvent() {
            gotoCommentActivity(false);
        }

        @Override
        public void rightMoveEvent() {
            this.finish();
        }

        // Above API 19 the status bar is tinted with theme_color at full alpha (255).
        @Override
        public void setContentView(int layoutResID) {
            super.setContentView(layoutResID);
            if (Build.VERSION.SDK_INT > 19) {//添加沉浸式状态栏代码
                StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 255);
            }
        }

        // Posts the account to the page's postUserInfo function on the UI thread. It does nothing
        // when no account is logged in.
        private void sendAccountInfoToWeb() {
            Account mAccount = getAccountInfo();
            if (mAccount != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoginReturn = false;
                        // The WebView is null after onDestroy. Only local template pages and pages
                        // on the configured server receive the account.
                        if (mWebView == null || !isAppPage(mWebView.getUrl())) {
                            return;
                        }
                        // Reads the stored password from the user_info preferences, using "0" when
                        // absent. JSONObject.quote turns the payload into a quoted, escaped string
                        // literal for the JavaScript call.
                        String password = getSharedPreferences("user_info", MODE_PRIVATE).getString("password", "0");
                        mWebView.loadUrl("javascript: postUserInfo(" + org.json.JSONObject.quote(Account.getPostUserInfo(mAccount, password)) + ")");
                    }
                });
            }
        }

        /**
         * 判断页面是否为本地模板或应用服务器页面
         */
        private boolean isAppPage(String pageUrl) {
            if (pageUrl == null) {
                return false;
            }
            // The local template directory counts as an app page, matching the template URLs built
            // in refreshView.
            String localUrl = "file://" + getApplicationContext().getFilesDir() + "/NewsClient/localClientTemplate/";
            if (pageUrl.startsWith(localUrl)) {
                return true;
            }
            String serverUrl = AppConfig.getInstance().getServerUrl();
            // A blank server URL means only local templates qualify.
            if (StringUtil.isBlank(serverUrl) || !pageUrl.startsWith(serverUrl)) {
                return false;
            }
            // The prefix must end at a path or query boundary. With a server URL ending "/app", a
            // page at "/app/x" leaves "/x" and passes, while "/apple" leaves "le" and fails,
            // unless the server URL itself ends with "/".
            String rest = pageUrl.substring(serverUrl.length());
            return serverUrl.endsWith("/") || rest.isEmpty() || rest.startsWith("/") || rest.startsWith("?");
        }

        /**
         * 设置语音合成参数
         */
        private void applyTtsParameters() {
            // Reads voice, speed, pitch and volume from the tts_setting preferences, falling back
            // to the voice name resource and "50". In this class it is called only from
            // initViewsAndEvents, so preference changes apply to the next activity instance.
            mTts.setParameter("params", null);
            if (mEngineType.equals("cloud")) {
                mTts.setParameter("engine_type", "cloud");
                voicer = mSharedPreferences.getString("voice_name_preference", voicer);
                LogUtil.debug(TAG, TAG + "-voicer:" + voicer);
                mTts.setParameter("voice_name", voicer);
                mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", "50"));
                mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
                mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
            } else {
                mTts.setParameter("engine_type", "local");
                mTts.setParameter("voice_name", "");
            }
            mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
            mTts.setParameter("request_audio_focus", "true");
            mTts.setParameter("audio_format", "wav");
            // The synthesized audio is also written as a wav file under the external storage
            // directory.
            mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
        }

        // Acts on one toggle. While speaking it pauses, while paused it resumes, and otherwise it
        // starts from index 1. Nothing happens until an article has arrived and onContentLoaded
        // has finished.
        public void ttsPlayController() {
            if (mArticleContentChild != null && isDataLoadComplete) {
                if (isPlaying) {
                    if (isCanPause) {
                        LogUtil.debug(TAG, TAG + "--tts - pause");
                        pauseTts();
                    } else {
                        LogUtil.debug(TAG, TAG + "--tts - resume");
                        resumeTts();
                    }
                } else {
                    LogUtil.debug(TAG, TAG + "--tts - start paly");
                    currentIndex = 1;
                    // With an empty sentence list the user only gets the no-content toast.
                    if ((currentIndex <= ttsSentenceList.size()) && ttsSentenceList.size() > 0) {//句子集合不为空
                        LogUtil.debug(TAG, TAG + ",currentTTSContent:" + currentTTSContent);
                        playNextSentence();
                    } else {
                        ToastUtil.show(mContext, getResources().getString(R.string.detail_nothave_playcontent));
                    }
                }
            }
        }

        // Runs a script that reads the innerText of every p element, joins the texts with "&&" and
        // hands the result to tts_text.getTTSText. From KitKat evaluateJavascript is used; older
        // versions run the same script through a javascript: URL.
        private void fetchTtsText() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("function doGetTTSText(){\n" +
                        "var pTextArr = new Array();\n" +
                        "var paras = document.getElementsByTagName('p');" +
                        "for (var i=0;i< paras.length;i++){" +
                        "var pText = paras[i].innerText;" +
                        "if(pText != null){pTextArr.push(pText);}}\n" +
                        "var wer = pTextArr.join('&&');\n" +
                        "tts_text.getTTSText(wer)\n" +
                        "}doGetTTSText()", null);
            } else {
                mWebView.loadUrl("javascript:" + "function doGetTTSText(){\n" +
                        "var pTextArr = new Array();\n" +
                        "var paras = document.getElementsByTagName('p');" +
                        "for (var i=0;i< paras.length;i++){" +
                        "var pText = paras[i].innerText;" +
                        "if(pText != null){pTextArr.push(pText);}}\n" +
                        "var wer = pTextArr.join('&&');\n" +
                        "tts_text.getTTSText(wer)\n" +
                        "}doGetTTSText()");
            }
        }

        // Clears and refetches the speech text after each page finishes loading.
        // isDataLoadComplete brackets the rebuild so play requests are ignored while it runs.
        private void onContentLoaded() {
            isDataLoadComplete = false;
            if (mTts != null && isShowTTS) {
                // The controls row stays hidden in both branches. Speech is started from the
                // page's clientplayvoice link or from the voice icon instead.
                llDetailTTS.setVisibility(View.GONE);//改为该稿件不显示播放控制
                ttsSentenceList.clear();
                ttsContentBeanList.clear();
                fetchTtsText();
                // ttsParagraphList is rebuilt from the article HTML converted to plain text,
                // unless the content is null or the text "null". The bridge later appends the
                // page's own paragraphs to the same list.
                if (mArticleContentChild != null && mArticleContentChild.content != null && !mArticleContentChild.content.equalsIgnoreCase("null")) {
                    ttsParagraphList = StringUtil.splitToList(Html.fromHtml(mArticleContentChild.content).toString(), null);
                }
            } else {
                llDetailTTS.setVisibility(View.GONE);
            }
            isDataLoadComplete = true;

        }


        //js调用====TtsTextBridge=====start
        public class TtsTextBridge {
            /**
             * Bridge calls may arrive off the UI thread. The parsing is posted with runOnUiThread,
             * so the lists change on the same thread as the playback code that reads them.
             */
            @JavascriptInterface
            public void getTTSText(final String text) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug(TAG, TAG + "-get Js TTS Text-" + text);
                        // Sentence ends are the marks ; 。 ？ ！ ? and !.
                        Pattern pattern = Pattern.compile("[;。？！?!]");

                        // m counts the paragraphs in the joined page text.
                        // highlightCurrentSentence later uses it as the index of the p element to
                        // mark.
                        String[] strtts = text.split("&&");

                        for (int m = 0; m < strtts.length; m++) {
                            String arr = strtts[m];
                            Matcher matcher = pattern.matcher(arr);
                            // Splitting drops the marks and any trailing empty piece. For example,
                            // "A。B！C" gives "A", "B" and "C".
                            String ms[] = pattern.split(arr);
                            if (ms.length > 0) {
                                for (int i = 0; i < ms.length; i++) {
                                    // find walks the marks in order, so the k-th piece gets the
                                    // k-th mark back. "A。B！C" becomes "A。", "B！" and "C", and the
                                    // last piece, having no mark after it, gains nothing.
                                    if (matcher.find()) {
                                        ms[i] = ms[i] + matcher.group(); //把标点符号添加到段落句子中
                                    }
                                }
                            }
                            for (int i = 0; i < ms.length; i++) {
                                String singleStr = null;
                                if (ms[i] != null) {
                                    singleStr = ms[i].trim();
                                }
                                // Blank pieces are dropped. Each kept sentence is trimmed and
                                // tagged with its paragraph number m.
                                if (singleStr != null && !StringUtil.isBlank(singleStr.trim())) {
                                    LogUtil.debug(TAG, TAG + "-strttsSingle:" + singleStr);
                                    TtsContentBean ttsContentBean = new TtsContentBean("" + m, singleStr);
                                    ttsSentenceList.add(singleStr);
                                    ttsContentBeanList.add(ttsContentBean);
                                }
                            }
                            LogUtil.debug(TAG, TAG + "-strtts:" + arr);
                            // Every paragraph is appended, even one that yields no sentence.
                            ttsParagraphList.add(arr);
                        }
                    }
                });
            }
        }

        /**
         * 播放下句
         */
        private void playNextSentence() {
            // currentIndex is a 0-based list index, so the last valid value is size minus 1.
            if (currentIndex <= ttsSentenceList.size() - 1) {

                currentTTSContent = ttsSentenceList.get(currentIndex);
                // Blank entries are skipped by recursing with the next index, one call level per
                // skipped entry.
                if (currentTTSContent != null && StringUtil.isBlank(currentTTSContent.trim())) { //剔除文本中的连续的空字符段落
                    currentIndex++;
                    playNextSentence();
                } else {
                    LogUtil.debug(TAG, TAG + "-TTS-Play-Text:" + currentTTSContent);
                    speakText(currentTTSContent);
                }
            } else {
                // Also reached when the index runs past the last sentence.
                ToastUtil.show(mContext, getResources().getString(R.string.detail_nothave_playcontent));
            }
        }

        /**
         * 通过科大讯飞tts语音朗读
         *
         * @param text
         */
        private void speakText(String text) {
            if (mTts != null) {
                int code = mTts.startSpeaking(Html.fromHtml(text).toString(), mTtsListener);
                // Highlighting happens only when startSpeaking returns 0.
                if (code == 0) {//开始朗读后高亮当前句子
                    highlightCurrentSentence();
                }
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.detail_notsuccess_playvoice));
            }
        }

        // Resets playback and every search cursor, so the next start begins from index 1 with an
        // unmarked page.
        private void stopTts() {
            isPlaying = false;
            currentIndex = 1;
            currentParagraphIndex = 1;
            paragraphSearchIndex = 1;
            sentenceSearchIndex = 1;
            clearTtsHighlight();//取消高亮
            if (mTts != null) {
                mTts.stopSpeaking();
                isCanPause = false;
                setTtsStatus(getResources().getString(R.string.detail_playing));
            }
        }

        // Reports a nonzero initialization code to the user as a toast. Nothing else reacts to it.
        private InitListener mTtsInitListener = new InitListener() {
            @Override
            public void onInit(int code) {
                Log.d(TAG, "InitListener init() code = " + code);

                if (code != 0) {
                    ToastUtil.show(mContext, "初始化失败,错误码：" + code);
                }
            }
        };
        // Keeps isPlaying, isCanPause and the control label in step with the engine, and chains
        // sentences on completion.
        private SynthesizerListener mTtsListener = new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
                LogUtil.debug(TAG, TAG + "--tts - start - play-mTtsListener");
                isPlaying = true;
                isCanPause = true;
                setTtsStatus(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onSpeakPaused() {
                LogUtil.debug(TAG, TAG + "--tts - start - pause-mTtsListener");
                isCanPause = false;
                setTtsStatus(getResources().getString(R.string.detail_going));
            }

            @Override
            public void onSpeakResumed() {
                LogUtil.debug(TAG, TAG + "--tts - start - resume-mTtsListener");
                isCanPause = true;
                setTtsStatus(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos,
                                         String info) {
                // Buffering and playing percentages are only stored or logged; nothing else in
                // this class reads them.
                mPercentForBuffering = percent;
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                mPercentForPlaying = percent;
                LogUtil.debug(TAG, TAG + "--tts -onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);
            }

            @Override
            public void onCompleted(SpeechError error) {
                // After a clean finish, the highlight is removed and the next index is played if
                // one exists. Otherwise the search cursors reset and the label returns to its
                // start text. An error only shows its description.
                if (error == null) {
                    LogUtil.debug(TAG, TAG + ",onCompleted-currentIndexP:" + currentIndex + " ,sum: " + (ttsParagraphList.size() - 1));
                    clearTtsHighlight();//取消高亮
                    //播放下一句
                    currentIndex++;//当前播放index+1
                    if (currentIndex <= ttsSentenceList.size() - 1) {
                        playNextSentence();
                    } else {
                        isPlaying = false;
                        paragraphSearchIndex = 1;
                        sentenceSearchIndex = 1;
                        setTtsStatus(getResources().getString(R.string.detail_playing));
                    }
                } else if (error != null) {
                    ToastUtil.show(mContext, error.getPlainDescription(true));
                }
                // Cleared after every completion, including when the next sentence was just
                // queued. onSpeakBegin of that sentence sets it true again.
                isPlaying = false;
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

            }
        };

        /**
         * 恢复朗读
         */
        private void resumeTts() {
            // Sets isCanPause and the label right away; onSpeakResumed sets them again when the
            // engine confirms.
            if (mTts != null) {
                mTts.resumeSpeaking();
                isCanPause = true;
                setTtsStatus(getResources().getString(R.string.detail_pause));
            }
        }

        /**
         * 设置朗读播放状态
         *
         * @param msg
         */
        private void setTtsStatus(final String msg) {
            // Label updates go through runOnUiThread, so this can be called from the synthesizer
            // callbacks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvDetailTTSPlayPauseResume.setText(msg);
                }
            });
        }

        /**
         * 暂停朗读
         */
        private void pauseTts() {
            // Sets isCanPause to false and the label right away; onSpeakPaused sets them again
            // when the engine confirms.
            if (mTts != null) {
                mTts.pauseSpeaking();
                isCanPause = false;
                setTtsStatus(getResources().getString(R.string.detail_playing));
            }
        }

        private void clearTtsHighlight() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Strips every span open and close tag from the doc-content-div element. This
                // removes the speakingSpan highlight, along with any other span in the content.
                mWebView.evaluateJavascript("function doClearTTSText(){\n" +
                                "var contentElement = document.getElementById('doc-content-div');\n" +
                                "var contentHTML = contentElement.innerHTML;\n" +
                                "contentElement.innerHTML = contentHTML.replace(/<\\/?span[^>]*>/gi,'')};\n" +
                                "doClearTTSText()",

                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                logResult(value);
                            }

                            public void logResult(String value) {
                                LogUtil.debug(TAG, TAG + ",changeWebViewFontColor:" + value);
                            }

                        });
            } else {
                mWebView.loadUrl("javascript:" + "function doClearTTSText(){\n" +
                        "var contentElement = document.getElementById('doc-content-div');\n" +
                        "var contentHTML = contentElement.innerHTML;\n" +
                        "contentElement.innerHTML = contentHTML.replace(/<\\/?span[^>]*>/gi,'')};\n" +
                        "doClearTTSText()");
            }
        }

        // Finds where the current sentence sits in the page, wraps it in a span with id
        // speakingSpan, then scrolls to it.
        private void highlightCurrentSentence() {
            boolean hasFound = false;
            int startPosition = 0;
            int endPosition = 0;
            // The scan starts at sentenceSearchIndex, so it resumes at the previous match instead
            // of the first sentence.
            for (int i = sentenceSearchIndex; i < ttsSentenceList.size(); i++) {
                TtsContentBean ttsContentBean = ttsContentBeanList.get(i);
                LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-TTSContentBean,currentContent:" + currentTTSContent);
                LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-TTSContentBean,currentIndexP:" + ttsContentBean.getIndex() + ",content:" + ttsContentBean.getContent());
                String currentIndexP;
                if (currentTTSContent != null && ttsContentBean != null) {
                    // A bean matches when its stored, already trimmed sentence equals the trimmed
                    // current text. The bean's index is the paragraph number, kept as a string.
                    currentIndexP = ttsContentBean.getContent().equals(currentTTSContent.trim()) ? ttsContentBean.getIndex() : "";
                } else {
                    currentIndexP = null;
                }
                LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-indexPStr:" + currentIndexP);
                if (!StringUtil.isBlank(currentIndexP) && ttsParagraphList != null) {

                    String currentPStr = null;
                    for (int j = paragraphSearchIndex; j < ttsParagraphList.size(); j++) {
                        if (ttsParagraphList.get(j) != null) {
                            currentPStr = ttsParagraphList.get(j).trim();
                        }
                        if (!StringUtil.isBlank(currentPStr)) {
                            // The first paragraph from paragraphSearchIndex on that contains the
                            // sentence wins. Offsets count characters in the trimmed paragraph.
                            // For "B！" in "A。B！C", the start is 2 and the end is 2 + 2 = 4.
                            if (currentPStr.indexOf(currentTTSContent) != -1 && !hasFound) {//判断是否已存在
                                currentParagraphIndex = Integer.valueOf(currentIndexP);
                                LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-after:" + currentParagraphIndex + ",currentIndexP:" + currentIndex);
                                LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-currentPStr:" + currentPStr);
                                LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-currentTTSContent:" + currentTTSContent);
                                // 用于匹配某个字在文本中的索引
                                int findStartIndex = currentPStr.indexOf(currentTTSContent);
                                startPosition = findStartIndex;
                                endPosition = findStartIndex + currentTTSContent.length();
                                // Saving both cursors makes the next sentence's search start here.
                                paragraphSearchIndex = j;
                                sentenceSearchIndex = i;
                                hasFound = true;
                                LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-start-end:" + startPosition + ",end:" + endPosition);
                                break;
                            }
                        }
                    }
                }
                if (hasFound) {
                    break;
                }
            }
            LogUtil.debug(TAG, TAG + ",changeWebViewFontColor-start:" + startPosition + ",end:" + endPosition);

            // The script takes the p element at currentParagraphIndex and copies the text between
            // the two offsets. It replaces the first occurrence of that text with a highlighted
            // speakingSpan span. Rebuilding innerHTML from innerText also drops any other markup
            // in that paragraph.
            String result = "function doChangeTTSText(){\n" +
                    "                            var textEle = document.getElementsByTagName('p')[" + currentParagraphIndex + "];\n" +
                    "                            var text = textEle.innerText;\n" +
                    "                            var befText = text.substring(" + startPosition + ", " + endPosition + ");\n" +
                    "                            var aftText ='<span id=\\\"speakingSpan\\\" style = \\\"background:#0de9d7;padding-top:4px;padding-bottom:4px;\\\">'+befText+'</span>';\n" +
                    "                            textEle.innerHTML = text.replace(befText, aftText);}\n" +
                    "                            doChangeTTSText()";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(result,
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                logResult(value);
                            }

                            public void logResult(String value) {
                                LogUtil.debug(TAG, TAG + ",changeWebViewFontColor:" + value);
                            }

                        });
            } else {
                mWebView.loadUrl("javascript:" + result);
            }
            // The scroll script looks the span up by id, so it has to run after the highlight is
            // inserted.
            scrollToHighlight();
        }

        /**
         * 自动定位选中的段落
         */
        private void scrollToHighlight() {
            // Uses the page's jQuery-style $ function to animate, over 1000 ms, to 30 pixels above
            // speakingSpan. The page must provide $ for this to work.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String js = "function webviewAutoScroll(){\n" +
                        "                    $('html, body').animate({\n" +
                        "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                        "                     },1000);\n" +
                        "                     }\n" +
                        "                     webviewAutoScroll()";
                mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        logResult(value);
                    }

                    public void logResult(String value) {
                        LogUtil.debug(TAG, TAG + ",webViewAutoScroll:" + value);
                    }

                });
            } else {
                mWebView.loadUrl("javascript:" + "function webviewAutoScroll(){\n" +
                        "                    $('html, body').animate({\n" +
                        "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                        "                     },1000);\n" +
                        "                     }\n" +
                        "                     webviewAutoScroll()");
            }

        }

        // Needs layout_firsttips from the first-use inflation. It also removes any still-pending
        // post of hideTipsRunnable.
        public void hideFirstTips() {
            layout_firsttips.setVisibility(View.GONE);
            mCache.put("1", "1");
            mHandler.removeCallbacks(hideTipsRunnable);
        }

        // Uses articleId and the other ids set in getBundleExtras. It fills the local collect and
        // praise state before the presenter is asked for the article.
        @Override
        protected void initData() {
            setLoading(true);
            showContentLayout(false);
            boolean isCollect = CollectManager.getInstance().isCollected(articleId + "");
            showCollectBtn(isCollect);

            isPraise = PraiseManager.getInstance().isPraised(articleId + "");
            showPriseBtn(isPraise);
            // If the stored count is 12 and this article is already praised locally, the view
            // shows 13.
            praiseNumTV.setText(isPraise ? "" + (countPraise + 1) : "" + countPraise);

            recordView();

            // Records a view of this article with LiveStatsManager, using fixed arguments "3", "0"
            // and "0".
            LiveStatsManager.getInstance().record("" + articleId, "3", "0", "0");

            linkUrl = AppConfig.getInstance().getServerUrl();
            // For article 42 the URL becomes the server URL plus "/epaper_detail?newsid=42_" and
            // the post_sid resource string. Login handling and sharing use the same form.
            linkUrl = linkUrl + "/epaper_detail?newsid=" + articleId + "_" + getResources().getString(R.string.post_sid);
            LogUtil.info("newsUrl", "epaperNewsDetailService: " + linkUrl);
            loadData();
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.activity_digital_newdetail;
        }

        @Override
        protected void getBundleExtras(Bundle savedInstanceState) {
            // Values are read from the bundle given to this method. columnFullName is read only
            // when present, so columnName keeps "" otherwise.
            if (savedInstanceState != null) {
                title = savedInstanceState.getString("news_title");
                columnID = savedInstanceState.getInt("column_id");
                articleId = savedInstanceState.getInt("news_id");
                picUrl = savedInstanceState.getString("leftImageUrl");
                articleSummary = savedInstanceState.getString("news_abstract");
                countPraise = savedInstanceState.getInt("countPraise");
                columnUrl = savedInstanceState.getString("column_url");
                articleVersion = savedInstanceState.getString("article_version");
                if (savedInstanceState.containsKey("columnFullName")) {
                    columnName = savedInstanceState.getString("columnFullName");
                }
            }
            Intent intent = getIntent();
            String pushId = intent.getStringExtra("magic_window_id");
            // A non-empty extra that is not "null" replaces articleId. parseInt throws
            // NumberFormatException when it is not an integer.
            if (pushId != null && !pushId.equalsIgnoreCase("null") && pushId.length() > 0) {
                articleId = Integer.parseInt(pushId);
            }
        }

        // Applies the cached font index, clamping large values to the last entry; a cached "7"
        // becomes index 3, "hg". A missing or non-numeric value applies "md" and stores "1".
        @SuppressLint("NewApi")
        private void applyFontSize() {
            LogUtil.debug(TAG, TAG + "-onProgressChanged-");
            String fontSize = mCache.getAsString("detailFontSize");
            LogUtil.info("init data ", fontSize + "");
            if (StringUtil.isNumeric(fontSize)) {
                int index = Integer.parseInt(fontSize);
                if (index >= this.fontSize.length) {
                    index = this.fontSize.length - 1;
                }
                zoomFont2(this.fontSize[index]);
            } else {
                zoomFont2(this.fontSize[1]);
                mCache.put("detailFontSize", "1");
            }
        }

        // Returning false leaves the touch to the WebView.
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return false;
        }

        // Runs the page's zoomFont function with one of the codes sm, md, lg or hg. It is skipped
        // once the WebView is destroyed.
        @SuppressLint("NewApi")
        private void zoomFont2(String size) {
            String url = "javascript:zoomFont('" + size + "')";
            if (mWebView != null) {
                mWebView.loadUrl(url);
            }
        }

        // The id list must match the ids the binder wires to this method. The play, pause and
        // resume case repeats the logic of ttsPlayController.
        @OnClick({R.id.layout_error, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_detail_collect, //
                R.id.img_btn_detail_collect_cancle, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer, R.id.img_detail_praise, //
                R.id.img_detail_praise_cancle, R.id.tv_detail_tts_play_pause_resume, R.id.icon_iv_voice, R.id.voice_layout_controller})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_detail_tts_play_pause_resume:
                    //播放朗读
                    if (mArticleContentChild != null && isDataLoadComplete) {
                        if (isPlaying) {
                            if (isCanPause) {
                                LogUtil.debug(TAG, TAG + "--tts - pause");
                                pauseTts();
                            } else {
                                LogUtil.debug(TAG, TAG + "--tts - resume");
                                resumeTts();
                            }
                        } else {
                            LogUtil.debug(TAG, TAG + "--tts - start paly");
                            currentIndex = 1;
                            if ((currentIndex <= ttsSentenceList.size()) && ttsSentenceList.size() > 0) {//句子集合不为空
                                LogUtil.debug(TAG, TAG + ",currentTTSContent:" + currentTTSContent);
                                playNextSentence();
                            } else {
                                ToastUtil.show(mContext, getResources().getString(R.string.detail_nothave_playcontent));
                            }
                        }
                    }
                    break;
                case R.id.lldetail_back:
                    if (!DigitalModeUtil.isFastClick()) {
                        finish();
                    }
                    break;
                case R.id.img_btn_detail_share:
                    if (!DigitalModeUtil.isFastClick()) {
                        shareShow();
                    }
                    break;
                case R.id.img_btn_comment_publish:
                    if (!DigitalModeUtil.isFastClick()) {
                        gotoCommentActivity(true);
                    }
                    break;
                case R.id.img_btn_commont_viewer:
                    if (!DigitalModeUtil.isFastClick()) {
                        gotoCommentActivity(false);
                    }
                    break;
                case R.id.img_detail_praise:
                    if (!DigitalModeUtil.isFastClick()) {
                        // Praise is sent only when the article is not already praised locally.
                        if (!isPraise) {
                            priseOperator(true);
                        }
                    }
                    break;
                // Does not remove the praise; it only shows the comment_dianzan_des message.
                case R.id.img_detail_praise_cancle:
                    if (!DigitalModeUtil.isFastClick()) {
                        priseOperator(false);
                    }
                    break;
                case R.id.img_btn_detail_collect:
                    if (!DigitalModeUtil.isFastClick()) {
                        collectOperator(true);
                    }
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (!DigitalModeUtil.isFastClick()) {
                        collectOperator(false);
                    }
                    break;
                // Tapping the error layout retries the load with the same presenter.
                case R.id.layout_error:
                    if (!DigitalModeUtil.isFastClick()) {
                        loadData();
                    }
                    break;
                case R.id.icon_iv_voice:

                    // While speech is playing, the icon animation stops when speech is about to
                    // pause and starts when it is about to resume. ttsPlayController then performs
                    // the action.
                    if (mArticleContentChild != null && isDataLoadComplete && isPlaying) {
                        if (isCanPause) {
                            // 停止动画
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                            voiceAnimation.stop();
                        } else {
                            // 开启动画
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                            voiceAnimation.start();
                        }
                    }
                    //播放朗读
                    ttsPlayController();
                    break;
                // Hides the player bar and resets speech to the first sentence.
                case R.id.voice_layout_controller:
                    if (!DigitalModeUtil.isFastClick()) {
                        //隐藏播放控制内容
                        layoutVoice.setVisibility(View.GONE);
                        stopTts();
                    }
                    break;
            }
        }

        /**
         * 加载数据
         */
        public void loadData() {
            // The presenter is created once, with the ids known at that moment. Retries reuse it
            // and call both requests again.
            if (detailPresenter == null) {
                detailPresenter = new EpaperDetailPresenter(columnID, articleId, columnUrl, articleVersion);
                detailPresenter.attachView(this);
            }
            detailPresenter.loadDetail();
            detailPresenter.loadStatCount(String.valueOf(articleId));
        }

        @Override
        public void setLoading(boolean isVisible) {
            nfProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        // Only toggles the error layout; the throwable is not used.
        @Override
        public void showError(boolean isVisible, Throwable throwable) {
            layoutError.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showContentLayout(boolean isVisible) {
            mLayoutNewDetal.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        // Receives the article, sets up comment entry points and loads the matching template. The
        // page's own loading then continues in the WebView clients.
        @Override
        public void refreshView(Object data) {
            mArticleContentChild = (NewsDetailResponse) data;
            if (mArticleContentChild != null) {
                isLimitCommentCount = mArticleContentChild.discussClosed;
                // When discussClosed is 1, both the comment button and its count are hidden but
                // keep their space (INVISIBLE).
                if (isLimitCommentCount == 1) { //禁用评论时隐藏评论入口
                    commontBtn.setVisibility(View.INVISIBLE);
                    commentNumTV.setVisibility(View.INVISIBLE);
                } else {
                    commontBtn.setVisibility(View.VISIBLE);
                    //是否显示评论数量
                    String isShowDiscussCount = getResources().getString(R.string.isShowDiscussCount);
                    if ("1".equals(isShowDiscussCount)) {
                        commentNumTV.setVisibility(View.VISIBLE);
                        // The count is written only when present and not "null" or "0"; otherwise
                        // the earlier text stays.
                        if ((mArticleContentChild.countDiscuss != null) && !"null".equals(mArticleContentChild.countDiscuss) && !"0".equals(mArticleContentChild.countDiscuss)) {
                            commentNumTV.setText(mArticleContentChild.countDiscuss + "");
                        }
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                    }
                }
            }

            String url = "file://" + getApplicationContext().getFilesDir() + "/NewsClient/localClientTemplate/";
            // Food and score articles get fixed templates without query parameters. Every other
            // type gets news_detail.html with the sid resource, voice flag, Wi-Fi state and
            // optional account.
            if (articleType != null && articleType.equals(FoodArticleType)) {
                TEMPLATE_URL = url + "food_template.html";
            } else if (articleType != null && articleType.equals(ScoreArticleType)) {
                TEMPLATE_URL = url + "content_template_gift.html";
            } else {
                Account mAccount = getAccountInfo();
                String _uid;
                String uname;
                if (mAccount != null) {
                    _uid = "&uid=" + mAccount.getUid();
                    uname = "&uname=" + mAccount.getNickName();
                } else {
                    _uid = "";
                    uname = "";
                }
                String sIsVoice = mContext.getString(R.string.isShowSpeechTSS);
                String netStatus = NetworkUtil.isWifi(mContext) ? "WIFI" : "no";

                // The sid resource is inserted as-is after "&". Without an account the uid and
                // uname parameters are left out.
                TEMPLATE_URL = url + "news_detail.html?type=1&" + ReaderApplication.getInstace().getResources().getString(R.string.sid)
                        + "&showvoice=" + sIsVoice + "&netStatus=" + netStatus
                        + _uid + uname
                ;
            }
            LogUtil.debug(TAG, TAG + "-TEMPLATE_URL-" + TEMPLATE_URL);
            if (mWebView == null || StringUtil.isBlank(TEMPLATE_URL)) {
                return;
            }
            // post defers the load to the WebView's message queue.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(TEMPLATE_URL);
                }
            });
        }

        // Overwrites both counts with the server's numbers, replacing the earlier locally computed
        // values.
        @Override
        public void getArticleStatCount(ArticalStatCountBean data) {
            if (data != null) {
                commentNumTV.setText(String.valueOf(data.getCountDiscuss()));
                praiseNumTV.setText(String.valueOf(data.getCountPraise()));
            }
        }

        public void onItemClick(View v) {

        }

        @Override
        public void showToast(String msg) {
            ToastUtil.show(EpapaerNewsDetailActivity.this, msg);
        }

        // Opens CommentActivity for this article with sourceType 3 and articleType 0. isInput
        // chooses writing a comment over viewing the list.
        public void gotoCommentActivity(boolean isInput) {
            Intent i = new Intent();
            Bundle b = new Bundle();
            b.putBoolean("isInput", isInput);
            b.putInt("newsid", articleId);
            b.putString("topic", title);
            b.putInt("sourceType", 3);
            b.putInt("articleType", 0);
            i.putExtras(b);
            i.setClass(mContext, CommentActivity.class);
            startActivity(i);
        }

        @SuppressLint("NewApi")
        public void collectOperator(boolean isSave) {
            if (isSave) {
                // The buttons follow the success flag returned by addCollect. The type argument
                // "99" equals CommonArticleType.
                boolean isSaveSucess = CollectManager.getInstance().addCollect(title, picUrl, articleId + "", "99");
                showCollectBtn(isSaveSucess);
                ToastUtil.show(mContext, isSaveSucess ? getString(R.string.base_save_success) : getString(R.string.base_save_fail));
            } else {
                // A successful removal gives false here, so the plain collect button shows again.
                // The cancel toast appears whatever the result.
                boolean isSaveSucess = !CollectManager.getInstance().removeCollect(articleId + "");
                showCollectBtn(isSaveSucess);
                ToastUtil.show(mContext, getString(R.string.base_save_cancle));
            }
        }

        // Exactly one of the pair is visible: the cancel button when collected, the collect button
        // otherwise.
        public void showCollectBtn(boolean isSave) {
            collectBtn.setVisibility(isSave ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isSave ? View.VISIBLE : View.GONE);
        }

        public void priseOperator(boolean upOrDown) {
            if (upOrDown) {//点赞
                // Posts the praise event. Both outcomes mark the article praised locally and
                // update the count.
                HttpClient.getInstance().post(eventUrl(), eventParams("" + articleId), new RequestCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(Object data) {
                        handleFail((String) data);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleSuccess((String) data);
                    }

                    @SuppressLint("SetTextI18n")
                    public void handleSuccess(String data) {
                        LogUtil.debug("AAA", "prise-onSuccess:" + data);
                        isPraise = PraiseManager.getInstance().addPraise(articleId + "");
                        showPriseBtn(isPraise);
                        ToastUtil.show(mContext, getResources().getString(R.string.prise_sucess));
                        // Prefers the server's countPraise from the JSON reply and tracks
                        // analytics only in that case. An empty or unparsable reply increments the
                        // local count instead.
                        if (data != null && !data.equals("")) {
                            try {
                                JSONObject articalbean = new JSONObject(data);
                                int countPraiseString = articalbean.getInt("countPraise");
                                praiseNumTV.setText("" + countPraiseString);
                                AnalyticsManager.getInstance().trackPraise(columnName, articleId + "");
                            } catch (JSONException e1) {
                                praiseNumTV.setText("" + (++countPraise));
                            }
                        } else {
                            praiseNumTV.setText("" + (++countPraise));
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    public void handleFail(String data) {
                        LogUtil.debug(TAG, TAG + "-dealPrise-onFail:" + data);
                        // The failure path also marks the article praised, increments the local
                        // count and shows the success toast.
                        isPraise = PraiseManager.getInstance().addPraise(articleId + "");
                        showPriseBtn(isPraise);
                        praiseNumTV.setText("" + (++countPraise));
                        ToastUtil.show(mContext, getResources().getString(R.string.prise_sucess));
                    }
                });
            } else {
                ToastUtil.show(mContext, getString(R.string.comment_dianzan_des));
            }
        }

        // Exactly one of the praise pair is visible: the cancel button when praised.
        public void showPriseBtn(boolean isPraised) {
            praiseBtn.setVisibility(isPraised ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPraised ? View.VISIBLE : View.GONE);
        }

        // Shares the same epaper_detail URL that initData builds as linkUrl.
        public void shareShow() {
            LogUtil.info("EpaperDetailShareShow", title + linkUrl);
            String sourceUrl;//稿件跳转H5页面路径
            sourceUrl = AppConfig.getInstance().getServerUrl();
            sourceUrl = sourceUrl + "/epaper_detail?newsid=" + articleId + "_" + getResources().getString(R.string.post_sid);
            // An empty or null summary is replaced by share_left_text, app_name and
            // share_right_text joined together.
            if ((articleSummary == null) || (articleSummary.toString().equals(""))) {
                articleSummary = getResources().getString(R.string.share_left_text) + getResources().getString(R.string.app_name) + getResources().getString(R.string.share_right_text);
            }
            // The share is recorded with fixed arguments "0" and "3" before the share panel opens.
            ShareHelper.getInstance(this).recordShare("", articleId + "", "0", "3");
            ShareHelper.getInstance(this).showShare(articleSummary, title, "", picUrl, sourceUrl, mWebView);
        }

        // Adds this article to the read records only when ReadRecordHelper.isEnabled returns true.
        private void recordView() {
            if (ReadRecordHelper.isEnabled(mContext)) {
                ReadRecordHelper.addRecord(mContext, articleId);
            }
        }

        // Receives AccountEvent on the main thread and does nothing with it.
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(AccountEvent event) {
        }

        //跳转链接广告详情
        private void openLinkAndAdvDetail() {
            // Reads title, articleId and picUrl at call time, which the adv_detail branch
            // temporarily swaps. The target always gets article_type "8" and discussClosed 1.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", title);
            bundle.putString("article_type", "8");
            bundle.putInt("news_id", articleId);
            bundle.putString("leftImageUrl", picUrl);
            bundle.putInt("discussClosed", 1);
            intent.putExtras(bundle);
            intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(intent);
        }


        // Tears down the presenter link, the WebView and the synthesizer, then stops the companion
        // service started in initViewsAndEvents.
        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (detailPresenter != null) {
                detailPresenter.detachView();
            }
            if (mWebView != null) {
                // Nulling the field makes the later null checks in sendAccountInfoToWeb, zoomFont2
                // and refreshView skip the destroyed WebView.
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }
            if (mTts != null) {
                mTts.stopSpeaking();
                mTts.destroy();
            }
            EventBus.getDefault().b(EpapaerNewsDetailActivity.this);
            stopService(new Intent(this, EpaperNewsDetailService.class));
        }

        // Calls finish after the default back handling.
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        // Detects a two-finger pinch to step the font size. It watches every event before the
        // views do.
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // POINTER_DOWN with a count of 2 means the second finger just landed.
                    // POINTER_UP with a count of 2 means one of the two is lifting, and
                    // getPointerCount still includes it.
                    if (event.getPointerCount() == 2) {
                        X1 = distanceBetweenPointers(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerCount() == 2) {
                        X2 = distanceBetweenPointers(event);
                        LogUtil.info("ACTION_POINTER_UP", X1 + " : " + X2 + " :" + (X2 - X1));
                        String fontSize = mCache.getAsString("detailFontSize");
                        // A missing or non-numeric cached size counts as index 1.
                        if (!StringUtil.isNumeric(fontSize)) {
                            fontSize = "1";
                        }
                        int index = Integer.parseInt(fontSize);
                        // Spreading by more than 100 pixels grows one step, up to index 3, and
                        // pinching by more than 100 shrinks one step, down to 0. For example, 200
                        // then 350 moves "md" to "lg". At either limit only a toast appears.
                        if (X2 - X1 > 100) {
                            //放大
                            if (index < 3) {
                                index++;
                                zoomFont2(this.fontSize[index]);
                                ToastUtil.show(this, getString(R.string.base_font_size)
                                        + fontSizeStr[index]);
                                mCache.put("detailFontSize", index + "");
                            } else if (index == 3) {
                                ToastUtil.show(this, getString(R.string.base_font_big));
                            }
                        } else if (X2 - X1 < -100) {
                            //缩小
                            if (index > 0) {
                                index--;
                                zoomFont2(this.fontSize[index]);
                                ToastUtil.show(this, getString(R.string.base_font_size)
                                        + fontSizeStr[index]);
                                mCache.put("detailFontSize", index + "");
                            } else if (index == 0) {
                                ToastUtil.showResource(this, R.string.base_font_small);
                            }
                        }
                    }
                    break;
            }
            // Always passes the event on, so the WebView still scrolls and receives the gesture.
            return super.dispatchTouchEvent(event);
        }

        /**
         * 获取文本缩放触摸滑动的距离
         */
        private double distanceBetweenPointers(MotionEvent event) {
            // Straight-line distance between pointers 0 and 1. For example, dx 30 and dy 40 give
            // 50.
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            return Math.sqrt(dx * dx + dy * dy);
        }

    }


}
