/*
 * Shows one news article inside a WebView and handles what the reader does with it. The outer
 * service does no work of its own; it only logs when started, and the nested activity starts it
 * during setup and stops it when destroyed. The activity reads its launch bundle in readArguments,
 * then loadNewsContent picks a presenter that loads the article. The presenter calls back into
 * onDetailLoaded or onNewsDetailLoaded, which choose a page URL and load it. From then on the page
 * and the activity talk both ways: the page asks for actions by navigating to custom-scheme URLs,
 * which shouldOverrideUrlLoading catches, and the activity pushes state back by loading
 * "javascript:" calls. Praise, collect, follow, subscribe and speech state are kept in fields, and
 * many handlers read detailResponse, so they expect the detail to have loaded first.
 */
package com.galvovex.product.newsdetail;

import android.app.DownloadManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.adv.bean.VideoAdvDataBean;
import com.galvovex.product.adv.widget.AdvWebActivity;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.bean.CommentListBean;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.comment.ui.CommentReplyListActivity;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.TagFragmentActivity;
import com.galvovex.product.memberCenter.ui.VoiceSettingActivity;
import com.galvovex.product.newsdetail.bean.FocusData;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.ResultBean;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.bean.VideoRecommendBean;
import com.galvovex.product.pay.ui.PayDetailActivity;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.view.VideoPlayerView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.widget.EmojiPopup;
import com.galvovex.product.widget.MyAudioPlayerView;
import com.galvovex.lib_framework.views.TypefaceTextView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.umeng.analytics.MobclickAgent;

import adapters.ArticleListAdapter;

import articledata.CommentRequest;
import articledata.EmojiCache;
import articledata.ImageShowEvent;
import articledata.PraiseCache;

import callback.RequestCallback;

import clickfilter.ClickFilter;

import collectview.CollectCallback;

import columnsubscribe.ColumnSubscribePresenter;

import presenter.CommentPresenter;

import dao.PraiseDao;

import detailpresenter.AuthorPresenter;
import detailpresenter.ColumnDetailPresenter;
import detailpresenter.VideoDetailPresenter;

import detailview.ActivityDetailView;
import detailview.DetailCallback;
import detailview.DetailDataCallback;

import fullscreen.FullScreenHelper;

import helper.BrowseRecorder;
import helper.HttpHelper;
import helper.MapUtil;
import helper.PrefsUtil;

import newspage.NewsPageCallback;

import popup.PopupDialog;

import storage.PreferenceHelper;

import presenter.DetailPresenter;

import qrcode.QrDecoder;

import share.ShareHelper;

import subscribe.SubscribePresenter;

import subscribeview.CatView;

import utils.AnalyticsHelper;
import utils.ArticleHelper;
import utils.DeviceUtils;
import utils.LogUtils;
import utils.NetworkUtils;
import utils.NewsStatisticsManager;
import util.StringUtils2;
import utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import collectdb.CollectColumns;
import com.galvovex.product.provider.CollectProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A started service with no work of its own. It does nothing on create, destroy or trim beyond
 * calling the superclass, and it only logs each start request. The detail activity starts it in
 * onPreInit and stops it in onDestroy.
 */
public class NewsDetailService extends Service {

    /**
     * Returns null, so the service cannot be bound; callers can only start and stop it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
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

    /**
     * arg2 is the start id and arg0 the intent, and both are only logged. START_NOT_STICKY means
     * the system does not recreate the service after killing the process; it runs again only when
     * an activity starts it.
     */
    @Override
    public int onStartCommand(Intent arg0, int arg1, int arg2) {
        Log.i("NewsDetailService", "onStartCommand start id " + arg2 + " : " + arg0);
        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Registered with ARouter under the path "/app/newsDetail". The class is nested static, so it
     * needs no service instance. The interfaces it implements are how the detail, video, author,
     * column-subscribe, self-media and collect presenters call back into it.
     */
    @Route(path = "/app/newsDetail")
    public static class NewsDetailActivity extends CommentBaseActivity implements ActivityDetailView, DetailCallback, DetailDataCallback, NewsPageCallback, CatView, CollectCallback {

        @Bind(R.id.newsdetail_bar)
        View bar;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.lldetail_more)
        View rightMore1;
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
        @Bind(R.id.error_text)
        public TextView errorText;
        @Bind(R.id.wv_content)
        WebView mWebView;
        @Bind(R.id.layout_detail_bottom)
        public LinearLayout layoutBottom;

        @Bind(R.id.img_btn_detail_collect_cancle)
        public View collectCancleBtn;

        @Bind(R.id.img_btn_detail_share)
        public View shareBtn;

        @Bind(R.id.img_btn_detail_speak)
        public View speakCommontBtn;

        @Bind(R.id.collect_layout)
        View collectLayout;

        @Bind(R.id.img_btn_detail_collect)
        public View collectBtn;
        @Bind(R.id.img_btn_commont_viewer)
        View imgBtnCommontViewer;

        @Bind(R.id.img_detail_praise)
        public View praiseBtn;

        @Bind(R.id.img_detail_praise_cancle)
        public View praiseCancleBtn;

        @Bind(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;

        @Bind(R.id.praise_layout)
        public LinearLayout praiseLayout;
        @Bind(R.id.iv_expression_comment_viewer)
        public ImageView ivExpression;

        @Bind(R.id.tv_detailed_expression_comment_num)
        public TextView tvExpressionNum;

        /**
         * Ids in this group come from the com.galvovex.reader R class rather than the product R
         * class used by the other bindings. The layout must contain views with those ids.
         */
        @Bind(com.galvovex.reader.R.id.tv_detailed_comment_num)
        TextView commentNumText;

        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;

        @Bind(R.id.content_botom)
        LinearLayout contentBotom;

        @Bind(com.galvovex.reader.R.id.comment_list_layout)
        LinearLayout commentListLayout;

        @Bind(com.galvovex.reader.R.id.content_init_progressbar)
        public MaterialProgressBar nfProgressBar;

        /**
         * The native video player shown above the web content for "video" details. onPreInit hides
         * it for every other detailType, and the scroll listener moves it in and out of its
         * small-window mode.
         */
        @Bind(R.id.video_videoview)
        VideoPlayerView vVideoView;

        @Bind(R.id.expression_comment_layout)
        public LinearLayout expressionLayout;

        @Bind(R.id.video_audioview)
        MyAudioPlayerView vAudioView;


        @Bind(R.id.qa_btn)
        TextView qaBtn;

        @Bind(R.id.video_back)
        ImageView videoBack;

        @Bind(R.id.video_more)
        ImageView videoMore;

        @Bind(R.id.news_detail_audio_cancel)
        ImageView audioCancel;

        @Bind(R.id.news_detail_audio_pause)
        ImageView audioPause;

        @Bind(R.id.news_detail_audio_resume)
        ImageView audioResume;

        @Bind(R.id.news_detail_audio_title)
        TextView autioTitle;

        @Bind(R.id.news_detail_audio_content)
        TextView audioContentTitle;

        @Bind(R.id.ll_detail_audio)
        RelativeLayout audioLayout;

        @Bind(R.id.view_btn_audio_cancle)
        ImageButton cancleAudioBtn;

        @Bind(R.id.view_btn_audio)
        ImageButton audioBtn;

        @Bind(R.id.share_icon)
        ImageView shareIcon;

        /**
         * The URL loaded into the WebView. onDetailLoaded or onNewsDetailLoaded set it, and
         * shareToPlatform builds the shared link from it. It starts empty, and the loadUrl guards
         * skip a blank value, so nothing is loaded until one of those callbacks sets it.
         */
        private String detailUrl = "";
        public static int defaultPageSize = 5;

        /**
         * Created once in loadNewsContent and reused when the error layout triggers a reload. The
         * collect, praise-count and reward requests all go through it, so each of those paths
         * expects loadNewsContent to have run first.
         */
        DetailPresenter detailPresenter;
        /**
         * Set only for the "video" detailType. Each call to loadNewsContent builds a new one, and
         * onNewsDetailLoaded uses it to fetch the pre-roll and post-roll adverts.
         */
        VideoDetailPresenter videoPresenter;

        private Column column;
        private WindowManager.LayoutParams windowParams;
        private Window window;
        private Account currentAccount;

        /**
         * memberUid and memberUserId default to "0" until a logged-in account is read in
         * onPreInit, onResume or subscribeSelfMedia. Follow requests send memberUid. Praise-count
         * requests and the emoji cache key use memberUserId.
         */
        private String memberUid = "0";
        private String memberUserId = "0";
        private String memberUsername;
        private boolean isSubscribed = false;
        private String nickName;
        private AskGovBean askGovBean;

        public String articleType;
        private PowerManager.WakeLock wakeLock;
        private String logTag = "NewsDetailActivity";
        private boolean isNewspaper = false;

        private int fileId;

        private ArrayList<HashMap<String, String>> itemMaps = new ArrayList<>();
        private boolean hasAudio = false;
        private boolean commentEnabled = false;
        private String title = "";
        private String imageUrl;
        private String detailType;
        private FullScreenHelper fullScreenHelper;
        private int theNewsID = 0;
        private String fullNodeName;
        /**
         * sourceType and source hold the same content source as a string and as an int.
         * readArguments sets both to 5 for the ask-government path and to 3 for a PDF. Elsewhere
         * sourceType keeps "0", even when a bundle "source" of 3 turns isPdf on.
         */
        private String sourceType = "0";
        private int source = 0;

        private String contentUrl;

        /**
         * isCollected and collectState move together: true with 1, false with 0. onFavoriteState
         * and onCollectResult keep them in step, and the collect request sends collectState so the
         * server knows which way to toggle.
         */
        private boolean isCollected = false;
        private int collectState = 0;
        /**
         * Set before each collect request and cleared in onCollectResult. While it is true,
         * another tap or page link shows a toast instead of sending a second request.
         */
        private boolean isCollecting = false;
        private boolean isOffline;
        private int parentColumnId;
        private String editor;
        private String liability;
        private String abstractText;
        private String authorName;
        private String authorId;
        private NewsDetailResponse detailResponse;
        private boolean isPdf;
        private int articleTypeValue;
        private int linkId;
        PopupDialog rewardDialog;
        /**
         * isPraised starts from the local PraiseCache in initData. isPraising is true from a
         * praise request's onStart until its success or failure callback and blocks overlapping
         * requests. praiseCount is loaded from the detail and moved by one on each successful
         * praise or cancel.
         */
        private boolean isPraised = false;
        private boolean isPraising;
        private int praiseCount = 0;
        private ColumnSubscribePresenter audioPresenter;
        /**
         * Built by parseAuthor only when the detail's author field arrived as a Gson
         * LinkedTreeMap, and null otherwise. The follow and unfollow results write the new follow
         * state into it.
         */
        private FocusData focusData = null;
        private AuthorPresenter authorPresenter;
        /**
         * isSubAuthor is whether the reader follows the article's author. handleRelatedAuthor
         * sends follow when it is false and unfollow when it is true. canSubmit is cleared by
         * disableSubmit and lockSubmit and set again by both follow callbacks; follow requests are
         * sent only while it is true.
         */
        private boolean isSubAuthor = false;
        private boolean canSubmit = true;

        /**
         * The "voice" preferences. They hold the announcer index and the speed, pitch, volume and
         * stream settings that configSpeech passes to the synthesizer.
         */
        private SharedPreferences voicePrefs;
        private String voiceName = "xiaoyan";//发音人

        /**
         * The iFlytek synthesizer, created in onPreInit with initListener. It is stopped and
         * destroyed in onDestroy. engineType below chooses between the cloud and local settings in
         * configSpeech.
         */
        private SpeechSynthesizer speechSynthesizer;
        // 引擎类型
        private String engineType = "cloud";

        //语音缓冲进度
        private int speechBufferProgress = 0;
        //语音合成进度
        private int speechProgress = 0;
        private boolean isSpeaking = false;

        private SubscribePresenter mediaSubscribePresenter;
        /**
         * Comment audit type from the site config. Blank or "2" hides the comment list and blocks
         * openCommentEditor. isAnonymousAllowed lets readers comment and react with emoji without
         * logging in.
         */
        private String auditType = "";
        private String userSign;
        private boolean isAnonymousAllowed = false;
        /**
         * Id of the emoji this user already chose for this article, read from EmojiCache.
         * updateEmojiView shows that emoji's image, and the bottom-bar emoji tap uses it to decide
         * whether to open the popup.
         */
        private int selectedEmojiId;

        /**
         * Advert article passed in the launch bundle. When present, readArguments takes the news
         * id, content URL and article type from it instead of from the other extras.
         */
        private ConfigResponse.ArticleEntity adArticle;
        private int columnId;
        private boolean hasAdContent = false;
        private String firstPicUrl;
        private boolean isAuthorOperating = false;

        /**
         * Set when the column's style index is 214. It is passed to the analytics browse record
         * when another article is opened from this page.
         */
        private boolean isSpecialColumn;

        private boolean isScribeArticle; //是否为自媒体文章

        private boolean isDynamicArticle; //是否为动态文章
        /**
         * Never reassigned in this class, so every block guarded by it runs and the remote page
         * URLs always replace the local templates they guard.
         */
        private boolean needsUpdate = true;

        private PopupDialog qrDialog;
        /**
         * The "readerMsg" preferences. saveFontSize writes the font step here as well as into
         * PreferenceHelper.
         */
        private SharedPreferences readerPrefs;
        /**
         * Makes the 100 percent progress block in onProgressChanged run only once per activity,
         * even when later navigations reach 100 percent again.
         */
        private boolean isPageLoaded;
        // TTS语音缓冲区，当内容过大时分成多条
        private ArrayList<String> speechChunks = new ArrayList<String>();
        private int speechChunkIndex = 0;

        /**
         * Height of the video view, measured the first time the WebView scrolls. The view has no
         * size before layout, so reading it earlier would give 0.
         */
        public int videoScrollHeight = 0;

        /**
         * An init code of 0 means success. Any other code is logged and shown in a toast with the
         * code appended.
         */
        private InitListener initListener = new InitListener() {
            @Override
            public void onInit(int code) {
                Log.i(logTag, "InitListener init() code = " + code);
                if (code != 0) {
                    ToastUtils.show(context, "\u521d\u59cb\u5316\u5931\u8d25,\u9519\u8bef\u7801\uff1a" + code);
                }
            }
        };

        /**
         * Receives synthesizer progress and completion. Buffer and play percentages are only
         * stored. Completion either starts the next text chunk or ends playback.
         */
        private SynthesizerListener synthesizerListener = new SynthesizerListener() {
            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                speechBufferProgress = percent;
            }

            @Override
            public void onCompleted(SpeechError error) {
                if (error == null) {
                    if (speechChunkIndex < speechChunks.size()) {
                        speechSynthesizer.startSpeaking(speechChunks.get(speechChunkIndex++), this);
                        return;
                    }
                    ToastUtils.show(context, "\u64ad\u653e\u5b8c\u6210");
                    audioLayout.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(context, error.getPlainDescription(true));
                }
                // Reached after the last chunk or on an error, never while chaining, because the
                // chaining branch returns early. An error therefore stops the remaining chunks and
                // shows the error's plain description.
                isSpeaking = false;
            }

            @Override
            public void onSpeakBegin() {
                ToastUtils.show(context, "\u958b\u59cb\u64ad\u653e");
            }

            @Override
            public void onSpeakPaused() {
                ToastUtils.show(context, "\u66ab\u505c\u64ad\u653e");
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                speechProgress = percent;
            }

            @Override
            public void onSpeakResumed() {
                ToastUtils.show(context, "\u7e7c\u7e8c\u64ad\u653e");
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        };

        /**
         * Passes a null platform, leaving the choice of target to ShareHelper. The share button
         * and both "more" buttons land here.
         */
        public void showShareMenu() {
            shareToPlatform(null);
        }

        /**
         * Records the share in analytics even when detailResponse is still null, in which case
         * nothing is shared.
         */
        public void shareToPlatform(String platform) {
            AnalyticsHelper.getInstance(app).recordShare(newsId + "", fullNodeName);

            if (detailResponse != null) {
                String shareUrl = detailUrl;
                // Makes the page URL shareable. isShare=false becomes true, and the isRemovePaly
                // flag added for video details is reversed so the shared page plays video itself.
                if (shareUrl.contains("isShare=false")) {
                    shareUrl = shareUrl.replace("isShare=false", "isShare=true");
                }
                if (shareUrl.contains("isRemovePaly=true")) {
                    shareUrl = shareUrl.replace("isRemovePaly=true", "isRemovePaly=false");
                }

                // In-app newsDetail and videoDetail pages are wrapped behind the article's public
                // share URL. For example, ".../#/newsDetail/12/3?isShare=true" becomes shareUrl +
                // "?shareurl=.../#/newsDetail/12/3?isShare=true". The inner URL is appended as it
                // is, without encoding.
                if (shareUrl.contains("newsDetail") || shareUrl.contains("videoDetail")) {
                    shareUrl = detailResponse.shareUrl + "?shareurl=" + shareUrl;
                }
                // Picks the share image from the middle, then big, then small picture. The pick is
                // written back into the imageUrl field, so later collect requests and comment
                // screens use the same image.
                if (StringUtils.isBlank(imageUrl)) {
                    imageUrl = detailResponse.picMiddle;
                }
                if (StringUtils.isBlank(imageUrl)) {
                    imageUrl = detailResponse.picBig;
                }
                if (StringUtils.isBlank(imageUrl)) {
                    imageUrl = detailResponse.picSmall;
                }
                ShareHelper.getInstance(this).share(detailResponse.title, detailResponse.attAbstract, "", imageUrl, shareUrl, platform);
            }
        }

        @Override
        public void onShareTextReady(String shareText) {

        }

        public void onItemClick(View view) {
        }


        @Override
        public void showProgress() {
            nfProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideProgress() {
            nfProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void setContentVisible(boolean isVisible) {
            mLayoutNewDetal.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        /**
         * Shows the error layout and replaces its message only when one is given; otherwise the
         * layout's current text stays. Tapping the layout reloads through loadNewsContent.
         */
        @Override
        public void showError(String strResult) {
            layoutError.setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(strResult)) {
                errorText.setText(strResult);
            }
        }

        /**
         * Like showError, but it can also hide the error layout. The throwable is not used.
         */
        @Override
        public void showErrorState(boolean hasError, Throwable e, String strResult) {
            layoutError.setVisibility(hasError ? View.VISIBLE : View.GONE);
            if (!StringUtils.isBlank(strResult)) {
                errorText.setText(strResult);
            }
        }

        @Override
        public void setProgressVisible(boolean isVisible) {
            nfProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.activity_newdetail;
        }

        @Override
        protected void parseBundle(Bundle extras) {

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
        public boolean onSwipeRight(float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onSwipeLeft(float velocityX, float velocityY) {
            return false;
        }

        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(ImageShowEvent event) {
        }

        /**
         * Works out which article to open, using one of three bundle shapes in order: an advert
         * entity, then an ask-government bean, then plain extras. It then records an open action
         * for statistics.
         */
        @Override
        protected void readArguments(Bundle bundle) {
            if (bundle != null) {
                // fileId is a fallback id. loadNewsContent uses it when newsId is 0, and the URL
                // builders use it when the detail has no fileId.
                fileId = bundle.getInt("fileId", 0);
                detailType = bundle.getString("detailType", "");
                linkId = bundle.getInt("linkID", 0);
                isNewspaper = bundle.getBoolean("isNewspaper", false);
                hasAdContent = bundle.getBoolean("isHasAdArticalContent", false);
                adArticle = (ConfigResponse.ArticleEntity) bundle.getSerializable("adArticalContent");
                isScribeArticle = bundle.getBoolean("scribeArticle", false);
                isDynamicArticle = bundle.getBoolean("dynamicArticle", false);
                // Read first, then changed by each branch. The advert branch forces it false, the
                // plain branch reads "isPdf" again, and a bundle "source" of 3 forces it true.
                isPdf = bundle.getBoolean("isPdf", false);


                if (adArticle != null) {
                    newsId = adArticle.getFileId();
                    contentUrl = adArticle.getContentUrl();
                    articleType = adArticle.getArticleType() + "";
                    // Adverts carry no column. -1 is not 0, so the column fallbacks in
                    // onDetailLoaded keep it; with no Column object the URL column becomes -1.
                    columnId = -1;
                    isPdf = false;
                    isOffline = false;
                } else {
                    // Ask-government content takes its ids, image and title from the bean. The
                    // first picture is kept in firstPicUrl, which the collect path uses when
                    // imageUrl is blank. source is set to 5.
                    AskGovBean bean = (AskGovBean) bundle.get("askGovBean");
                    if (bean != null) {
                        newsId = bean.getFileId();
                        contentUrl = bean.getTheContentUrl();
                        articleType = bundle.getString("articleType");
                        columnId = bean.getGroupId();
                        imageUrl = bean.getImageUrl();
                        List<String> pics = bean.getPics();
                        if (pics != null && pics.size() > 0) {
                            firstPicUrl = pics.get(0);
                        }
                        title = bean.getTitle();
                        column = (Column) bundle.getSerializable("column");
                        sourceType = "5";
                        source = 5;
                        askGovBean = bean;

                    } else {
                        // Plain extras are read without checking that each key exists, so missing
                        // keys leave ints at 0 and strings null.
                        fullNodeName = bundle.getString("fullNodeName");
                        columnId = bundle.getInt("column_id");
                        newsId = bundle.getInt("news_id");
                        contentUrl = bundle.getString("contentUrl");
                        imageUrl = bundle.getString("leftImageUrl");
                        isPdf = bundle.getBoolean("isPdf");
                        title = bundle.getString("theTitle");
                        column = (Column) bundle.getSerializable("column");
                        articleType = bundle.getString("articleType");
                        isOffline = bundle.getBoolean("isOffline");
                        // Example: isPdf false and "source" 3 gives source 3 and isPdf true, with
                        // sourceType still "0". isPdf true and no "source" key gives source 3 and
                        // sourceType "3".
                        if (isPdf) {
                            source = 3;
                            sourceType = "3";
                        } else {
                            source = 0;
                        }
                        if (bundle.containsKey("source")) {
                            source = bundle.getInt("source", 0);
                            if (source == 3) {
                                isPdf = true;
                            }
                        }

                    }
                }
            }

            // Picks the statistics type code in a fixed order: ask-government, then dynamic, then
            // PDF, then self-media, otherwise 0. A dynamic article that is also a PDF records the
            // dynamic code. The same order is used again for shares in getShareSuccess.
            if (askGovBean != null) {
                NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).recordAction("" + askGovBean.fileId, 9, 0, null);
            } else if (isDynamicArticle) {
                NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).recordAction("" + newsId, 10, 0, null);
            } else if (isPdf) {
                NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).recordAction("" + newsId, 7, 0, null);
            } else if (isScribeArticle) {
                NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).recordAction("" + newsId, 10, 0, null);
            } else {
                NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).recordAction("" + newsId, 0, 0, null);
            }
        }

        /**
         * 分享成功后记录分享行为
         */
        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getShareSuccess(EventMessage.ShareSuccess event) {
            // Records a successful share with action 2 and the same type order as readArguments.
            // Every branch except ask-government reads detailResponse.fileId, so a share event
            // that arrives before the detail loads reaches a null detailResponse.
            if (askGovBean != null) {
                NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).recordAction("" + askGovBean.fileId, 9, 2, null);
            } else if (isDynamicArticle) {
                NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).recordAction(detailResponse.fileId, 10, 2, null);
            } else if (isPdf) {
                NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).recordAction(detailResponse.fileId, 7, 2, null);
            } else if (isScribeArticle) {
                NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).recordAction(detailResponse.fileId, 10, 2, null);
            } else {
                NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).recordAction(detailResponse.fileId, 0, 2, null);
            }
        }

        /**
         * Starts all loading: picks and reuses the detail presenter, starts the video presenter or
         * the detail load, creates the comment and author presenters, and asks for the comment and
         * praise counts. The error layout calls it again to retry.
         */
        public void loadNewsContent() {
            if (detailPresenter == null) {
                if (column != null) {
                    // Column style indexes 5001, 5002, 222 and 311 use ColumnDetailPresenter,
                    // built from the whole column. Any other style, or no column at all, uses
                    // DetailPresenter with ids. Example: style 100 with newsId 12 gives a
                    // DetailPresenter for 12.
                    if (column.getColumnStyleIndex() != 5001 && column.getColumnStyleIndex() != 5002
                            && column.getColumnStyleIndex() != 222 && column.getColumnStyleIndex() != 311) {
                        detailPresenter = new DetailPresenter(columnId, newsId, isPdf, isOffline);
                    } else {
                        detailPresenter = new ColumnDetailPresenter(column, newsId);
                    }
                } else {
                    // Without a column, a news id of 0 falls back to the fileId extra. Example:
                    // news_id missing and fileId 34 gives a presenter for 34.
                    if (newsId == 0) {
                        detailPresenter = new DetailPresenter(columnId, fileId, isPdf, isOffline);
                    } else {
                        detailPresenter = new DetailPresenter(columnId, newsId, isPdf, isOffline);
                    }

                }

                detailPresenter.setView(this);
                detailPresenter.setCallback(this);
            }
            //加载视频
            if (!StringUtils.isBlank(detailType) && detailType.equals("video")) {
                // For video details only the video presenter is started, and detailPresenter.load
                // is skipped. The normal top bar is hidden in favour of the back button over the
                // player, and the more button stays hidden.
                videoPresenter = new VideoDetailPresenter(this, newsId, app, columnId);
                videoPresenter.start();

                bar.setVisibility(View.GONE);
                videoBack.setVisibility(View.VISIBLE);
                videoMore.setVisibility(View.GONE);
            } else {
                detailPresenter.load();
            }
            // A fresh comment presenter and author presenter are created on every call, retries
            // included. The author presenter is attached here so its follow-state callbacks reach
            // this activity.
            presenter = new CommentPresenter(this, app);

            // 加载作者信息
            authorPresenter = new AuthorPresenter();
            authorPresenter.attachView(this);

            // Both counts are also loaded again in onResume. loadPraiseCount needs
            // detailPresenter, which has been set by this point.
            loadCommentCount();
            loadPraiseCount();
        }

        /**
         * Hides the content and shows the spinner until onPageFinished reverses both. It restores
         * the praise and emoji state from the local caches before the detail arrives.
         */
        @Override
        protected void initData() {
            setProgressVisible(true);
            setContentVisible(false);

            // Chooses which praise button shows from the local cache, so the bar is right before
            // the server answers. The emoji cache is keyed by user id and news id, so a different
            // user sees its own choice.
            isPraised = PraiseCache.getInstance().isPraisedLocal(newsId + "");
            selectedEmojiId = EmojiCache.getInstance().getEmojiId(memberUserId, newsId + "");
            if (!isPraised) {
                praiseBtn.setVisibility(View.VISIBLE);
                praiseCancleBtn.setVisibility(View.GONE);
            } else {
                praiseBtn.setVisibility(View.GONE);
                praiseCancleBtn.setVisibility(View.VISIBLE);
            }
            checkCommentAuth();

            // For ask-government items the share icon changes to the black drawable. The Q&A
            // button is hidden for statuses "0", "1" and "6", and for status "5" when the
            // evaluation is 0.
            if (askGovBean != null) {
                shareIcon.setBackground(getResources().getDrawable(R.drawable.share_icon_black));
                if ("1".equals(askGovBean.getCurrentStatus()) || "0".equals(askGovBean.getCurrentStatus()) || "6".equals(askGovBean.getCurrentStatus())) {
                    qaBtn.setVisibility(View.GONE);
                }
                if ("5".equals(askGovBean.getCurrentStatus())) {
                    if (askGovBean.getEvaluation() == 0) {
                        qaBtn.setVisibility(View.GONE);
                    }
                }
            }

            loadNewsContent();
        }


        /**
         * disableSubmit and lockSubmit both clear canSubmit. Only the follow and unfollow result
         * callbacks set it again, and follow requests are sent only while it is set.
         */
        @Override
        public void disableSubmit() {
            canSubmit = false;
        }

        @Override
        public void lockSubmit() {
            canSubmit = false;
        }

        /**
         * Builds the extras for the comment sheet. source starts at 0 and the column style can
         * override it: 5001 gives 8, 5002 gives 9, and 222 or 311 give 5. The title comes from
         * detailResponse, so the detail must have loaded.
         */
        private void openCommentInput() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInput", true);
            bundle.putInt("newsid", newsId);
            bundle.putInt("source", 0);

            bundle.putString("imageUrl", imageUrl);
            bundle.putString("title", detailResponse.title);
            if (column != null) {
                if (column.getColumnStyleIndex() == 5001) {
                    bundle.putInt("source", 8);
                    bundle.putString("sourceType", 8 + "");
                } else if (column.getColumnStyleIndex() == 5002) {
                    bundle.putInt("source", 9);
                    bundle.putString("sourceType", 9 + "");
                } else if (column.getColumnStyleIndex() == 222 || column.getColumnStyleIndex() == 311) {
                    bundle.putInt("source", 5);
                    bundle.putString("sourceType", 5 + "");
                }
            }

            bundle.putInt("type", 0);
            bundle.putBoolean("isPdf", isPdf);
            bundle.putString("fullNodeName", fullNodeName);
            setExtras(bundle);
        }

        /**
         * Entry for the comment buttons. Fast repeat taps are dropped. The sheet opens when
         * anonymous comments are allowed or an account is logged in; otherwise the login screen
         * opens. The account is read again, so currentAccount stays current.
         */
        private void onCommentAction() {
            if (ClickFilter.isFastClick()) {
                return;
            }
            Account account = currentAccount = loadAccount();
            if (isAnonymousAllowed) {
                openCommentInput();
                initBottomSheet(false);
                bottomSheet.show();
            } else if (account != null) {
                openCommentInput();
                initBottomSheet(false);
                bottomSheet.show();
            } else {
                gotoLogin();
            }
        }

        /**
         * Back first leaves full-screen video, then steps back through the WebView's history, and
         * only then closes the activity.
         */
        @Override
        public void onBackPressed() {
            if (vVideoView.fullScreen) {
                Log.d(logTag, "切换为竖屏");
                vVideoView.exitFullScreen();
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }

        /**
         * One handler for every bound button, chosen by view id. Most branches drop fast repeat
         * taps through ClickFilter before acting.
         */
        @OnClick({R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.praise_layout, R.id.img_btn_commont_viewer, R.id.img_btn_detail_collect, R.id.img_btn_detail_speak, R.id.news_detail_audio_pause, R.id.news_detail_audio_resume, R.id.news_detail_audio_cancel, R.id.layout_error, R.id.expression_comment_layout, R.id.img_btn_detail_collect_cancle, R.id.img_btn_comment_publish, R.id.lldetail_more, R.id.view_btn_audio_cancle, R.id.view_btn_audio, R.id.video_more, R.id.video_back})
        public void onClick(View view) {
            int id = view.getId();
            // The top back and the video back behave the same: step back in the WebView's history
            // if it has any, otherwise finish.
            if (id == R.id.lldetail_back || id == R.id.video_back) {//退出
                if (ClickFilter.isFastClick()) {
                    return;
                }
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            } else if (id == R.id.img_btn_detail_share) {// 分享
                if (ClickFilter.isFastClick()) {
                    return;
                }
                showShareMenu();
            } else if (id == R.id.img_detail_praise || id == R.id.praise_layout) {
                if (ClickFilter.isFastClick()) {
                    return;
                }
                LogUtils.info("点赞提交", "是否点过赞：" + isPraised);
                if (!isPraised) {
                    praiseNews(true);
                }
            } else if (id == R.id.img_detail_praise_cancle) {
                if (ClickFilter.isFastClick()) {
                    return;
                }
                praiseNews(false);
            } else if (id == R.id.img_btn_commont_viewer) {
                onCommentAction();
            } else if (id == R.id.img_btn_detail_collect || id == R.id.img_btn_detail_collect_cancle) {
                // BaseApp.initialized works as the logged-in check here; without it the login
                // screen opens. isCollecting stops a second request while one is in flight.
                if (BaseApp.initialized) {
                    if (!isCollecting) {
                        if (currentAccount == null) {
                            currentAccount = loadAccount();
                            memberUid = currentAccount.getMember().getUid();
                        }
                        isCollecting = true;

                        if (StringUtils.isBlank(imageUrl) && !StringUtils.isBlank(firstPicUrl)) {
                            imageUrl = firstPicUrl;
                        }

                        // Column id for the request: the Column's id when it is positive,
                        // otherwise the columnId field. Example: a Column with id 0 falls back to
                        // the field, and no Column at all does the same.
                        int currentColumnId = 0;
                        if (column != null && column.columnId >= 0) {
                            currentColumnId = column.columnId;
                        }
                        if (currentColumnId == 0) {
                            currentColumnId = columnId;
                        }

                        // collectState tells the server which way to toggle. onCollectStart
                        // disables the buttons, and onCollectResult or onFavoriteState brings the
                        // result back.
                        detailPresenter.collect(app.mainAddress, imageUrl, memberUserId, BaseApp.mode, sourceType, newsId, collectState, currentColumnId);
                    } else {
                        ToastUtils.show(context, "\u6b63\u5728\u8655\u7406\u8acb\u7a0d\u5f8c");
                    }
                } else {
                    gotoLogin();
                }

            } else if (id == R.id.img_btn_detail_speak) {// 评论
                onCommentAction();
            } else if (id == R.id.news_detail_audio_cancel) {
                audioLayout.setVisibility(View.GONE);
                isSpeaking = false;
                speechSynthesizer.stopSpeaking();
            } else if (id == R.id.news_detail_audio_pause) {
                isSpeaking = true;
                audioPause.setVisibility(View.GONE);
                audioResume.setVisibility(View.VISIBLE);
                speechSynthesizer.pauseSpeaking();
            } else if (id == R.id.news_detail_audio_resume) {
                isSpeaking = true;
                audioPause.setVisibility(View.VISIBLE);
                audioResume.setVisibility(View.GONE);
                speechSynthesizer.resumeSpeaking();
            } else if (id == R.id.layout_error) {
                if (ClickFilter.isFastClick()) {
                    return;
                }
                //重新请求内容
                loadNewsContent();
            } else if (id == R.id.expression_comment_layout) {
                if (ClickFilter.isFastClick()) {
                    return;
                }
                // A logged-in reader always gets the popup. A reader who is not logged in gets it
                // only when no emoji has been chosen yet (selectedEmojiId of 0 or less); with a
                // choice already made the tap does nothing.
                if (BaseApp.initialized) {
                    showEmojiPopup(expressionLayout);
                } else if (selectedEmojiId > 0) {

                } else {
                    showEmojiPopup(expressionLayout);
                }
            } else if (id == R.id.img_btn_comment_publish) {// 评论
                onCommentAction();
            } else if (id == R.id.lldetail_more || id == R.id.video_more) {
                // The top-bar and video "more" buttons open the same share menu as the share
                // button.
                if (ClickFilter.isFastClick()) {
                    return;
                }
                showShareMenu();
            } else if (id == R.id.view_btn_audio) {
                toggleAudioButton(true);
            } else if (id == R.id.view_btn_audio_cancle) {
                toggleAudioButton(false);
            }
        }

        /**
         * In landscape the player fills the screen and the top bar and bottom content hide. In
         * portrait they come back, and the top bar stays hidden for video details, which use their
         * own back button.
         */
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            Log.d(logTag, "onConfigurationChanged");
            super.onConfigurationChanged(newConfig);

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.d(logTag, "切换为横屏");
                //处理横屏设置 如VideoView全屏效果
                vVideoView.setFullScreenLayout();
                bar.setVisibility(View.GONE);
                // The bottom content's visibility is saved before it is hidden so portrait can
                // restore it. If portrait comes first, the field is still 0, which is
                // View.VISIBLE, and the content shows.
                savedContentVisibility = contentBotom.getVisibility();
                contentBotom.setVisibility(View.GONE);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.d(logTag, "切换为竖屏");

                vVideoView.restoreNormalSize();
                if ("video".equals(detailType)) {
                    bar.setVisibility(View.GONE);
                } else {
                    bar.setVisibility(View.VISIBLE);
                }
                contentBotom.setVisibility(savedContentVisibility);
            }
        }

        /**
         * Bottom content visibility saved on entering landscape and restored on returning to
         * portrait.
         */
        private int savedContentVisibility;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Request 10084 with result 1005 carries the follow state back from a launched screen.
            // That state is written into focusData, so the result needs parseAuthor to have built
            // it, and the page's follow icon is updated.
            if (requestCode == 10084 && resultCode == 1005) {
                isSubAuthor = data.getExtras().getBoolean("isSubAuthorInt");
                focusData.setSubAuthor(isSubAuthor);
                notifyFollowImg(isSubAuthor);
            }
        }

        /**
         * Releases everything the screen holds, then stops the service. The read cache and the
         * cancel-read analytics are written first, while newsId and fullNodeName are still at
         * hand.
         */
        @Override
        protected void onDestroy() {
            saveCacheEntry(newsId, fullNodeName);
            AnalyticsHelper.getInstance(app).recordCancelRead(newsId + "", fullNodeName);
            if (detailPresenter != null) {
                detailPresenter.destroy();
            }
            // The WebView is emptied, destroyed and set to null. Every later javascript push
            // checks mWebView for null, so one that arrives after this does nothing.
            if (mWebView != null) {
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }

            if (this.vVideoView != null) {
                this.vVideoView.stopVideo();
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
            if (vAudioView != null) {
                vAudioView.release();
            }

            // Speech is stopped before the synthesizer is destroyed, so no chained chunk starts
            // during teardown.
            if (speechSynthesizer != null) {
                speechSynthesizer.stopSpeaking();
                speechSynthesizer.destroy();
            }


            // Balances the EventBus registration made in onPreInit. Without it the bus would keep
            // this activity and deliver events to it after destruction.
            EventBus.getDefault().unregister(this);
            ShareHelper.getInstance(this).release();
            stopService(new Intent(NewsDetailActivity.this, NewsDetailService.class));
            super.onDestroy();
        }

        /**
         * Immersive-sticky full screen with the status and navigation bars hidden. It is used when
         * the page shows HTML5 full-screen video.
         */
        protected void setFullScreenUi() {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        @Override
        protected void onScaleStep(int step) {
            // Sends the step to the page as a quoted string. Step 2 becomes
            // "javascript:changeFontSize('2')".
            String jsStr = "javascript:changeFontSize" + "(" + "'" + step + "'" + ")";
            if (mWebView != null) {
                mWebView.loadUrl(jsStr);
            }
        }

        @Override
        protected void saveFontSize(int step) {
            // The step is stored twice: in the "readerMsg" preferences under
            // "contentViewFontSize", and in PreferenceHelper under a key ending in the site mode.
            // restoreFontSize reads only the second.
            HashMap<String, Object> map = new HashMap<>();
            map.put("contentViewFontSize", step);
            PrefsUtil.save(readerPrefs, map);
            //保存字体大小
            PreferenceHelper.getInstance(this).putString("detailFontSize_siteID_" + BaseApp.mode, "" + step);
        }

        private void restoreFontSize() {
            //恢复字体大小
            String fontSize = PreferenceHelper.getInstance(this).getString("detailFontSize_siteID_" + BaseApp.mode);
            // A missing, empty or "null" value falls back to step 0. Any other value must parse as
            // an int. Example: "3" sets fontStep to 3 and the page receives changeFontSize('3').
            if (fontSize != null && !("").equalsIgnoreCase(fontSize) && !"null".equalsIgnoreCase(fontSize)) {
                fontStep = Integer.parseInt(fontSize);
            } else {
                fontStep = 0;
            }
            onScaleStep(fontStep);
        }

        /**
         * Opens another instance of this activity for a godetail link. It records the browse and
         * submits the browse task first, then fills the extras that readArguments reads: news_id,
         * column_id, leftImageUrl, theTitle and column.
         */
        private void openNewsFromJson(JSONObject thisMap) {
            AnalyticsHelper.currentContentUrl = thisMap.optString("contentUrl");
            AnalyticsHelper.getInstance(app).recordBrowse(thisMap.optString("fileId"), fullNodeName, isSpecialColumn);
            app.taskSubmitUtil.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            int articleType = thisMap.optInt("articleType");
            // Article type 3 becomes the "specail" detail type and type 2 becomes "video";
            // readArguments then chooses the page builder from that. Other types send no
            // detailType.
            if (articleType == 3) {
                bundle.putString("detailType", "specail");
            } else if (articleType == 2) {
                bundle.putString("detailType", "video");
            }
            bundle.putString("imageUrl", getImageUrlFromJson(thisMap));
            if (column != null) {
                bundle.putString("columnId", column.getColumnId() + "");
            }
            String extproperty = thisMap.optString("extproperty");
            // optString gives "" for a missing key, so a missing extproperty yields false. isScore
            // is true only when the text contains "integral".
            bundle.putBoolean("isScore", extproperty == null || StringUtils.isBlank(extproperty) ? false : extproperty.contains("integral"));
            bundle.putBoolean("isMyFocus", false);
            bundle.putInt("theNewsID", thisMap.optInt("fileId"));
            if (column != null) {
                bundle.putInt("thisParentColumnId", column.getColumnId());
            }
            bundle.putString("fullNodeName", fullNodeName);
            bundle.putInt("news_id", thisMap.optInt("fileId"));
            if (column != null) {
                bundle.putInt("column_id", column.getColumnId());
            }
            bundle.putString("leftImageUrl", getImageUrlFromJson(thisMap));
            bundle.putString("theTitle", thisMap.optString("title"));
            bundle.putBoolean("scribeArticle", false);
            bundle.putSerializable("column", column);
            intent.putExtras(bundle);
            intent.setClass(this, NewsDetailActivity.class);
            this.startActivity(intent);
        }

        /**
         * The argument is the current follow state. False sends a follow with the user name and
         * author name; true sends an unfollow. Either way authorId and memberUid must be non-empty
         * and canSubmit true, and the result comes back through onFollowAuthorResult or
         * onSubAuthorStatus.
         */
        private void handleRelatedAuthor(boolean isSubAuthor) {
            if (BaseApp.initialized) {

                // Set before the checks below. While it is true, the relatedauthor link shows a
                // toast instead of calling here again; the two result callbacks clear it.
                isAuthorOperating = true;
                if (!isSubAuthor) {
                    if (authorId != null && !authorId.equals("") && memberUid != null && !memberUid.equals("") && canSubmit) {
                        HashMap<String, String> parameters = new HashMap<String, String>();
                        parameters.put("siteID", BaseApp.mode + "");
                        parameters.put("userID", memberUid + "");
                        parameters.put("userName", memberUsername);
                        parameters.put("authorID", authorId);
                        parameters.put("authorName", authorName);
                        authorPresenter.follow(app.apiAddress, parameters);
                    }
                } else {
                    if (authorId != null && !authorId.equals("") && memberUid != null && !memberUid.equals("") && canSubmit) {
                        HashMap<String, String> parameters = new HashMap<String, String>();
                        parameters.put("siteID", BaseApp.mode + "");
                        parameters.put("userID", memberUid + "");
                        parameters.put("authorID", authorId);
                        authorPresenter.unfollow(app.apiAddress, parameters);
                    }
                }
            } else {
                isAuthorOperating = false;
                gotoLogin();
            }

        }

        private void openAuthorList(String authorId) {
            if (authorId != null && !authorId.equals("")) {
                Intent intent = new Intent();
                intent.setClass(this.context, MyFocusDetaileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("reporterID", authorId);
                intent.putExtras(bundle);
                this.startActivity(intent);
            }
        }

        /**
         * The amount passes through its decimal text before becoming a float, so 12.5 becomes the
         * string "12.5" and then 12.5f. The reward id and amount are the only extras.
         */
        public void openRewardPay(String rwId, double money) {
            Intent intent = new Intent(this, PayDetailActivity.class);
            intent.putExtra("rewardId", rwId);
            intent.putExtra("money", Float.parseFloat(money + ""));
            startActivity(intent);
        }

        private void showRewardDialog(final String rwId) {
            // The dialog is built once and reused, dimmed when the app is in grey mode. Its
            // listeners are set again on each call, so the submit button always uses the reward id
            // from the latest link.
            if (rewardDialog == null) {
                rewardDialog = new PopupDialog.Builder(this, R.layout.layout_reward)
                        .setCancelable(false)
                        .setOutsideCancelable(true)
                        .setPosition(PopupDialog.Position.bottom())
                        .setDimmed(ReaderApplication.getInstance().greyMode);
            }

            if (rewardDialog != null) {
                View ivClose = rewardDialog.findView(R.id.ivClose);
                final TextView tvMoney = (TextView) rewardDialog.findView(R.id.tv_default_money);
                final EditText edMoney = (EditText) rewardDialog.findView(R.id.ed_money);
                final View ivEdit = rewardDialog.findView(R.id.ivEdit);
                final View btnReward = rewardDialog.findView(R.id.btn_reward);
                // Each opening resets the dialog to the default amount: the edit icon and fixed
                // amount show and the input hides. submitReward reads whichever of the two is
                // visible.
                if (ivEdit != null) {
                    ivEdit.setVisibility(View.VISIBLE);
                    edMoney.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.VISIBLE);
                    ivEdit.setOnClickListener(v -> showRewardInput(edMoney, tvMoney, ivEdit, v));
                }

                if (btnReward != null) {
                    btnReward.setOnClickListener(v -> submitReward(tvMoney, edMoney, rwId, v));
                }

                if (ivClose != null) {
                    ivClose.setOnClickListener(v -> {
                        dismissRewardDialog(v);
                    });
                }
                rewardDialog.show();
            }
        }

        /**
         * The account is read again first, so the subscribe request carries the current user id,
         * nickname and device sign. Action "add" subscribes to the article's self-media account;
         * any other action unsubscribes. The result comes back through onSubscribeResult.
         */
        private void subscribeSelfMedia(String action) {
            currentAccount = loadAccount();
            if (currentAccount != null && currentAccount.getMember() != null) {
                memberUid = currentAccount.getMember().getUid();
                memberUserId = currentAccount.getMember().getUserid();
                memberUsername = currentAccount.getMember().getUsername();
                nickName = currentAccount.getMember().getNickname();
            }

            if ("add".equals(action)) {
                XYSelfMediaBean.XYEntity xyEntity = new XYSelfMediaBean.XYEntity();
                xyEntity.setXyID(detailResponse.xyAccountID + "");
                mediaSubscribePresenter.subscribe(xyEntity, memberUserId, nickName, userSign);
            } else {
                XYSelfMediaBean.XYEntity xyEntity = new XYSelfMediaBean.XYEntity();
                xyEntity.setXyID(detailResponse.xyAccountID + "");
                mediaSubscribePresenter.unsubscribe(xyEntity, memberUserId, userSign);
            }
        }

        private void gotoLogin() {
            ToastUtils.show(this.context, "請先登錄");
            Intent intent = new Intent(context, NewLoginActivity.class);
            startActivity(intent);
        }

        /**
         * Queues a download with the system DownloadManager into the public Downloads folder. The
         * file name comes from URLUtil.guessFileName using the URL, content disposition and MIME
         * type.
         */
        private void downloadFile(String url, String contentDisposition, String mimeType) {
            ToastUtils.showLong(this.context, "開始下載");
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // Limits the download to Wi-Fi and not over metered networks, so on mobile data it
            // stays queued until Wi-Fi is available. It is hidden from the downloads app but shows
            // a notification while it runs.
            request.setAllowedOverMetered(false);
            request.setVisibleInDownloadsUi(false);
            request.setAllowedOverRoaming(true);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            //将下载任务加入下载队列
            downloadManager.enqueue(request);
        }

        /**
         * Swaps the fixed amount for the input box. From then on submitReward reads the box,
         * because the fixed amount is now GONE.
         */
        private static void showRewardInput(EditText editText, TextView tvMoney, View ivEdit, View v) {
            editText.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
        }

        private void submitReward(TextView tvMoney, EditText editText, String rwidId, View v) {
            String moneyText = "";
            // Reads the amount from whichever view is visible. It must be numeric and above zero:
            // "abc" and "0" both show the amount-error toast, and "5" sends a reward of 5.0.
            if (tvMoney.getVisibility() == View.VISIBLE) {
                moneyText = tvMoney.getText().toString().trim();
            } else {
                moneyText = editText.getText().toString().trim();
            }


            // 打赏金额检验
            if (StringUtils2.isNumeric(moneyText)) {
                double money = StringUtils2.parseDouble(moneyText);
                if (money > 0.0) {
                    Account account = loadAccount();
                    if (BaseApp.initialized && account != null) {
                        Account.MemberEntity member = account.getMember();
                        // A null article type is sent as "0". Without a logged-in account the
                        // login screen opens instead. An account with no member entity sends
                        // nothing.
                        if (articleType == null) {
                            articleType = "0";
                        }
                        if (member != null) {
                            detailPresenter.rewardAuthor(member.getUserid(), member.getUsername(), member.getNickname(), "" + BaseApp.mode, articleType, rwidId, money);
                        }
                    } else {
                        gotoLogin();
                    }
                } else {
                    showToast("\u6253\u8cde\u91d1\u984d\u7570\u5e38\uff0c\u8acb\u78ba\u8a8d\u5f8c\u91cd\u8a66");
                }
            } else {
                showToast("\u6253\u8cde\u91d1\u984d\u7570\u5e38\uff0c\u8acb\u78ba\u8a8d\u5f8c\u91cd\u8a66");
            }
        }

        private void dismissRewardDialog(View v) {
            rewardDialog.dismiss();
        }

        @Override
        public void showToast(String tip) {
            ToastUtils.show(getApplicationContext(), tip);
        }

        /**
         * Opens the full comment screen only when comments are allowed: the audit type is set, is
         * not "2", and the detail has not closed discussion. Otherwise it returns without any
         * message.
         */
        public void openCommentEditor(boolean isInput) {
            // 判断是否有评论权限
            if (StringUtils.isBlank(auditType)) {
                return;
            } else if ("2".equals(auditType)) {
                return;
            }

            if (!commentEnabled) {
                return;
            }

            Intent intent = new Intent(this.context, CommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInput", isInput);
            bundle.putInt("newsid", newsId);
            // Starts from the source field. Column style 5001 gives 8, 5002 gives 9 and 222 gives
            // 5, each with a matching sourceType string. The title is read from detailResponse.
            bundle.putInt("source", source);

            bundle.putString("imageUrl", imageUrl);
            bundle.putString("title", detailResponse.title);
            if (column != null) {
                if (column.getColumnStyleIndex() == 5001) {
                    bundle.putInt("source", 8);
                    bundle.putString("sourceType", 8 + "");
                } else if (column.getColumnStyleIndex() == 5002) {
                    bundle.putInt("source", 9);
                    bundle.putString("sourceType", 9 + "");
                } else if (column.getColumnStyleIndex() == 222) {
                    bundle.putInt("source", 5);
                    bundle.putString("sourceType", 5 + "");
                }
            }

            bundle.putInt("type", 0);
            bundle.putBoolean("isPdf", isPdf);
            bundle.putString("fullNodeName", fullNodeName);
            bundle.putString("contentUrl", contentUrl);
            intent.putExtras(bundle);
            this.startActivity(intent);
        }

        //语音播放
        private void toggleAudioButton(boolean visible) {
            if (visible) {
                audioBtn.setVisibility(View.GONE);
                cancleAudioBtn.setVisibility(View.VISIBLE);
            } else {
                audioBtn.setVisibility(View.VISIBLE);
                cancleAudioBtn.setVisibility(View.GONE);
            }
        }

        private void configSpeech() {
            // Setting "params" to null clears earlier synthesizer settings before the new ones are
            // applied. The cloud engine takes the chosen voice and speed, pitch and volume from
            // preferences, 50 each by default. The local engine gets an empty voice name.
            speechSynthesizer.setParameter("params", null);
            if (engineType.equals("cloud")) {
                speechSynthesizer.setParameter("engine_type", "cloud");
                speechSynthesizer.setParameter("voice_name", getVoiceName());
                speechSynthesizer.setParameter("speed", "" + voicePrefs.getInt("speed_preference", 50));
                speechSynthesizer.setParameter("pitch", "" + voicePrefs.getInt("pitch_preference", 50));
                speechSynthesizer.setParameter("volume", "" + voicePrefs.getInt("volume_preference", 50));
            } else {
                speechSynthesizer.setParameter("engine_type", "local");
                speechSynthesizer.setParameter("voice_name", "");
            }
            // The stream type comes from preferences with "3" as the default, and audio focus is
            // requested so other playback pauses while the article is read.
            speechSynthesizer.setParameter("stream_type", voicePrefs.getString("stream_preference", "3"));
            speechSynthesizer.setParameter("request_audio_focus", "true");
        }

        private String getVoiceName() {
            // The stored announcer index, 0 by default, selects an entry of
            // VoiceSettingActivity.announcerCodes. The index must fit that array.
            int index = voicePrefs.getInt("voice_announcer", 0);
            return VoiceSettingActivity.announcerCodes[index];
        }

        @Override
        public void onSubAuthorStatus(HashMap<String, String> resultMap) {
            // Result of an unfollow. A "success" of "true" means the reader no longer follows, and
            // the refresh flag is set. Anything else keeps the follow state. With no "success" key
            // the state is left alone but still copied into focusData.
            canSubmit = true;
            isAuthorOperating = false;
            if (resultMap.containsKey("success")) {
                String response = resultMap.get("success");
                if (response.equals("true")) {
                    isSubAuthor = false;
                    notifyFollowImg(false);
                    saveRefreshFlag(true);
                    ToastUtils.show(this.context, "取消成功");
                } else {
                    isSubAuthor = true;
                    notifyFollowImg(true);
                    saveRefreshFlag(false);
                    ToastUtils.show(this.context, "取消失败,请稍后再试");
                }
            }
            focusData.setSubAuthor(isSubAuthor);
        }

        /**
         * Result of a follow, the mirror of onSubAuthorStatus: "true" means following and the
         * refresh flag is cleared; any other value means not following and the flag is set.
         */
        @Override
        public void onFollowAuthorResult(HashMap<String, String> resultMap) {
            canSubmit = true;
            isAuthorOperating = false;
            if (resultMap.containsKey("success")) {
                String response = resultMap.get("success");
                if (response.equals("true")) {
                    isSubAuthor = true;
                    notifyFollowImg(true);
                    saveRefreshFlag(false);
                    ToastUtils.show(this.context, "添加關註成功");
                } else {
                    isSubAuthor = false;
                    notifyFollowImg(false);
                    saveRefreshFlag(true);
                    ToastUtils.show(this.context, "添加關註失敗,請稍後再試");
                }
            }
            focusData.setSubAuthor(isSubAuthor);
        }

        @Override
        public void resetSubAuthor() {
            isSubAuthor = false;
        }

        //自媒体订阅结果
        @Override
        public void onSubscribeResult(String action, XYSelfMediaBean.XYEntity entity, HashMap<String, String> resultMap) {
            // The self-media id doubles as a column id, so the entry can be added to or removed
            // from the app's column list. Removal uses List.remove, which finds the entry by
            // Column equality.
            Column tempColumn = new Column();
            tempColumn.setColumnId(Integer.parseInt(entity.getXyID()));

            // An empty or null result map means the request failed. Otherwise only a "success" of
            // "true" changes state, and the action string "Add" or "Cancle" chooses between
            // subscribe and unsubscribe. The page learns the new state through changeSub.
            if (null == resultMap || resultMap.size() <= 0) {
                ToastUtils.show(this.context, "請求失敗");
            } else {
                if (resultMap.containsKey("success")) {
                    String response = resultMap.get("success");
                    if (!StringUtils.isBlank(response) && "true".equals(response)) {
                        if ("Add".equals(action)) {
                            ToastUtils.show(this.context, "訂閱成功");
                            Log.i(logTag, "onPostExecute: tempColumn:" + tempColumn);
                            app.columnItems.add(tempColumn);

                            app.subscribeList.add(entity);
                            isSubscribed = true;
                        } else if ("Cancle".equals(action)) {
                            ToastUtils.show(this.context, "取消訂閱成功");
                            Log.i(logTag, "onPostExecute: tempColumn:" + tempColumn);
                            app.columnItems.remove(tempColumn);

                            app.subscribeList.remove(entity);
                            isSubscribed = false;
                        }
                        // 通知页面变化
                        notifySubscribeState(isSubscribed);
                    } else {
                        if ("Add".equals(action)) {
                            ToastUtils.show(this.context, "訂閱失敗，請重試");
                        } else if ("Cancle".equals(action)) {
                            ToastUtils.show(this.context, "取消訂閱失敗，請重試");
                        }
                    }
                }
            }

            List<Column> list = app.columnItems;
            List<XYSelfMediaBean.XYEntity> subscribeList = app.subscribeList;
            Log.i(logTag, "onPostExecute: tempColumn:" + tempColumn);
        }

        @Override
        public void onRecommendLoaded(List<VideoRecommendBean> videoRecommendBeans) {

        }

        @Override
        public void onVideoAdvLoaded(VideoAdvDataBean.Data data) {
            VideoAdvDataBean.VideoAdv frontAdv = null;
            VideoAdvDataBean.VideoAdv endAdv = null;
            // With no advert data both adverts are passed as null, so the player gets an explicit
            // empty state.
            if (data != null) {
                frontAdv = data.getFrontVideo();
                endAdv = data.getBackVideo();
            }

            vVideoView.setAdvs(frontAdv, endAdv);
        }

        /**
         * On advert failure the player's play state is toggled and its loading view shown, so
         * playback can go on without adverts.
         */
        @Override
        public void onVideoAdvError(int code, String msg) {
            vVideoView.togglePlayPause();
            vVideoView.showLoading();
        }

        /**
         * Both collect buttons stop taking taps until onFavoriteState makes them clickable again.
         */
        @Override
        public void onCollectStart() {
            collectBtn.setClickable(false);
            collectCancleBtn.setClickable(false);
        }

        /**
         * Result of a column subscribe from the column presenter. The handling matches
         * onSubscribeResult, except the self-media subscription list is not touched.
         */
        @Override
        public void onFollowResult(String action, Column tempColumn, HashMap<String, String> resultMap) {

            if (null == resultMap || resultMap.size() <= 0) {
                ToastUtils.show(this.context, "請求失敗");
            } else {
                if (resultMap.containsKey("success")) {
                    String response = resultMap.get("success");
                    if (!StringUtils.isBlank(response) && "true".equals(response)) {
                        if ("Add".equals(action)) {
                            ToastUtils.show(this.context, "訂閱成功");
                            Log.i(logTag, "onPostExecute: tempColumn:" + tempColumn);
                            app.columnItems.add(tempColumn);
                            isSubscribed = true;
                        } else if ("Cancle".equals(action)) {
                            ToastUtils.show(this.context, "取消訂閱成功");
                            Log.i(logTag, "onPostExecute: tempColumn:" + tempColumn);
                            app.columnItems.remove(tempColumn);
                            isSubscribed = false;
                        }
                        // 通知页面变化
                        notifySubscribeState(isSubscribed);
                    } else {
                        if ("Add".equals(action)) {
                            ToastUtils.show(this.context, "訂閱失敗，請重試");
                        } else if ("Cancle".equals(action)) {
                            ToastUtils.show(this.context, "取消訂閱失敗，請重試");
                        }
                    }
                }
            }
        }

        /**
         * Sets the collect state reported by the presenter: collected means state 1 with the
         * cancel button shown, not collected means state 0 with the collect button shown. The page
         * learns the state through isCollect.
         */
        @Override
        public void onFavoriteState(boolean isCollected) {
            // 是否收藏 得到结果返回
            LogUtils.info("是否收藏", isCollected + "");
            collectBtn.setClickable(true);
            collectCancleBtn.setClickable(true);
            if (isCollected) {
                this.isCollected = true;
                collectState = 1;
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                notifyCollectState(collectState);
            } else {
                this.isCollected = false;
                collectState = 0;
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                notifyCollectState(collectState);
            }
        }

        /**
         * Takes the follow state from the author presenter, tells the page, and copies it into
         * focusData when parseAuthor has built one.
         */
        @Override
        public void onSubAuthorChanged(Boolean isSubAuthor) {
            this.isSubAuthor = isSubAuthor;
            notifyFollowImg(isSubAuthor);
            if (focusData != null) {
                focusData.setSubAuthor(this.isSubAuthor);
            }
        }

        /**
         * Writes "isRefresh" in the "helpMsg" preferences. commit writes synchronously before
         * returning. Follow success writes false and unfollow success writes true.
         */
        private void saveRefreshFlag(Boolean isRefresh) {
            SharedPreferences sharePre = this.getSharedPreferences("helpMsg", MODE_PRIVATE);
            SharedPreferences.Editor edits = sharePre.edit();
            edits.putBoolean("isRefresh", isRefresh);
            edits.commit();
        }

        @Override
        public void onCommentsLoaded(List<Comment> comments) {

        }

        public void loadCommentCount() {
            // The text shown before the request is kept, so a failed request can put it back.
            final String commentnumb = commentNumText.getText().toString();
            CommentRequest.getInstance().requestCommentCount(this.app.apiAddress, newsId, source, new RequestCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    // A non-empty answer that is not a number becomes 0 and shows as
                    // formatCount(0). An empty or null answer leaves the text as it was.
                    if (result != null && result.length() > 0) {
                        int comNum = 0;
                        try {
                            comNum = Integer.parseInt(result);
                        } catch (Exception e) {

                        }
                        String countNumbers = StringUtils2.formatCount(comNum);
                        commentNumText.setText(countNumbers);
                    }
                }

                @Override
                public void onFail(String error) {
                    if (commentNumText != null) {
                        if (commentnumb == null) {
                            commentNumText.setText("");
                        } else {
                            commentNumText.setText(commentnumb);
                        }
                    }
                }
            });
        }

        /**
         * Asks detailPresenter for the praise count with the current user id and sourceType, so
         * loadNewsContent must have created the presenter.
         */
        private void loadPraiseCount() {
            detailPresenter.loadPraise(app.mainAddress, memberUserId, newsId, BaseApp.mode, sourceType);
        }

        public void praiseNews(final boolean isPraise) {
            // A request is in flight from its onStart callback until its success or failure
            // callback.
            if (isPraising) {
                return;
            }
            final Account account = loadAccount();
            Log.i(TAG, TAG + "-account-" + (account != null));
            // Later checks win: self-media and dynamic give 10, a PDF gives 7, and article type
            // "101" gives 9. Example: a PDF of type "101" sends 9. praise is 1 to add a praise and
            // 9 to take it back.
            int typeId = 0;
            if (isScribeArticle || isDynamicArticle) {
                typeId = 10;
            }
            if (isPdf) {
                typeId = 7;
            }
            if (articleType != null && articleType.equals("101")) {
                typeId = 9;
            }
            int praise = 1;
            if (!isPraise) {
                praise = 9;
            }

            // Without an account the request is sent with user id "0".
            CommentRequest.getInstance().praise(account != null ? account.getMember().getUserid() : "0", newsId + "", typeId, praise, new RequestCallback<String>() {
                @Override
                public void onStart() {
                    isPraising = true;
                }

                @Override
                public void onSuccess(String result) {
                    Log.i(TAG, TAG + "-dealPrise-onSuccess:" + result);
                    // Only the text "true" counts as success. Adding reads isPraised back from
                    // PraiseCache instead of setting it to true; cancelling removes the cache
                    // entry. The count moves by one and is shown formatted, and the page is told.
                    if (result != null && result.equals("true")) {
                        if (isPraise) {
                            isPraised = PraiseCache.getInstance().isPraisedCached(newsId + "");
                            ToastUtils.show(context, getResources().getString(R.string.prise_sucess));
                            praiseCount = praiseCount + 1;
                            praiseBtn.setVisibility(View.GONE);
                            praiseCancleBtn.setVisibility(View.VISIBLE);
                        } else {
                            PraiseCache.getInstance().removePraise(newsId + "");
                            isPraised = false;
                            ToastUtils.show(context, getResources().getString(R.string.prise_no_sucess));
                            praiseCount = praiseCount - 1;
                            praiseBtn.setVisibility(View.VISIBLE);
                            praiseCancleBtn.setVisibility(View.GONE);
                        }
                        notifyPraised(isPraise);
                        String praiseNum = StringUtils2.formatCount(praiseCount);
                        praiseNumTV.setText(praiseNum);

                    } else {
                        if (isPraise) {
                            ToastUtils.show(context, getResources().getString(R.string.prise_failed));
                        } else {
                            ToastUtils.show(context, getResources().getString(R.string.prise_no_failed));
                        }
                    }
                    isPraising = false;
                }

                @Override
                public void onFail(String error) {
                    Log.i(TAG, TAG + "-dealPrise-onFail:" + error);
                    if (isPraise) {
                        ToastUtils.show(context, getResources().getString(R.string.prise_failed));
                    } else {
                        ToastUtils.show(context, getResources().getString(R.string.prise_no_failed));
                    }
                    isPraising = false;
                }
            });
        }


        /**
         * Glide loads the emoji image as a bitmap without animation and caches both source and
         * result on disk. The toolbar emoji icon shows as the placeholder while it loads.
         */
        private void loadEmojiImage(String imageUrl) {
            Glide.with(this).load(imageUrl)
                    .asBitmap().dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.toolbar_newsdetail_expression)
                    .into(ivExpression);
        }

        private void onEmojiSelected(int position) {
            submitEmoji(position);
        }

        /**
         * Reports the e-paper task only for PDF articles with a logged-in member, using that
         * member's user id.
         */
        private static void recordEpaper(boolean isPdf) {
            ReaderApplication app = ReaderApplication.getInstance();
            if (isPdf && app.getAccount() != null)
                app.taskSubmitUtil.submitTaskForMember(app, TaskSubmitUtil.TaskType.EPAPER, app.getAccount().getMember().getUserid());
        }

        private void hideCollectLayout() {
            collectLayout.setVisibility(View.GONE);
        }

        private void hideCommentList() {
            commentListLayout.setVisibility(View.GONE);
        }

        /**
         * Shows the popup only when the detail has emojis; a pick goes through onEmojiSelected to
         * submitEmoji. Without emojis, including before the detail loads, a toast says none are
         * available.
         */
        private void showEmojiPopup(View target) {
            if (detailResponse != null && detailResponse.emojis != null && detailResponse.emojis.size() > 0) {
                EmojiPopup mEmoji = new EmojiPopup(NewsDetailActivity.this, detailResponse.emojis);
                mEmoji.setOnEmojiSelected(position -> onEmojiSelected(position));
                mEmoji.showAt(target);
            } else {
                ToastUtils.show(this, "沒有可用表情");
            }
        }


        private void updateCommentListVisibility() {
            // Shows the comment list only when the audit type is set, is not "2", and discussion
            // is open. Example: "1" with discussion open shows it; "2" hides it.
            boolean showsComments = !StringUtils.isBlank(auditType)
                    && !auditType.equals("2") && commentEnabled;
            commentListLayout.setVisibility(showsComments ? View.VISIBLE : View.GONE);
        }

        private void parseAuthor() {
            if (detailResponse != null) {
                // hasAudio is true only when the detail lists at least one audio.
                List audios = detailResponse.audios;
                if (audios != null && audios.size() > 0) {
                    hasAudio = true;
                } else {
                    hasAudio = false;
                }
                // Gson maps an untyped author object to LinkedTreeMap and reads JSON numbers as
                // Double, so the id is cast to Double and then to int. Example: id 42.0 gives
                // authorId "42". Other author shapes leave focusData and authorId unchanged.
                if (detailResponse.author instanceof LinkedTreeMap) {
                    focusData = new FocusData();
                    double authorIdValue = (Double) ((LinkedTreeMap) detailResponse.author).get("id");
                    focusData.setId((int) authorIdValue);
                    focusData.setDuty((String) ((LinkedTreeMap) detailResponse.author).get("duty"));
                    focusData.setComment((String) ((LinkedTreeMap) detailResponse.author).get("description"));
                    focusData.setName((String) ((LinkedTreeMap) detailResponse.author).get("name"));
                    focusData.setIcon((String) ((LinkedTreeMap) detailResponse.author).get("url"));
                    authorId = "" + focusData.getId();
                    authorName = focusData.getName();
                }
            } else {
                hasAudio = false;
            }
        }

        @Override
        public void onDetailLoaded(Object modelData) {
            // Main path for normal details: copy the detail's fields, update the praise, comment
            // and subscription state, choose the page URL, load it, and refresh the emoji bar.
            detailResponse = (NewsDetailResponse) modelData;

            recordEpaper(isPdf);
            // Base of the local page templates under the app's files directory. Template names are
            // appended to it below.
            String url = "file://" + getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";

            if (detailResponse != null) {
                // Special details and type "101" skip this. All others get a column id, the
                // Column's id when positive else the columnId field, before ArticleHelper.prepare
                // runs.
                if (!"specail".equals(detailType) && (articleType == null || !articleType.equals("101"))) {
                    int currentColumnId = 0;
                    if (this.column != null && this.column.columnId >= 0) {
                        currentColumnId = this.column.columnId;
                    }
                    if (currentColumnId == 0) {
                        currentColumnId = this.columnId;
                    }
                    detailResponse.columnID = currentColumnId;
                    ArticleHelper.prepare(detailResponse, isPdf);
                }

                if (needsUpdate) {
                    parentColumnId = (int) detailResponse.columnID;
                    articleTypeValue = detailResponse.articleType;
                    linkId = detailResponse.linkID;
                    editor = detailResponse.editor;
                    liability = detailResponse.liability;
                    abstractText = detailResponse.attAbstract;
                }
                // When the summary is blank, the full content is used as the abstract.
                if (StringUtils.isBlank(abstractText)) {
                    abstractText = detailResponse.content;
                }

                String countPraise = detailResponse.getCountPraise();
                if (!StringUtils.isBlank(countPraise)) {
                    praiseCount = Integer.parseInt(countPraise);
                }
                String countNumbers = StringUtils2.formatCount(praiseCount);
                praiseNumTV.setText(countNumbers);
                // discussClosed of 1 closes comments; any other value opens them.
                commentEnabled = detailResponse.discussClosed == 1 ? false : true;
                updateCommentListVisibility();

                // Marks the self-media account as subscribed when any entry in the app's
                // subscription list has the same numeric id. Each id is parsed with
                // Integer.parseInt.
                if (BaseApp.initialized) {
                    for (int i = 0; i < app.subscribeList.size(); i++) {
                        if (Integer.parseInt(app.subscribeList.get(i).getXyID()) == detailResponse.xyAccountID) {
                            isSubscribed = true;
                            break;
                        }
                    }
                }
            }

            // The URL is chosen by the first match: column style 5001 or 5002, then article types
            // "65", "70", "100", "101" and "102", then dynamic, then "specail", then PDF, then the
            // default. Blog-style columns also hide the collect button and the comment list.
            if (column != null && column.getColumnStyleIndex() == 5001) {
                detailUrl = url + "blog.html";
                hideCollectLayout();
                hideCommentList();
            } else if (column != null && column.getColumnStyleIndex() == 5002) {
                detailUrl = url + "bloke.html";
                hideCollectLayout();
                hideCommentList();
            } else if (articleType != null && articleType.equals("65")) {
                detailUrl = url + "food_template.html";
            } else if (articleType != null && articleType.equals("70")) {
                detailUrl = url + "content_template_gift.html";
            } else if (articleType != null && articleType.equals("100")) {
                detailUrl = url + "charityPage.html";
            } else if (articleType != null && articleType.equals("101")) {
                detailUrl = url + "qaPage.html";
                // Q&A articles swap the local template for the remote Q&A page of this file id,
                // with sharing turned off in the URL.
                if (needsUpdate) {
                    detailUrl = app.rootUrl + "/dist/index.html#/qaDetail/" + this.detailResponse.fileId + "?isShare=false";
                }
            } else if (articleType != null && articleType.equals("102")) {
                detailUrl = url + "wx.html";
            } else if (isDynamicArticle) {
                rightMore1.setVisibility(View.GONE);
                detailUrl = url + "detailDisclose.html";
            } else if (!StringUtils.isBlank(detailType) && detailType.equals("specail")) {
                // Special topics use the remote special page. Its path holds the file id, the link
                // id and the title encoded by encodeUrlParam. Without a detail the fileId extra
                // and the bundle title are used.
                if (detailResponse != null && !StringUtils.isBlank(detailResponse.fileId)) {

                    String title = encodeUrlParam(detailResponse.title);
                    detailUrl = app.rootUrl + "/dist/index.html#/specDetail/" + detailResponse.fileId + "/" + linkId + "/" + title + "?isShare=false";
                } else {
                    detailUrl = app.rootUrl + "/dist/index.html#/specDetail/" + fileId + "/" + linkId + "/" + encodeUrlParam(detailResponse != null ? detailResponse.title : title) + "?isShare=false";
                }

            } else if (isPdf) {
                detailUrl = url + "content_template.html";

                if (needsUpdate) {
                    // With no detail at all, the method returns here: nothing is loaded,
                    // updateEmojiView does not run and the progress bar stays.
                    if (detailResponse == null) {
                        return;
                    }
                    int currentColumnId = 0;
                    if (this.column != null && this.column.columnId >= 0) {
                        currentColumnId = this.column.columnId;
                    }
                    if (currentColumnId == 0) {
                        currentColumnId = this.columnId;
                    }
                    if (!StringUtils.isBlank(detailResponse.fileId)) {

                        // PDF articles open the remote news page with isDigital=true. Example:
                        // file "123" in column 7 gives
                        // ".../#/newsDetail/123/7?isShare=false&isDigital=true".
                        detailUrl = app.rootUrl + "/dist/index.html#/newsDetail/" + detailResponse.fileId + "/" + currentColumnId + "?isShare=false" + "&isDigital=true";

                    } else {
                        detailUrl = app.rootUrl + "/dist/index.html#/newsDetail/" + fileId + "/" + currentColumnId + "?isShare=false" + "&isDigital=true";
                    }
                }
            } else {
                detailUrl = url + "content_template.html";

                if (needsUpdate) {
                    if (detailResponse == null) {
                        return;
                    }
                    int currentColumnId = 0;
                    if (this.column != null && this.column.columnId >= 0) {
                        currentColumnId = this.column.columnId;
                    }
                    if (currentColumnId == 0) {
                        currentColumnId = this.columnId;
                    }
                    if (!StringUtils.isBlank(detailResponse.fileId)) {
                        // Other articles add the member user name and device id as query values.
                        // Example: file "123", column 7, user "u1" gives
                        // ".../#/newsDetail/123/7?userName=u1&deviceId=<id>&isShare=false".
                        detailUrl = app.rootUrl + "/dist/index.html#/newsDetail/" + detailResponse.fileId + "/" + currentColumnId + "?userName=" + memberUsername + "&deviceId=" + app.androidId + "&isShare=false";

                    } else {
                        detailUrl = app.rootUrl + "/dist/index.html#/newsDetail/" + fileId + "/" + currentColumnId + "?userName=" + memberUsername + "&deviceId=" + app.androidId + "&isShare=false";
                    }
                }

            }

            // A blank URL is not loaded, so the content stays hidden behind the spinner until a
            // later callback gives a URL.
            if (mWebView != null && detailUrl != null && !detailUrl.trim().equals("")) {
                mWebView.loadUrl(detailUrl);
            }
            updateEmojiView();
        }

        private void updateEmojiView() {
            // With no detail or no emojis the emoji bar is hidden and nothing else runs.
            if (detailResponse == null || detailResponse.emojis == null || detailResponse.emojis.size() == 0) {
                expressionLayout.setVisibility(View.GONE);
                return;
            }
            //表情数
            int expressionNumber = detailResponse.getEmojiUseCount();

            // Shows the detail's total emoji count, formatted, and the image of this user's chosen
            // emoji when its id is in the list. A selectedEmojiId that matches nothing keeps the
            // placeholder icon.
            String emojiNumbers = StringUtils2.formatCount(expressionNumber);
            tvExpressionNum.setText(emojiNumbers);

            for (NewsDetailResponse.EmojiBean emoji : detailResponse.emojis) {
                if (emoji.getId() == selectedEmojiId) {
                    loadEmojiImage(emoji.getImage());
                    break;
                }
            }
        }

        @Override
        public void onNewsDetailLoaded(NewsDetailResponse model) {
            // Path used by the video presenter. It copies the same fields as onDetailLoaded, and
            // for "video" details it builds the videoDetail page URL. For other detail types
            // detailUrl is left unchanged.
            detailResponse = model;

            if (detailResponse != null) {
                //有视频的情况下，显示视频
                if (detailResponse.videos != null && detailResponse.videos.size() > 0) {
                    // Only the first item of the first video group is given to the native player,
                    // with its cover image.
                    NewsDetailResponse.VideoBean videoBean = detailResponse.videos.get(0);
                    if (videoBean != null &&
                            videoBean.videoarray != null &&
                            videoBean.videoarray.size() > 0) {
                        NewsDetailResponse.VideoBean.ImagearrayBean item = videoBean.videoarray.get(0);
                        if (item != null) {
                            vVideoView.setVideoSource(item.getVideoUrl(), item.getImageUrl());
                        }
                    }
                }

                if (needsUpdate) {
                    parentColumnId = (int) detailResponse.columnID;
                    articleTypeValue = detailResponse.articleType;
                    linkId = detailResponse.linkID;
                    editor = detailResponse.editor;
                    liability = detailResponse.liability;
                    abstractText = detailResponse.attAbstract;
                }
                if (StringUtils.isBlank(abstractText)) {
                    abstractText = detailResponse.content;
                }

                // rssType 1 marks a self-media article and forces article type "102". praiseNews
                // and the page's isSubscribeArticle flag read that later.
                if (detailResponse.rssType == 1) {
                    isScribeArticle = true;
                    articleType = "102";
                }

                String countPraise = detailResponse.getCountPraise();
                if (!StringUtils.isBlank(countPraise)) {
                    praiseCount = Integer.parseInt(countPraise);
                }
                String countNumbers = StringUtils2.formatCount(praiseCount);
                praiseNumTV.setText(countNumbers);
                commentEnabled = detailResponse.discussClosed == 1 ? false : true;
                updateCommentListVisibility();
            }

            if (!StringUtils.isBlank(detailType) && detailType.equals("video")) {
                // Column id fallback in three steps: the Column's positive id, then the columnId
                // field, then the detail's own column. Example: no Column, field 0 and detail
                // column 9 gives 9.
                int videoColumnId = 0;
                if (column != null && column.columnId >= 0) {
                    videoColumnId = column.columnId;
                }
                if (videoColumnId == 0) {
                    videoColumnId = columnId;
                }
                if (videoColumnId == 0 && detailResponse != null) {
                    videoColumnId = (int) detailResponse.getColumnID();
                }
                // Adverts are requested for this site and column, and the answer comes back in
                // onVideoAdvLoaded or onVideoAdvError.
                videoPresenter.loadVideoAdv(BaseApp.mode, videoColumnId);
                if (detailResponse != null && !StringUtils.isBlank(detailResponse.fileId)) {
                    // isRemovePaly=true keeps the page from playing video itself, since the native
                    // player above it plays it. shareToPlatform turns the flag off again for
                    // shared links.
                    detailUrl = app.rootUrl + "/dist/index.html#/videoDetail/" + detailResponse.fileId + "/" + videoColumnId + "?isShare=false&isRemovePaly=true";
                } else {
                    detailUrl = app.rootUrl + "/dist/index.html#/videoDetail/" + fileId + "/" + videoColumnId + "?isShare=false&isRemovePaly=true";
                }
            }

            if (mWebView != null && detailUrl != null && !detailUrl.trim().equals("")) {
                mWebView.loadUrl(detailUrl);
            }
            updateEmojiView();
        }


        @Override
        public void onCollectResult(String result) {
            // Only the text "true" counts as success. The previous isCollected decides the
            // direction: a collected article has its local favourite row deleted by news id, and
            // an uncollected one gets a row inserted. The buttons, the state and the page's
            // isCollect follow.
            if (!StringUtils.isBlank(result) && "true".equals(result)) {
                AnalyticsHelper.getInstance(app).recordFavorite(newsId + "", fullNodeName);
                MobclickAgent.onEvent(context, "android_collect_news", fullNodeName);
                if (isCollected) {
                    getContentResolver().delete(CollectProvider.CONTENT_URI, CollectColumns.NEWS_ID + " = ?", new String[]{newsId + ""});
                    ToastUtils.show(this.context, "已从我的收藏中移除");
                    collectBtn.setVisibility(View.VISIBLE);
                    collectCancleBtn.setVisibility(View.GONE);
                    isCollected = false;
                    collectState = 0;
                    notifyCollectState(collectState);
                } else {
                    // kept in the favourites on this device, which the member centre lists
                    ContentValues favourite = new ContentValues();
                    // Without a detail, the title falls back to the bundle title and the abstract
                    // and share URL to empty strings. The data type column stores the article type
                    // string.
                    favourite.put(CollectColumns.TITLE, detailResponse != null ? detailResponse.title : title);
                    favourite.put(CollectColumns.ABSTRACT, detailResponse != null ? detailResponse.attAbstract : "");
                    favourite.put(CollectColumns.ICON, imageUrl);
                    favourite.put(CollectColumns.URL, contentUrl);
                    favourite.put(CollectColumns.NEWS_ID, newsId);
                    favourite.put(CollectColumns.SHARE_URL, detailResponse != null ? detailResponse.shareUrl : "");
                    favourite.put(CollectColumns.PARENT_COLUMN_ID, columnId);
                    favourite.put(CollectColumns.COLUMN_ID, columnId + "");
                    favourite.put(CollectColumns.DATA_TYPE, articleType);
                    getContentResolver().insert(CollectProvider.CONTENT_URI, favourite);
                    ToastUtils.show(this.context, "收藏成功");
                    collectBtn.setVisibility(View.GONE);
                    collectCancleBtn.setVisibility(View.VISIBLE);
                    isCollected = true;
                    collectState = 1;
                    MobclickAgent.onEvent(this.context, "add2Fav");
                    notifyCollectState(collectState);
                }
            } else {
                ToastUtils.show(this.context, "收藏接口异常");
            }
            // Cleared on success and failure alike, so a failed request does not block the next
            // tap.
            isCollecting = false;
        }

        @Override
        protected void onPause() {
            // Pausing stops native video and audio playback and releases the screen wake lock
            // taken in onResume, all before the superclass pause.
            if (vVideoView != null && vVideoView.getVideoPlayer().isPlaying()) {
                vVideoView.togglePlayPause();
            }
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }

            // The audio player is paused only when it is shown and its player reports playing.
            if (vAudioView != null && vAudioView.isShown() && vAudioView.playerHolder.player.isPlaying()) {
                vAudioView.pause();
            }
            super.onPause();
        }

        @Override
        protected void onResume() {
            super.onResume();
            LogUtils.debug(TAG, "onResume");

            // A new wake lock is created and taken on every resume, keeping the screen bright
            // while the article is visible, and onPause releases it. ON_AFTER_RELEASE keeps the
            // screen on a little longer after release.
            PowerManager pManager = ((PowerManager) getSystemService(POWER_SERVICE));
            wakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, logTag);
            wakeLock.acquire();

            // Comment praise state left in "commentPraise" by another screen is passed to the page
            // once and then cleared; putting null removes the key.
            SharedPreferences prefPraise = getSharedPreferences("commentPraise", MODE_PRIVATE);
            String value = prefPraise.getString("commentPraise", "");
            if (!StringUtils.isBlank(value)) {
                String jsStr = "javascript:commentPraiseStatus( '" + value + "')";
                if (mWebView != null) {
                    mWebView.loadUrl(jsStr);
                }
                SharedPreferences.Editor edits = prefPraise.edit();
                edits.putString("commentPraise", null);
                edits.commit();
            }

            // The account is read again, so a login made on another screen is seen here before the
            // counts are reloaded.
            currentAccount = loadAccount();
            if (currentAccount != null && currentAccount.getMember() != null) {
                memberUid = currentAccount.getMember().getUid();
                memberUserId = currentAccount.getMember().getUserid();
                memberUsername = currentAccount.getMember().getUsername();
                nickName = currentAccount.getMember().getNickname();
            }
            loadCommentCount();
            loadPraiseCount();
        }

        // 处理相关链接
        public boolean handleRelatedLink(String link) {

            // Any URL containing "relatedarticle" is handled here and returns true, even when no
            // related item matches, so the WebView never loads it.
            if (link.contains("relatedarticle")) {

                // The id sits between a fixed 18-character prefix and a 3-character suffix.
                // Integer.valueOf then requires that text to be a number.
                String relatedarticleID = link.substring(18, link.length() - 3);
                Log.i(TAG, TAG + "-relatedarticleID:" + relatedarticleID);
                if (relatedarticleID == null || relatedarticleID.equals("")) {
                    return true;
                }

                int id = Integer.valueOf(relatedarticleID);
                if (id < -1) {
                    return true;
                }

                NewsDetailResponse.RelatedEntity related = null;
                // Looks the id up among the detail's related items, so detailResponse must already
                // be loaded.
                for (int i = 0; i < detailResponse.getRelated().size(); i++) {
                    NewsDetailResponse.RelatedEntity temp = detailResponse.getRelated().get(i);
                    if (temp.getRelId() == id) {
                        related = detailResponse.getRelated().get(i);
                        break;
                    }
                }

                if (related != null) {
                    Bundle extras = new Bundle();
                    Intent intent = new Intent();
                    // Related type 4 opens the link page with sharing on, type 1 opens the image
                    // viewer, and any other type opens another detail with column 0.
                    if (related.getArticleType() == 4) {
                        extras.putString("URL", related.getRelUrl());
                        extras.putString("title", related.getTitle());
                        extras.putInt("theNewsID", related.getRelId());
                        extras.putBoolean("isHasShare", true);
                        intent.setClass(this.context, LinkWebViewActivity.class);
                    } else if (related.getArticleType() == 1) {
                        extras.putInt("column_id", 0);
                        extras.putInt("news_id", related.getRelId());
                        extras.putInt("countPraise", 0);
                        intent.setClass(this.context, ImageViewActivity.class);

                    } else {
                        extras.putInt("column_id", 0);
                        extras.putInt("news_id", related.getRelId());
                        extras.putInt("countPraise", 0);
                        intent.setClass(this.context, NewsDetailActivity.class);

                    }
                    intent.putExtras(extras);
                    startActivity(intent);
                }

                return true;
            }
            return false;
        }

        /**
         * Encodes a value for a URL path. URLEncoder uses form encoding, so spaces become "+", and
         * they are then rewritten as "%20". Example: "a b&c" gives "a%20b%26c". Null gives "".
         */
        public static String encodeUrlParam(String param) {
            String strs = "";
            if (param == null) {
                return strs;
            }

            try {
                strs = URLEncoder.encode(param, "UTF-8");
                strs = strs.replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return strs;
        }


        /**
         * Only a praised state is pushed to the page; false sends nothing, leaving the page's
         * default.
         */
        public void restorePraiseState(boolean isPraised) {
            if (isPraised) {
                notifyPraised(true);
            }
        }

        /**
         * Compares emoji ids as text. Returns the index of the first match, or -1 when the detail
         * or its emoji list is missing or no id matches.
         */
        private int findEmojiPosition(String emojiId) {
            if (detailResponse == null || detailResponse.emojis == null) {
                return -1;
            }
            int index = -1;
            for (int i = 0; i < detailResponse.emojis.size(); i++) {
                if (emojiId.equals("" + detailResponse.emojis.get(i).getId())) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        /**
         * Searches only the first image group of the detail. Returns 0 when the URL is not found
         * or is null. Example: a URL matching the third entry gives 2.
         */
        private int findImagePosition(String imgIndex) {
            int currentIndex = 0;
            ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> list;
            list = detailResponse.images.get(0).imagearray;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).imageUrl != null) {
                    if (list.get(i).imageUrl.equals(imgIndex)) {
                        currentIndex = i;
                        Log.i(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-getDetailImagesPosition-current_position:" + i);
                        break;
                    }
                }
            }
            return currentIndex;
        }

        /**
         * Fetches and decodes an image over HTTP on the calling thread, so callers must run it off
         * the main thread; the qrcode handler uses a worker thread. Any status other than 200 or
         * any exception gives null.
         */
        public Bitmap downloadBitmap(String url) {
            Bitmap bitmap = null;
            InputStream in = null;
            try {
                URL bitmapUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) bitmapUrl.openConnection();
                // Only the connect timeout is set, at 5000 ms; reading has no timeout of its own.
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("GET");
                if (200 == connection.getResponseCode()) {
                    in = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        public void submitEmoji(final int emojiIndex) {
            Account account = loadAccount();
            // The emoji is chosen by its index in detailResponse.emojis. Without an account the
            // user id is "0". The device id is sent too.
            CommentRequest.getInstance().submitEmoji(newsId + "", detailResponse.emojis.get(emojiIndex).getId() + "", account != null ? account.getMember().getUserid() : "0", app.androidId, new RequestCallback<ResultBean>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResultBean result) {
                    Log.i(TAG, TAG + "-dealPrise-onSuccess:" + result);
                    // Only code 200 counts as success. The count shown is the loaded count plus
                    // one; the loaded count is not changed, so another success shows the same
                    // number.
                    if (result != null && result.getCode() == 200) {
                        ToastUtils.show(context, "評論成功");
                        int expressionNumber = detailResponse.getEmojiUseCount() + 1;
                        String emojiNumbers = StringUtils2.formatCount(expressionNumber);
                        tvExpressionNum.setText(emojiNumbers);

                        NewsDetailResponse.EmojiBean emoji = detailResponse.emojis.get(emojiIndex);
                        loadEmojiImage(emoji.getImage());
                        // The choice is cached under the user id and news id, so initData and
                        // updateEmojiView show it again next time. The page is told the chosen id
                        // through emojiClickSuccess.
                        EmojiCache.getInstance().saveEmoji(memberUserId, newsId + "", detailResponse.emojis.get(emojiIndex).getId());
                        selectedEmojiId = detailResponse.emojis.get(emojiIndex).getId();
                        // 通知JS
                        if (mWebView != null) {
                            String str = "javascript:emojiClickSuccess" + "(" + "" + detailResponse.emojis.get(emojiIndex).getId() + "" + ")";
                            mWebView.loadUrl(str);
                        }

                    } else {
                        ToastUtils.show(context, "評論失敗");
                    }
                }

                @Override
                public void onFail(ResultBean error) {
                    Log.i(TAG, TAG + "-dealPrise-onFail:" + error);
                    ToastUtils.show(context, "評論失敗");
                }
            });
        }

        /**
         * Pushes the collect state to the page as isCollect(1) or isCollect(0).
         */
        private void notifyCollectState(int collectState) {
            String jsStr = "javascript:isCollect" + "(" + collectState + ")";
            if (mWebView != null) {
                mWebView.loadUrl(jsStr);
            }
        }

        private void checkCommentAuth() {
            // Records the browse through BrowseRecorder only when BrowseRecorder.isRecorded
            // answers true; nothing about comment rights is checked here.
            if (BrowseRecorder.isRecorded(this.context)) {
                BrowseRecorder.record(this, context, newsId);
            }
        }

        private String getImageUrlFromJson(JSONObject map) {
            String imageUrl = null;
            try {
                // Image fallback order is small, then middle, then big picture. optString gives ""
                // for a missing key, and getString is used only when "picB" exists.
                imageUrl = map.optString("picS");
                if (imageUrl == null || "".equals(imageUrl)) {
                    imageUrl = map.optString("picM");
                }
                if ((imageUrl == null || "".equals(imageUrl)) && map.has("picB")) {
                    imageUrl = map.getString("picB");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return imageUrl;
        }

        private void openImageFromJson(JSONObject thisMap) {
            AnalyticsHelper.currentContentUrl = thisMap.optString("contentUrl");
            AnalyticsHelper.getInstance(app).recordBrowse(thisMap.optString("fileId"), fullNodeName, isSpecialColumn);
            NewsStatisticsManager.getInstance(app).recordNews(thisMap.optString("fileId"), fullNodeName);
            app.taskSubmitUtil.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

            // This local shadows the columnId field. Column id order: the Column's id when the
            // Column exists, else 0, and 0 falls back to the link's own "columnID".
            int columnId;
            if (column != null) {
                columnId = column.columnId;
            } else {
                columnId = 0;
            }

            if (columnId == 0) {
                columnId = thisMap.optInt("columnID");
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            Log.i(logTag, "点击查看某一个图片");
            bundle.putString("shareUrl", thisMap.optString("shareUrl"));
            bundle.putString("theContentUrl", thisMap.optString("contentUrl"));
            bundle.putBoolean("isCollect", false);
            bundle.putString("fileId", thisMap.optString("fileId"));
            bundle.putString("columnId", columnId + "");
            bundle.putString("version", thisMap.optString("version"));
            bundle.putString("title", thisMap.optString("title"));
            bundle.putString("articleType", thisMap.optString("articleType"));
            if (column != null) {
                bundle.putString("fullNodeName", column.getFullNodeName());
            }

            bundle.putInt("news_id", thisMap.optInt("fileId"));
            bundle.putInt("column_id", columnId);

            intent.putExtras(bundle);
            intent.setClass(context, ImageViewActivity.class);
            this.startActivity(intent);
        }

        private void openLiveDetail(JSONObject thisMap) {
            AnalyticsHelper.currentContentUrl = thisMap.optString("contentUrl");
            AnalyticsHelper.getInstance(app).recordBrowse(thisMap.optString("fileId"), thisMap.optString("colName"), false);
            NewsStatisticsManager.getInstance(app).recordNews(thisMap.optString("fileId"), fullNodeName);
            app.taskSubmitUtil.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

            SeeLiving item = new SeeLiving();
            Log.i(logTag, logTag + "-dealLive-thisMap-" + thisMap.toString());
            item.countPraise = thisMap.optInt("countPraise");
            // The live item's fileId and linkID both come from the link's "linkID"; the link's own
            // "fileId" goes into newFileId and, parsed as an int, into the "newsid" extra.
            item.fileId = thisMap.optString("linkID");
            item.newFileId = thisMap.optString("fileId");
            item.linkID = thisMap.optString("linkID");
            item.title = thisMap.optString("title");
            item.publishtime = thisMap.optString("publishtime");
            item.content = thisMap.optString("attAbstract");
            item.url = thisMap.optString("url");
            item.source = thisMap.optString("source");
            item.liveType = thisMap.optInt("liveType");
            item.multimediaLink = thisMap.optString("multimediaLink");

            Intent innerIntent = new Intent(this, LivingListItemDetailActivity.class);
            Bundle thisBundle = new Bundle();
            thisBundle.putSerializable("seeLiving", item);
            thisBundle.putString("sourceType", "1");
            thisBundle.putInt("newsid", Integer.valueOf(thisMap.optString("fileId")));
            thisBundle.putString("fullNodeName", fullNodeName);
            thisBundle.putString("titleImageUrl", thisMap.optString("picMiddle"));
            innerIntent.putExtras(thisBundle);
            startActivity(innerIntent);
        }

        private void openLinkWebView(JSONObject thisMap) {
            String temurl = thisMap.optString("url");
            if (temurl.startsWith("HTTP://")) {
                temurl = "http" + temurl.substring(4);
            } else if (temurl.startsWith("HTTPS://")) {
                temurl = "https" + temurl.substring(5);
            }

            if (temurl == null || "".equals(temurl)) {
                temurl = thisMap.optString("relUrl");
            }

            Intent innerIntent = new Intent(this.context, LinkWebViewActivity.class);
            innerIntent.putExtra("URL", temurl);
            Bundle thisBundle = new Bundle();
            thisBundle.putString("shareUrl", temurl);
            thisBundle.putInt("fileId", thisMap.optInt("fileId"));
            thisBundle.putString("title", thisMap.optString("title"));
            thisBundle.putString("imageUrl", getImageUrlFromJson(thisMap));
            thisBundle.putString("isHasShare", "true");
            thisBundle.putBoolean("isVisiBomBar", true);
            innerIntent.putExtras(thisBundle);
            this.context.startActivity(innerIntent);
        }

        @Override
        protected void onPreInit() {

            // Sets up the screen before any content loads. It reads the account, starts the
            // service, attaches presenters, creates the synthesizer, reads comment settings,
            // registers for events, configures the WebView and its clients, and sets the remaining
            // visibility rules.
            currentAccount = loadAccount();
            if (currentAccount != null && currentAccount.getMember() != null) {
                memberUid = currentAccount.getMember().getUid();
                memberUserId = currentAccount.getMember().getUserid();
                memberUsername = currentAccount.getMember().getUsername();
                nickName = currentAccount.getMember().getNickname();
            }

            String process_name = LogUtils.getProcessName(this.getApplicationContext());
            Intent serviceIntent = new Intent(NewsDetailActivity.this, NewsDetailService.class);
            this.startService(serviceIntent);

            // Both presenters are attached to this activity, so their results come back through
            // the column-subscribe and self-media callbacks.
            audioPresenter = new ColumnSubscribePresenter(this.context, app);
            audioPresenter.attachView(this);

            mediaSubscribePresenter = new SubscribePresenter(this.context, app);
            mediaSubscribePresenter.attachView(this);

            // The device id is used as the user sign on self-media subscribe and unsubscribe
            // requests.
            userSign = DeviceUtils.getDeviceId(this.context);

            Log.i(logTag, "process:" + process_name);

            Intent intent = new Intent(NewsDetailActivity.this, NewsDetailService.class);
            this.startService(intent);
            speechSynthesizer = SpeechSynthesizer.createSynthesizer(this.context, initListener);

            voicePrefs = getSharedPreferences("voice", MODE_PRIVATE);

            // Without a site config or discuss block, the audit type stays "" and anonymous use
            // false, so comments and the comment list stay blocked.
            ConfigResponse.SiteConfig readerConfig = this.app.siteConfig;
            if (readerConfig != null) {
                ConfigResponse.Discuss discuss = readerConfig.getDiscuss();
                if (discuss != null) {
                    auditType = discuss.getAuditType();
                    isAnonymousAllowed = discuss.isShowAnonymous();
                }
            }
            window = getWindow();
            windowParams = window.getAttributes();

            readerPrefs = getSharedPreferences("readerMsg", MODE_PRIVATE);

            // Registers for the image and share-success events. onDestroy unregisters.
            EventBus.getDefault().register(this);
            layoutBottom.setVisibility(View.GONE);

            // 设置网页缩放
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int mDensity = metrics.densityDpi;
            // Low density gets CLOSE zoom and high density FAR. Medium, and every density not
            // listed, keeps MEDIUM.
            switch (mDensity) {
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

            // Grey mode draws the bottom content through a hardware layer whose paint has
            // saturation 0, so everything in it shows in shades of grey.
            if (app.greyMode) {
                Paint grayPaint = new Paint();
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
                grayPaint.setColorFilter(colorFilter);
                contentBotom.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
            }

            final WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);

            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            settings.setTextSize(WebSettings.TextSize.NORMAL);
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//缓存相关
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Network images start blocked; onPageFinished unblocks them when the site's image
            // settings allow.
            settings.setBlockNetworkImage(true);
            settings.setDomStorageEnabled(true);
            settings.setDefaultZoom(zoomDensity);
            // File access lets the local templates under the files directory load, and file URLs
            // may read other files. Universal access from file URLs stays off.
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(false);

            // Remote WebView debugging is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

            mWebView.setScrollbarFadingEnabled(false);

            //视频播放相关
            if ("video".equals(detailType)) {

                // Video details unmute the music stream and show the native player. Tapping the
                // small floating window scrolls the page back to the top.
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                vVideoView.setVisibility(View.VISIBLE);
                vVideoView.setOnSamllWindowClick(new VideoPlayerView.OnSmallWindowClickListener() {
                    @Override
                    public void onClick() {
                        mWebView.scrollTo(0, 0);
                    }
                });

            } else {
                vVideoView.setVisibility(View.GONE);
            }

            // Only video details react to scrolling. The scroll offset decides whether the player
            // floats as a small window or sits in place at its normal position.
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if ("video".equals(detailType)) { //是视频
                        if (videoScrollHeight == 0) {
                            videoScrollHeight = vVideoView.getMeasuredHeight();
                        }

                        // Example with height 600: scrollY 700 while an advert or the video plays
                        // floats the player with setWindowShow(600); while it is idle,
                        // restoreFromSmallWindow(600, -700) keeps it in the page flow. scrollY 300
                        // always gives restoreFromSmallWindow(600, -300).
                        if (scrollY > videoScrollHeight) { //滑过视频区域
                            if (!vVideoView.isSmallWindow()) {
                                if (vVideoView.isAdvShown()) {
                                    vVideoView.setWindowShow(videoScrollHeight);
                                } else if (vVideoView.isVideoPlaying()) {
                                    vVideoView.setWindowShow(videoScrollHeight);
                                } else {
                                    vVideoView.restoreFromSmallWindow(videoScrollHeight, -scrollY);
                                }
                            }
                        } else {
                            vVideoView.restoreFromSmallWindow(videoScrollHeight, -scrollY);
                        }

                    }
                }
            });
            // Compatibility mode lets the page load some plain-HTTP content from an HTTPS page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            fullScreenHelper = new FullScreenHelper(this, mWebView);

            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Runs once, when the first page reaches 100 percent. It records the read,
                    // tells the page the share and self-media flags, parses the author, asks for
                    // the follow state, then restores the font size and praise state. isPdf is
                    // what is sent as the share flag.
                    if (newProgress == 100 && !isPageLoaded) {
                        String aid = newsId + "";
                        String nodename = fullNodeName;
                        AnalyticsHelper.getInstance(app).recordRead(aid, nodename);

                        notifyShareState(isPdf);
                        notifySubscribeArticle(isScribeArticle);
                        // 加载跟作者相关的信息
                        parseAuthor();
                        // The author's follow state is requested only when parseAuthor found an
                        // author id. The reply arrives through onSubAuthorChanged.
                        if (authorId != null && !authorId.equals("")) {
                            HashMap<String, String> parameters = new HashMap<String, String>();
                            parameters.put("userID", memberUid);
                            parameters.put("authorID", authorId);
                            authorPresenter.loadAuthor(app.apiAddress, parameters);
                        }

                        boolean vshow = hasAudio;

                        // The share button shows only when shareClosed is 0. This line reads
                        // detailResponse, so the detail must have loaded before the page finishes.
                        if (detailResponse.getShareClosed() == 0) {
                            shareBtn.setVisibility(View.VISIBLE);

                        } else {
                            shareBtn.setVisibility(View.GONE);
                        }
                        Log.i(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onProgressChanged-");
                        restoreFontSize();
                        restorePraiseState(isPraised);
                        isPageLoaded = true;


                    }
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    // HTML5 full-screen video is handed to FullScreenHelper and then the immersive
                    // system flags are set. On hide the helper exits, and from Android M the
                    // status bar is set back to light.
                    if (fullScreenHelper != null) {
                        fullScreenHelper.enter(view, callback);
                        setFullScreenUi();
                    }
                }


                @Override
                public void onHideCustomView() {
                    if (fullScreenHelper != null) {
                        fullScreenHelper.exit();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    // Images stay blocked only when image mode is on and loading images is not
                    // allowed; every other combination unblocks them.
                    if (app.siteAppConfig.imageModeEnabled) {
                        if (app.siteAppConfig.loadImagesAllowed) {
                            settings.setBlockNetworkImage(false);
                        } else {
                            settings.setBlockNetworkImage(true);
                        }
                    } else {
                        settings.setBlockNetworkImage(false);
                    }

                    if ("video".equals(detailType)) { //视频样式，调整内容位置
                        // Pushes the page body down 230px so the text starts below the native
                        // player in video details.
                        mWebView.loadUrl("javascript:document.body.style.paddingTop=\"230px\"; void 0");
                    }


                    super.onPageFinished(webView, url);

                    // Special topics hide the bottom content. The bottom bar then shows, the
                    // spinner hides and the content appears, undoing what initData did.
                    if (!StringUtils.isBlank(detailType) && detailType.equals("specail")) {

                        contentBotom.setVisibility(View.GONE);

                    } else {
                        contentBotom.setVisibility(View.VISIBLE);

                    }
                    layoutBottom.setVisibility(View.VISIBLE);
                    setProgressVisible(false);
                    setContentVisible(true);
                    Log.i(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onPageFinished-");
                    // Tells the page the night flag (always false here), whether the device is on
                    // Wi-Fi as 1 or 0, and the self-media subscription state.
                    String isNight = "javascript:isNight(false)";
                    webView.loadUrl(isNight);

                    if (NetworkUtils.isWifi(NewsDetailActivity.this)) {
                        String isWifi = "javascript:isWifi(1)";
                        webView.loadUrl(isWifi);
                    } else {
                        String isWifi = "javascript:isWifi(0)";
                        webView.loadUrl(isWifi);
                    }
                    notifySubscribeState(isSubscribed);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Log.i(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onReceivedError-");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    // Matching uses contains, so order matters: commentpraiseclick comes before
                    // praiseclick, wechatmoments before wechat, and the broad "image" test near
                    // the end only sees URLs not claimed earlier. Returning true keeps the WebView
                    // from loading the URL; false lets it load.
                    LogUtils.info("图文详情url", url);

                    //    自定义协议二维码扫描
                    if (url.contains("qrcodesrc:///")) {
                        final String qrUrl = url.substring(13, url.length());
                        // The image is downloaded and decoded on a worker thread. When a code is
                        // found, the dialog is built on the UI thread. Nothing happens when
                        // decoding finds nothing.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap mBitmap = downloadBitmap(qrUrl);
                                final com.google.zxing.Result qrResult = QrDecoder.decode(mBitmap);
                                if (qrResult != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtils.info("识别的二维码", qrResult.getText());
                                            qrDialog = new PopupDialog.Builder(NewsDetailActivity.this, R.layout.qr_dialog)
                                                    .setCancelable(true)
                                                    .setOutsideCancelable(false)
                                                    .setPosition(PopupDialog.Position.center())
                                                    .setClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // Start opens the decoded text in the link page with
                                                            // the bottom bar shown; cancel only closes the
                                                            // dialog.
                                                            if (view.getId() == R.id.ll_qRDialog_Start) {
                                                                Bundle bundle = new Bundle();
                                                                Intent intent = new Intent();
                                                                bundle.putString("URL", qrResult.getText());
                                                                bundle.putBoolean("isVisiBomBar", true);
                                                                intent.putExtras(bundle);
                                                                intent.setClass(context, LinkWebViewActivity.class);
                                                                startActivity(intent);
                                                                qrDialog.dismiss();
                                                            }

                                                            if (view.getId() == R.id.ll_qRDialog_Cancle) {
                                                                qrDialog.dismiss();
                                                            }
                                                        }
                                                    }, R.id.ll_qRDialog_Start, R.id.ll_qRDialog_Cancle)
                                                    .setDimmed(ReaderApplication.getInstance().greyMode);
                                            qrDialog.show();

                                        }
                                    });
                                }
                            }
                        }).start();
                        return true;
                    } else if (url.contains("///advName=")) {
                        String decodeUrl = URLDecoder.decode(url);
                        // Splits a decoded URL shaped like "<page>///advName=Sale///advId=77" into
                        // the page "<page>", the name "Sale" and the id "77". The offsets 11 and 9
                        // are the lengths of "///advName=" and "///advId=". The click is reported
                        // before the advert page opens.
                        String desAd = decodeUrl.substring(decodeUrl.indexOf("///advName=") + 11, decodeUrl.length());
                        String descAdUrl = decodeUrl.substring(0, decodeUrl.indexOf("///advName="));
                        String descAdId = decodeUrl.substring(decodeUrl.indexOf("///advId=") + 9, decodeUrl.length());
                        String descAdName = desAd.contains("///") ? desAd.substring(0, desAd.indexOf("///")) : desAd;
                        Bundle mBundle = new Bundle();
                        mBundle.putString("advWebUrl", descAdUrl);
                        mBundle.putString("advWebTitle", descAdName);
                        ReaderApplication.getInstance().taskSubmitUtil.reportAdClick(descAdId);
                        startActivity(new Intent(NewsDetailActivity.this, AdvWebActivity.class).putExtras(mBundle));
                        return true;
                    } else if (url.contains("vote:///")) {
                        // A vote URL that mentions login needs the logged-in flag, otherwise it
                        // opens the login screen. Others call vote in the page straight away.
                        if (url.contains("login")) {
                            if (BaseApp.initialized) {
                                notifyVote();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, NewLoginActivity.class);
                                context.startActivity(intent);
                            }
                        } else {
                            notifyVote();
                        }
                        return true;
                    } else if (url.contains("emojiclick:///")) {
                        String emojiId = url;
                        emojiId = URLDecoder.decode(emojiId);
                        emojiId = emojiId.substring(14);
                        int position = findEmojiPosition(emojiId);
                        if (position >= 0) {

                            // When anonymous use is allowed, an emoji is sent if the reader is
                            // logged in or has not chosen one yet. Otherwise the reader must be
                            // logged in and is sent to login if not.
                            if (isAnonymousAllowed) {
                                if (BaseApp.initialized || selectedEmojiId <= 0) {
                                    submitEmoji(position);
                                }
                            } else {
                                if (BaseApp.initialized) {
                                    submitEmoji(position);
                                } else {
                                    gotoLogin();
                                }
                            }
                        }

                        return true;
                    } else if (url.contains("commentpraiseclick:///")) {
                        String str = url;
                        str = URLDecoder.decode(str);
                        str = str.substring(22);

                        CommentListBean comment = new Gson().fromJson(str, CommentListBean.class);
                        Comment cmt = new Comment();
                        cmt.setArticleId(comment.getArticleID() + "");
                        cmt.setAttachments(comment.getAttachments());
                        cmt.setUserName(comment.getUserName());
                        cmt.setUserIcon(comment.getUserIcon());
                        cmt.setUserID(comment.getUserID());
                        cmt.setCreated(comment.getCreated());
                        cmt.setCountPraise(comment.getCountPraise());
                        cmt.setContent(comment.getContent());
                        cmt.setId(comment.getId());

                        PraiseDao dao = new PraiseDao(NewsDetailActivity.this);
                        dao.praise(cmt);
                        return true;
                    } else if (url.contains("morereply:///")) {
                        String str = url;
                        str = URLDecoder.decode(str);
                        str = str.substring(13);

                        CommentListBean comment = new Gson().fromJson(str, CommentListBean.class);
                        Comment cmt = new Comment();
                        cmt.setArticleId(comment.getArticleID() + "");
                        cmt.setAttachments(comment.getAttachments());
                        cmt.setUserName(comment.getUserName());
                        cmt.setUserIcon(comment.getUserIcon());
                        cmt.setUserID(comment.getUserID());
                        cmt.setCreated(comment.getCreated());
                        cmt.setCountPraise(comment.getCountPraise());
                        cmt.setContent(comment.getContent());
                        cmt.setId(comment.getId());

                        Intent intent = new Intent(NewsDetailActivity.this, CommentReplyListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("parentComment", cmt);
                        bundle.putInt("parentId", comment.getId());
                        bundle.putInt("type", 0);
                        bundle.putString("imageUrl", imageUrl);
                        bundle.putString("title", detailResponse.title);
                        intent.putExtras(bundle);

                        startActivity(intent);
                        return true;
                    } else if (url.contains("commentreply:///")) {
                        String str = url;
                        str = URLDecoder.decode(str);
                        str = str.substring(16);

                        if (ClickFilter.isFastClick()) {
                            return false;
                        }

                        currentAccount = loadAccount();

                        if (!isAnonymousAllowed && currentAccount == null) {
                            gotoLogin();
                            return true;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            String content = jsonObject.getString("userName");
                            content += ":";
                            // The hint reads the reply prefix followed by the encoded "name:" of
                            // the comment author. The parent id and type come from the payload.
                            content = "回復" + DeviceUtils.encode(content);

                            Bundle bundle = new Bundle();
                            bundle.putInt("parentID", jsonObject.getInt("id"));
                            bundle.putInt("type", jsonObject.getInt("type"));
                            bundle.putInt("newsid", newsId);
                            bundle.putString("hintText", content);
                            setExtras(bundle);
                            initBottomSheet(true);
                            bottomSheet.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return true;
                    } else if (url.contains("comment:///")) {
                        String id = url.substring(11, url.length() - 3);

                        // A fast repeat tap returns false like commentreply. Otherwise the comment
                        // screen opens through openCommentEditor, which checks comment rights
                        // itself.
                        if (ClickFilter.isFastClick()) {
                            return false;
                        }

                        openCommentEditor(false);
                        return true;
                    } else if (url.contains("discussaccusation://")) {
                        String str = url;
                        str = URLDecoder.decode(str);
                        str = str.substring(21);
                        if (BaseApp.initialized) {
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                startActivity(new Intent(context, ReportActivity.class).putExtra("rootID", "" + jsonObject.getInt("id")).putExtra("sourceType", 0));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            gotoLogin();
                        }

                        return true;


                    } else if (url.contains("godetail:///")) {
                        String str = url;
                        str = URLDecoder.decode(str);
                        str = str.substring(12);
                        try {
                            JSONObject thisMap = new JSONObject(str);
                            // Type 1 opens the image viewer. Type 6 is live, and liveType 3 opens
                            // it as a web link. Types 4 and 14 are web links. Type 13 goes to the
                            // adapter's activity opener, or its link opener when activityOpt is
                            // "2". Any other type opens a news detail.
                            int maptype = thisMap.optInt("articleType");
                            //images
                            if (maptype == 1) {
                                openImageFromJson(thisMap);
                            } else if (maptype == 6) {
                                // 直播
                                if (thisMap.optInt("liveType") == 3) {
                                    openLinkWebView(thisMap);
                                } else {
                                    openLiveDetail(thisMap);
                                }
                                //外链网站
                            } else if (maptype == 4 || maptype == 14) {
                                openLinkWebView(thisMap);
                            } else if (maptype == 13) {
                                HashMap<String, String> items = HttpHelper.toMap(str);
                                if (items != null) {
                                    if ("2".equals(MapUtil.getString(items, "activityOpt"))) {
                                        ArticleListAdapter.openActivityLink(context, items);
                                    } else {
                                        ArticleListAdapter.openActivity(context, items);
                                    }
                                }
                            } else {
                                openNewsFromJson(thisMap);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else if (handleRelatedLink(url)) {
                        return true;
                    } else if (url.contains("praiseclick://")) {
                        // Praise clicks from the page only touch the fast-click filter and are
                        // consumed; praise goes through the bottom bar.
                        ClickFilter.isFastClick();
                        return true;
                    } else if (url.contains("audio://")) {
                        // Starts reading the title and content aloud when nothing is playing, and
                        // stops playback when something is. A missing synthesizer shows a toast
                        // instead.
                        if (!isSpeaking) {
                            if (null != speechSynthesizer) {
                                isSpeaking = true;
                                audioContentTitle.setText(detailResponse.title);
                                audioLayout.setVisibility(View.VISIBLE);
                                audioPause.setVisibility(View.VISIBLE);
                                audioResume.setVisibility(View.GONE);
                                String filterStr = detailResponse.title + detailResponse.content;
                                // Cleans the text for speech by removing HTML tags, line
                                // separators, spaces and non-breaking space entities.
                                filterStr = filterStr.replaceAll("</?[^<]+>", ""); //剔出HTML标签
                                String line = System.getProperty("line.separator");
                                filterStr = filterStr.replaceAll(line, "");
                                filterStr = filterStr.replaceAll(" ", "");
                                filterStr = filterStr.replaceAll("&nbsp;", "");

                                configSpeech();
                                // 超过字符数限制,自行分条
                                speechChunks.clear();
                                speechChunkIndex = 0;
                                if (!StringUtils.isBlank(filterStr)) {
                                    // Text above 2048 characters is split into pieces of 2048.
                                    // Example: 5000 characters gives 2 full pieces and a remainder
                                    // of 904, so 3 pieces: 0 to 2048, 2048 to 4096 and 4096 to
                                    // 5000. Text of 2048 or fewer characters is not split.
                                    int limit = 2048;
                                    if (filterStr.length() > limit) {
                                        int len = filterStr.length();
                                        int fullChunkCount = len / limit;
                                        int chunkCount = filterStr.length() % limit > 0 ? fullChunkCount + 1 : fullChunkCount;
                                        for (int i = 0; i < chunkCount; i++) {
                                            int start = i * limit;
                                            int end = i == chunkCount - 1 && filterStr.length() % limit > 0 ? filterStr.length() % limit : limit;
                                            end = start + end;
                                            String str = filterStr.substring(start, end);
                                            speechChunks.add(str);
                                        }
                                    }
                                }
                                String text2read = filterStr;

                                // With pieces, speech starts at piece 0 and the index moves to 1
                                // for onCompleted to carry on; otherwise the whole text is spoken
                                // at once. A non-zero start code shows a failure toast.
                                if (speechChunks.size() > 0) {
                                    text2read = speechChunks.get(speechChunkIndex++).toString();
                                }

                                int code = speechSynthesizer.startSpeaking(text2read, synthesizerListener);
                                if (code != 0) {
                                    ToastUtils.show(context, "语音合成失败");
                                }
                            } else {
                                isSpeaking = false;
                                ToastUtils.show(context, "创建播报失败");
                            }
                        } else {
                            audioLayout.setVisibility(View.GONE);
                            isSpeaking = false;
                            speechSynthesizer.stopSpeaking();
                        }
                        return true;
                    } else if (url.contains("showauthorlist:///")) {
                        String strTemp = url.substring(18, url.length());
                        openAuthorList(strTemp);
                        return true;
                    } else if (url.contains("relatedauthor")) {
                        // Only one follow or unfollow can be in flight. The current state decides
                        // which is sent.
                        if (isAuthorOperating) {
                            ToastUtils.show(context, "正在操作，请稍后");
                        } else {
                            handleRelatedAuthor(isSubAuthor);
                        }

                        return true;
                    } else if (url.contains("image")) {
                        String switchImageUrl = null;

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The image URL is taken from its first "https", or else its first "http".
                        // Blog-style columns hide the viewer's buttons.
                        if (url.contains("https")) {
                            switchImageUrl = url.substring(url.indexOf("https"));
                        } else if (url.contains("http")) {
                            switchImageUrl = url.substring(url.indexOf("http"));
                        }

                        if (column != null && (column.getColumnStyleIndex() == 5001 || column.getColumnStyleIndex() == 5002)) {
                            bundle.putBoolean("hiddenButton", true);
                        }
                        bundle.putInt("discussclosed", detailResponse.discussClosed);
                        bundle.putInt("shareclosed", detailResponse.getShareClosed());

                        bundle.putBoolean("isNewspaper", isNewspaper);
                        bundle.putString("articleType", articleType);

                        // The image list is sent on EventBus with plain post, so only subscribers
                        // registered at that moment receive it; this activity's own getData
                        // receives it and does nothing. Then the viewer starts with the discuss,
                        // share, newspaper and type extras.
                        EventBus.getDefault().post(new ImageShowEvent(newsId, true, detailResponse.title, findImagePosition(switchImageUrl), detailResponse.images.get(0).imagearray, source, detailResponse, sourceType, detailResponse.discussClosed));

                        intent.putExtras(bundle);
                        intent.setClass(context, ImageViewActivity.class);
                        context.startActivity(intent);
                        return true;

                    } else if (url.contains("share://")) {
                        // wechatmoments is checked before wechat because the first name contains
                        // the second. Each match passes the ShareSDK platform name to
                        // shareToPlatform; a URL with no match is consumed without sharing.
                        if (url.contains("wechatmoments")) {
                            shareToPlatform(WechatMoments.NAME);
                        } else if (url.contains("wechat")) {
                            shareToPlatform(Wechat.NAME);
                        } else if (url.contains("qzone")) {
                            shareToPlatform(QQ.NAME);
                        } else if (url.contains("sinaweibo")) {
                            shareToPlatform(SinaWeibo.NAME);
                        }
                        return true;
                    } else if (url.contains("articletag:///")) {
                        String title = url.split("\\/\\/\\/")[1].split(":")[1];
                        String tagid = url.split("\\/\\/\\/")[1].split(":")[0];
                        try {
                            title = URLDecoder.decode(title, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        intent.setClass(NewsDetailActivity.this, TagFragmentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", title);
                        bundle.putString("tagid", tagid);
                        bundle.putInt("columnid", columnId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        return true;

                    } else if (url.contains("adv:///")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", url.substring(7));
                        bundle.putBoolean("isHasShare", true);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(context, LinkWebViewActivity.class);
                        startActivity(intent);
                        return true;
                    } else if (url.contains("subscribe///")) {
                        // The action is whatever follows the last "///". "list" opens the
                        // self-media account's detail; any other action needs the logged-in flag
                        // and goes to subscribeSelfMedia.
                        String subscribeType = url.substring(url.lastIndexOf("///") + 3);

                        if ("list".equals(subscribeType)) {
                            XYSelfMediaBean.XYEntity xyEntity = new XYSelfMediaBean.XYEntity();
                            xyEntity.setXyID(detailResponse.xyAccountID + "");
                            xyEntity.setIcon(detailResponse.xyAccountIcon);
                            xyEntity.setTopic(detailResponse.xyAccount);
                            Intent intent = new Intent(context, SelfMediaSubscribeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("xyID", xyEntity.getXyID());
                            bundle.putSerializable("entity", xyEntity);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            if (BaseApp.initialized) {
                                subscribeSelfMedia(subscribeType);
                            } else {
                                gotoLogin();
                            }

                        }
                        return true;

                    } else if (url.contains("reward:///")) {

                        String rwId = url.substring(10, url.length());
                        showRewardDialog(rwId);
                        return true;

                    } else if (url.contains("cancleCollect:///") || url.contains("collect:///")) {
                        if (BaseApp.initialized) {
                            if (!isCollecting) {
                                if (currentAccount == null) {
                                    currentAccount = loadAccount();
                                    memberUid = currentAccount.getMember().getUid();
                                }
                                isCollecting = true;

                                // This writes the Column's id into the columnId field, which later
                                // favourite rows, tag links and URL builders read. The request
                                // sends memberUid, while the bottom-bar collect sends
                                // memberUserId.
                                if (column != null && column.columnId >= 0) {
                                    columnId = column.columnId;
                                }
                                detailPresenter.collect(app.mainAddress, imageUrl, memberUid, BaseApp.mode, sourceType, newsId, collectState, columnId);
                            } else {
                                ToastUtils.show(context, "\u6b63\u5728\u8655\u7406\u8acb\u7a0d\u5f8c");
                            }
                        } else {
                            gotoLogin();
                        }
                        return true;
                    } else if (url.contains(".jpg?fileType=documentStyle")) {
                        // Document images end in .jpg or .png followed by
                        // "?fileType=documentStyle". They are downloaded instead of navigated to.
                        downloadFile(url, "", "application/jpg");
                        return true;
                    } else if (url.contains(".png?fileType=documentStyle")) {
                        downloadFile(url, "", "application/png");
                        return true;
                    }
                    return false;
                }

            });

            vVideoView.setMode(22);
            vVideoView.setActivity(this);
            // WebView下载监听
            mWebView.setDownloadListener(new DownloadListener() {

                @Override

                public void onDownloadStart(String url, String userAgent,

                                            String contentDisposition, String mimetype,

                                            long contentLength) {

                    // Any download the page starts goes through the same Wi-Fi-only
                    // DownloadManager request.
                    downloadFile(url, contentDisposition, mimetype);

                }

            });

            // Touches go through the base activity's zoom listener, which feeds onScaleStep and
            // saveFontSize.
            mWebView.setOnTouchListener(new BaseActivity.ZoomTouchListener());
            if (mWebView != null) {
                mWebView.loadUrl("javascript:funFromjs()");

            }

            // Final visibility rules: video details hide the more button, column style 214 marks a
            // special column, newspapers hide the emoji bar, and Q&A type "101" hides both emoji
            // and collect.
            if (!StringUtils.isBlank(detailType) && detailType.equals("video")) {
                rightMore1.setVisibility(View.GONE);
            }
            if (column != null && column.getColumnStyleIndex() == 214) {
                isSpecialColumn = true;
            }
            if (isNewspaper) {
                expressionLayout.setVisibility(View.GONE);
            } else {
                expressionLayout.setVisibility(View.VISIBLE);
            }
            if (articleType != null && articleType.equals("101")) {
                expressionLayout.setVisibility(View.GONE);
                hideCollectLayout();
            }
        }

        private void notifyFollowImg(boolean isSubAuthor) {
            // Pushes the follow state to the page as changeFollowImg(1) or changeFollowImg(0).
            String jsStr = "javascript:changeFollowImg" + "(" + (isSubAuthor ? 1 : 0) + ")";
            if (mWebView != null) {
                mWebView.loadUrl(jsStr);
            }
        }

        private void notifySubscribeState(boolean isSubscribed) {
            // Pushes the self-media subscription state as changeSub(1) or changeSub(0).
            String jsStr = "javascript:changeSub" + "(" + (isSubscribed ? 1 : 0) + ")";
            if (mWebView != null) {
                mWebView.loadUrl(jsStr);
            }
        }

        //是否分享文章
        private void notifyShareState(boolean hasShared) {
            // The flag is written as the JavaScript literal true or false.
            String jsStr = "javascript:isShare" + "(" + (hasShared) + ")";
            if (mWebView != null) {
                mWebView.loadUrl(jsStr);
            }
        }

        private void notifySubscribeArticle(boolean isScribeArticle) {
            String jsStr = "javascript:isSubscribeArticle" + "(" + (isScribeArticle) + ")";
            if (mWebView != null) {
                mWebView.loadUrl(jsStr);

                // The same flag is also sent as isWx, so the page gets it under both names.
                String jsStr2 = "javascript:isWx" + "(" + (isScribeArticle) + ")";
                mWebView.loadUrl(jsStr2);
            }
        }

        //投票
        private void notifyVote() {
            // Calls the page's vote with user id, user name, device id and the signing key, nonce
            // and time. Without a logged-in member the id is "0" and the name empty. Each value is
            // placed inside single quotes.
            if (mWebView != null) {
                String userid = "0";
                String userName = "";
                Account account = loadAccount();
                if (account != null && account.getMember() != null) {
                    userid = account.getMember().getUserid();
                    userName = account.getMember().getUsername();
                }
                String baseJS = "javascript:vote('" + userid
                        + "','" + userName + "','"
                        + app.androidId + "','"
                        + app.appConfigHelper.getSignKey() + "','"
                        + app.appConfigHelper.getSignNonce() + "','"
                        + app.appConfigHelper.getSignTime() + "')";

                Log.i(logTag, "setvote: baseJS:" + baseJS);
                mWebView.loadUrl(baseJS);
            }
        }

        /**
         * Pushes the praise state as isPraised(true) or isPraised(false).
         */
        private void notifyPraised(boolean isPraised) {
            String jsStr = "javascript:isPraised" + "(" + String.valueOf(isPraised) + ")";
            if (mWebView != null) {
                mWebView.loadUrl(jsStr);
            }
        }

    }

}
