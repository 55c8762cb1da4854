/*
 * Shows one article in a WebView-based detail screen; the nested activity does the work and the
 * surrounding service is a started service that holds no state. The activity reads its launch
 * arguments, asks ArticleDetailPresenter for the article, and refreshView then picks a local HTML
 * template and loads it; when the page finishes, the cached font size, text-to-speech and the
 * audio bar are restored. Links the page navigates to are turned into native actions in
 * shouldOverrideUrlLoading, such as opening images, video, login, payment, comments, audio or
 * other articles. Text-to-speech gets the page's paragraphs through a JavaScript bridge, speaks
 * them one sentence at a time with SpeechSynthesizer and highlights each sentence in the page.
 * Background audio is driven by starting AudioService, reading its static fields and passing
 * AudioControlEvent objects to EventBus, while audio state comes back through the subscriber
 * methods.
 */
package com.galvovex.reader.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.reader.R;
import com.galvovex.reader.ReaderApplication;
import com.galvovex.reader.activity.VideoViewActivity;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.comment.ui.CommentActivity;
import com.galvovex.reader.common.AnalyticsManager;
import com.galvovex.reader.common.ArticleRouter;
import com.galvovex.reader.common.BaseWebChromeClient;
import com.galvovex.reader.common.BaseWebViewClient;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.common.MapParamUtil;
import com.galvovex.reader.common.ReadRecordHelper;
import com.galvovex.reader.core.network.http.HttpClient;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.home.util.SignUtil;
import com.galvovex.reader.share.AppConfig;
import com.galvovex.reader.share.ShareHelper;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.memberCenter.ui.NewLoginActivity;
import com.galvovex.reader.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.reader.newsdetail.presenter.ArticleDetailPresenter;
import com.galvovex.reader.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.reader.newsdetail.bean.NewsDetailResponse;
import com.galvovex.reader.newsdetail.bean.NewsSimpleDetail;
import com.galvovex.reader.newsdetail.bean.TtsContentBean;
import com.galvovex.reader.newsdetail.view.ArticleDetailView;
import com.galvovex.reader.newsdetail.model.AccountEvent;
import com.galvovex.reader.newsdetail.model.AudioControlEvent;
import com.galvovex.reader.newsdetail.model.AudioDurationEvent;
import com.galvovex.reader.newsdetail.model.AudioPlayEvent;
import com.galvovex.reader.newsdetail.model.CollectManager;
import com.galvovex.reader.newsdetail.model.PraiseManager;
import com.galvovex.reader.newsdetail.service.AudioService;
import com.galvovex.reader.pay.ui.MyPayCommentActivityK;
import com.galvovex.reader.pay.ui.PayPopupWindow;
import com.galvovex.reader.subscribe.ui.SubDetailActivityK;
import com.galvovex.reader.util.JsonUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.NetworkUtil;
import com.galvovex.reader.util.StatusBarUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.util.ViewAnimUtil;
import com.galvovex.reader.welcome.beans.ConfigResponse;
import com.galvovex.reader.widget.TypefaceTextView;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.igexin.sdk.PushManager;
import com.pingplusplus.android.PingppLog;
import com.pingplusplus.libone.PaymentHandler;
import com.pingplusplus.libone.PingppOne;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.io.File;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * A started service that cannot be bound, since onBind returns null; its lifecycle callbacks only
 * call super or log. NewsDetailActivity starts it in initViews and stops it in onDestroy, so an
 * instance exists while a detail page is open, and the URL helpers below are static so the nested
 * activity can call them without an instance.
 */
public class NewsDetailService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent paramIntent, int flags, int startId) {
        // Every detail page calls startService, so repeated starts reach this one instance with a
        // fresh startId, which the log shows; START_NOT_STICKY tells the system not to recreate
        // the service on its own after killing it.
        LogUtil.d("NewsDetailService", "onStartCommand start id " + startId + " : " + paramIntent);
        return Service.START_NOT_STICKY;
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
    public void onTrimMemory(int arg0) {
        super.onTrimMemory(arg0);
    }

    /**
     * Endpoint that priseOperator reports a praise to, with the form built by buildEventParams.
     */
    private static String getEventUrl() {
        return "https://h5.newsreader.example/api/event";
    }

    /**
     * Builds the untyped form for the praise report from the post_sid resource, the article id
     * passed in as text, and fixed type and eventType codes; a new map is created on each call, so
     * the caller can hand it straight to HttpClient.
     */
    private static HashMap buildEventParams(String postId) {
        HashMap paramsMap = new HashMap();
        paramsMap.put("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        paramsMap.put("", postId);
        paramsMap.put("type", "0");
        paramsMap.put("eventType", "2");
        return paramsMap;
    }

    /**
     * Derives the payment endpoint from the API base by removing its api/ segment and appending
     * payApi/ and createPayment, so the result sits beside the API path rather than under it;
     * submitPay passes it to PingppOne.showPaymentChannels together with the order JSON.
     */
    private static String getPaymentUrl() {
        String url = "https://h5.newsreader.example/api/";
        return url.replace("api/", "") + "payApi/" + "createPayment";
    }

    /**
     * Article detail screen. The MLinkRouter annotation binds it to a deep-link key, and it
     * implements ArticleDetailView so ArticleDetailPresenter can call refreshView, setLoading,
     * showError, showContentLayout, showToast and getArticleStatCount. The WebView is built in
     * code rather than taken from the layout, which is why mWebView has no Bind annotation.
     */
    @MLinkRouter(keys = "newaircloud1")
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends BaseActivity implements View.OnTouchListener, ArticleDetailView {
        /**
         * Article type codes: refreshView compares articleType with FoodArticleType and
         * ScoreArticleType to pick a dedicated template, and collectOperator stores favourites
         * with CommonArticleType whatever the page's own type is.
         */
        public static final String CommonArticleType = "63";
        public static final String ActivityArticleType = "64";
        public static final String FoodArticleType = "65";
        public static final String VoteArticleType = "69";
        public static final String ScoreArticleType = "70";
        /**
         * Created in initViews, added to flNewsDetailWebViewContaner, and destroyed and set to
         * null in onDestroy; changeFontSize, subFreshH5, refreshView and isLocalTemplateLoaded
         * check it for null before use.
         */
        public WebView mWebView;
        @Bind(R.id.fl_newsdetail_webview_contaner)
        FrameLayout flNewsDetailWebViewContaner;
        @Bind(R.id.icon_iv_voice)
        ImageView iconVoice;
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @Bind(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @Bind(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @Bind(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @Bind(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @Bind(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @Bind(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @Bind(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @Bind(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;
        @Bind(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;

        @Bind(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;
        @Bind(R.id.layout_voice)
        LinearLayout layoutVoice;
        @Bind(R.id.voice_btn_play_pause)//音频播放暂停
        ImageView voiceBtnPlayPause;
        @Bind(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @Bind(R.id.audioProgressBar)
        ProgressBar audioProgressBar;
        /**
         * Static, so every NewsDetailActivity instance shares it; refreshView assigns it and then
         * posts a runnable that reads the field when it runs, not the value it had at post time.
         */
        private static String templateUrl = "";

        @Bind(R.id.nfProgressBar)
        AVLoadingIndicatorView nfProgressBar;
        @Bind(R.id.layoutError)
        public LinearLayout layoutError;

        // key used to sign payment requests
        private static String signKey = "";

        /**
         * Map describing the article AudioService is playing. It is set from
         * AudioDurationEvent.curNewsDetailInfo, or built from AudioService.currentNews on the
         * first title click, and is then handed to onClickArticleTitle.
         */
        private HashMap<String, String> curNewsDetailInfo;
        private String newsTitle;
        /**
         * Title of the article the audio service reports as current; compared with newsTitle to
         * decide whether the voice bar belongs to this page.
         */
        String nextNewsTitle;
        private String newsAbstract;
        private String columnUrl;
        private String leftImageUrl;
        /**
         * Id of the article shown. It is set from the arguments or the magic_window_id extra in
         * readArguments, and overwritten by an adv_detail link or by setNewsSimpleDetail.
         */
        private int newsId;
        /**
         * Id parsed from a news_detail link; zero means no usable id was found, and then no new
         * page is opened.
         */
        private int linkedNewsId;
        public String articleType;
        public int columnID;
        public String columnFullName;
        private ArrayList<HashMap<String, String>> pendingMaps = new ArrayList<HashMap<String, String>>();
        private boolean isPraised = false;
        private int praiseCount = 0;
        private int commentCount = 0;
        private int discussClosed = 0;
        private boolean loadError = false;
        private boolean errorShown = false;
        private String shareSuffix;
        private String articleVersion = "";
        /**
         * Distances between the two fingers when the second finger goes down and when a finger
         * lifts; dispatchTouchEvent compares them to step the font size.
         */
        private double fingerStartDistance = 0;
        private double fingerEndDistance = 0;
        public static int fontSizeZoomRange = 5;
        /**
         * Four entries indexed 0 to 3. The index cached under detailFontSize selects one, index 1
         * is the default, and dispatchTouchEvent keeps the index within 0 to 3.
         */
        private String[] fontSizeLabels = new String[]{"", "", "", ""};
        private String[] fontSizeValues = new String[]{"", "", "", ""};
        /**
         * Passed through unchanged as the isactive query parameter of the news_detail template
         * URL.
         */
        private int isActive = 0;
        AnimationDrawable voiceAnimation;

        /**
         * Audio URL from the article_audiourl argument; a clientplayaudio link compares it with
         * AudioService.audioUrl to choose between toggling the audio already loaded and starting
         * new playback.
         */
        private String audioUrl;//音频地址
        /**
         * Whether background audio is taken as playing; the voice controls flip it and choose
         * pause or resume from it. It starts true, so the first tap on a ready voice bar pauses.
         */
        private boolean voicePlaying = true;
        private NewsSimpleDetail simpleDetail;
        private NewsDetailResponse newsDetail;
        private ArticleDetailPresenter newsDetailPresenter;

        //----------TTS SDK----------
        private Handler mainHandler = new Handler();
        //语音合成对象
        private SpeechSynthesizer synthesizer;
        //是否启用tss功能
        private boolean ttsEnabled = false;
        // true while the synthesizer is actually speaking (not paused)
        private boolean ttsPaused = false;
        //发音人 音色
        private String voiceName = "vixm";
        //tts文本缓冲进度
        private int bufferPercent = 0;
        //tts文本播放进度
        private int speakPercent = 0;
        //设置默认合成引擎
        private String engineType = "cloud";//本地合成时为local
        /**
         * The tts_setting preferences read by configTtsParams; initViews assigns it before calling
         * configTtsParams, which depends on it.
         */
        private SharedPreferences ttsPrefs;
        //tts内容是否正在处理
        private boolean ttsSpeaking;
        //当前播放的文本
        private String currentTtsText;

        /**
         * False while initTtsForPage runs and true once it has finished; ttsPlayController and the
         * voice click handlers do nothing with TTS until it is true.
         */
        private boolean pageReady;
        //音频是否加载准备完成
        private boolean audioReady;
        // set when audio playback was started from this page
        private boolean newsLoaded;
        /**
         * Flipped by every clientplayaudio link for the audio AudioService already holds; true
         * means the last tap paused it. It starts false, so the first such tap pauses.
         */
        private boolean sameVoiceToggle;
        //文章全文块
        private List<String> ttsSentences = new ArrayList<>();
        //tts文本片段
        private List<String> ttsTexts = new ArrayList<>();
        //tts 持有当前播放的index和content
        private List<TtsContentBean> ttsContents = new ArrayList<>();

        //当前是第多少条文本
        private int ttsIndex = 1;
        /**
         * Cursors for TTS. ttsIndex is the position in ttsTexts being spoken and starts at 1 here,
         * in stopTts and in ttsPlayController, so the entry at position 0 is passed over;
         * ttsLastIndex is the paragraph index put into the highlight script; ttsParagraphIndex and
         * ttsContentIndex let highlightCurrentTts continue its search where the previous match
         * ended instead of scanning from the top again.
         */
        private int ttsLastIndex = 1;
        private int ttsStartIndex = 0;
        private int ttsParagraphIndex = 1;
        private int ttsContentIndex = 1;
        /**
         * Last playback position read from AudioService.mediaPlayer by audioProgressUpdater and
         * written to audioProgressBar.
         */
        int audioPosition;  //更新进度条的进度值

        private boolean popupShown = false;
        private int ttsMinIndex = 0;
        private int ttsProgressMax = 100;
        private int ttsProgress = 0;
        public RelativeLayout layout_firsttips;

        /**
         * Amount as text: refreshView and showPayDialog take it from newsDetail.praiseAmount, the
         * dialog's submit button replaces it with the user's input, and submitPay parses it.
         */
        private String payAmount = "0.66";
        Pattern amountPattern;
        private String praiseDescription = "觉得不错，赞赏一下~！";
        /**
         * Guards showCommentPopup so only one PayPopupWindow is open at a time; it is cleared when
         * the popup opens and set again by the popup's dismiss listener.
         */
        private boolean canShowPayPopup = true;

        // bridge that receives the paragraph texts of the page for TTS
        public class TtsJsBridge {
            /**
             * Receives the page's paragraph texts, joined by &&, from the script in requestTtsText
             * and builds the TTS lists: ttsSentences holds whole paragraphs, ttsTexts the
             * sentences to speak, and ttsContents the same sentences paired with their paragraph
             * position as text. ttsTexts and ttsContents are appended together, so one position
             * refers to the same sentence in both.
             */
            @JavascriptInterface
            public void getTTSText(String text) {
                // The list updates are posted to the UI thread, where playback and highlighting
                // read the same lists.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, TAG + "" + text);
                        String TTS_SemicolonSliptStr = "";
                        Pattern pattern = Pattern.compile(TTS_SemicolonSliptStr);
                        //use text split tags
                        String[] ttss = text.split("&&");
                        // Each &&-separated piece is one paragraph and i is its position; for
                        // example a text of A.&&B. gives paragraph A. at 0 and B. at 1.
                        for (int i = 0; i < ttss.length; i++) {
                            String paraTxt = ttss[i];

                            // The split drops the matched separators, so the loop below appends
                            // the j-th match found by the matcher to the j-th piece, putting each
                            // piece's closing separator back in order.
                            Matcher matcher = pattern.matcher(paraTxt);
                            String[] paraTxtSentences = pattern.split(paraTxt);
                            //split string and pattern from string,use matcher in pattern
                            if (paraTxtSentences.length > 0) {
                                for (int j = 0; j < paraTxtSentences.length; j++) {
                                    if (matcher.find()) {
                                        paraTxtSentences[j] += matcher.group();
                                    }
                                }
                            }
                            // Pieces are trimmed and blank or null ones skipped, so ttsTexts holds
                            // no empty entries; the paragraph position i is stored as text so
                            // highlightCurrentTts can parse it back.
                            for (int j = 0; j < paraTxtSentences.length; j++) {
                                String currentSentence = null;
                                if (paraTxtSentences[j] != null) {
                                    currentSentence = paraTxtSentences[j].trim();
                                }
                                if (currentSentence == null || StringUtil.isEmpty(currentSentence.trim())) {
                                    continue;
                                }
                                LogUtil.d(TAG, TAG + "" + currentSentence);
                                TtsContentBean ttsContent = new TtsContentBean("" + i, currentSentence);
                                ttsTexts.add(currentSentence);
                                ttsContents.add(ttsContent);
                            }
                            LogUtil.d(TAG, TAG + "" + paraTxt);
                            // The untrimmed paragraph is appended to whatever list ttsSentences
                            // holds when this runs; initTtsForPage replaces that list with its own
                            // split of the article content.
                            ttsSentences.add(paraTxt);
                        }
                    }
                });

            }
        }

        //tts 朗读监听类
        private SynthesizerListener ttsListener = new SynthesizerListener() {
            // Callbacks from SpeechSynthesizer: beginning, pausing and resuming keep ttsPaused and
            // the button label in step with the engine, and each completed sentence drives the
            // step to the next one.
            @Override
            public void onSpeakBegin() {
                LogUtil.d(TAG, TAG + "--tts - start - play-mTtsListener");
                // A sentence has started: TTS is marked active and speaking, and the button shows
                // the pause label.
                ttsSpeaking = true;
                ttsPaused = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onSpeakPaused() {
                LogUtil.d(TAG, TAG + "--tts - start - pause-mTtsListener");
                ttsPaused = false;
                setTtsButtonText(getResources().getString(R.string.detail_going));
            }

            @Override
            public void onSpeakResumed() {
                LogUtil.d(TAG, TAG + "--tts - start - resume-mTtsListener");
                ttsPaused = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                bufferPercent = percent;
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                speakPercent = percent;
                LogUtil.d(TAG, TAG + "--tts -onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);
            }

            @Override
            public void onCompleted(SpeechError error) {
                // On success the current highlight is removed and the cursor advances; for example
                // with five sentences, finishing position 4 makes ttsIndex 5, the check fails, and
                // the reading ends with the cursors back at 1 and the play label shown.
                if (error == null) {
                    LogUtil.d(TAG, TAG + ",onCompleted-currentIndexP:" + ttsIndex + " ,sum: " + (ttsSentences.size() - 1));
                    clearTtsHighlight();
                    ttsIndex++;
                    if (ttsIndex <= ttsTexts.size() - 1) {
                        playNextTts();
                    } else {
                        ttsSpeaking = false;
                        ttsParagraphIndex = 1;
                        ttsContentIndex = 1;
                        setTtsButtonText(getResources().getString(R.string.detail_playing));
                    }
                } else if (error != null) {
                    // A synthesis error shows the engine's description and leaves the cursor where
                    // it was, so nothing more is spoken.
                    ToastUtil.show(mContext, error.getPlainDescription(true));
                }
                // Reached after either branch; when a next sentence was started, that sentence's
                // onSpeakBegin sets ttsSpeaking to true again.
                ttsSpeaking = false;
            }

            @Override
            public void onEvent(int eventType, int i1, int i2, Bundle bundle) {
            }
        };

        /**
         * Speaks ttsTexts at ttsIndex, skipping blank entries by advancing and calling itself
         * again; once the index is past the end it shows the nothing-to-play toast instead.
         */
        private void playNextTts() {
            if (ttsIndex <= ttsTexts.size() - 1) {
                currentTtsText = ttsTexts.get(ttsIndex);
                if (currentTtsText != null && StringUtil.isEmpty(currentTtsText.trim())) {
                    ttsIndex++;
                    playNextTts();
                    return;
                }
                LogUtil.d(TAG, TAG + "-TTS-Play-Text:" + currentTtsText);
                speakText(currentTtsText);
                return;
            }
            ToastUtil.show(mContext, getResources().getString(R.string.detail_nothave_playcontent));
        }

        /**
         * Html.fromHtml turns the sentence into plain text so markup is not read aloud; the page
         * is highlighted only when startSpeaking returns ErrorCode.SUCCESS. Without a synthesizer,
         * which is the case when TTS is disabled, a failure toast is shown.
         */
        private void speakText(String ttsText) {
            if (synthesizer != null) {
                //use html font,so send clean string
                String cleanedsentence = Html.fromHtml(ttsText).toString();
                //开始TTS播放
                int code = synthesizer.startSpeaking(cleanedsentence, ttsListener);
                if (code == ErrorCode.SUCCESS) {
                    highlightCurrentTts();
                }
                return;
            }
            ToastUtil.show(mContext, getResources().getString(R.string.detail_notsuccess_playvoice));
        }

        /**
         * Resets every cursor to 1 and clears the page highlight even when there is no
         * synthesizer; the engine is stopped, and the label reset to play, only when one exists.
         * Called before new background audio starts and when the voice bar is closed.
         */
        private void stopTts() {
            ttsSpeaking = false;
            ttsIndex = 1;
            ttsLastIndex = 1;
            ttsParagraphIndex = 1;
            ttsContentIndex = 1;
            clearTtsHighlight();
            if (synthesizer != null) {
                synthesizer.stopSpeaking();
                ttsPaused = false;
                setTtsButtonText(getResources().getString(R.string.detail_playing));
            }
        }

        /**
         * Pause and resume set ttsPaused and the label at once instead of waiting for
         * onSpeakPaused or onSpeakResumed, which apply the same values when they arrive.
         */
        private void pauseTts() {
            if (synthesizer != null) {
                synthesizer.pauseSpeaking();
                ttsPaused = false;
                setTtsButtonText(getResources().getString(R.string.detail_going));
            }
        }

        private void resumeTts() {
            if (synthesizer != null) {
                synthesizer.resumeSpeaking();
                ttsPaused = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }
        }

        /**
         * Posts the label change to the UI thread so synthesizer callbacks and UI handlers can
         * both call it.
         */
        private void setTtsButtonText(final String text) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    tvDetailTTSPlayPauseResume.setText(text);
                }
            });
        }

        /**
         * Reports a failed engine initialisation with the numeric code appended to the message;
         * success is silent.
         */
        private InitListener ttsInitListener = new InitListener() {
            @Override
            public void onInit(int code) {
                Log.d(NewsDetailActivity.TAG, "InitListener init() code = " + code);
                if (code != ErrorCode.SUCCESS) {
                    ToastUtil.show(NewsDetailActivity.this.mContext, getResources().getString(R.string.live_init_error) + code);
                }
            }
        };

        /**
         * Applies engine settings; synthesizer and ttsPrefs must both exist. The first call clears
         * earlier parameters, then the cloud branch takes voice, speed, pitch and volume from
         * preferences, with voiceName and 50 as defaults, while the local branch clears the voice
         * name.
         */
        private void configTtsParams() {
            synthesizer.setParameter("params", null);
            //设置合成
            if (engineType.equals("cloud")) {
                synthesizer.setParameter("engine_type", "cloud");
                //设置发音人
                voiceName = ttsPrefs.getString("voice_name_preference"
                        , voiceName);
                LogUtil.d(TAG, TAG + "-voicer:" + voiceName);
                synthesizer.setParameter("voice_name", voiceName);
                //设置合成语速
                synthesizer.setParameter("speed", ttsPrefs.getString("speed_preference", "50"));
                //设置合成音调
                synthesizer.setParameter("pitch", ttsPrefs.getString("pitch_preference", "50"));
                //设置合成音量
                synthesizer.setParameter("volume", ttsPrefs.getString("volume_preference", "50"));
            } else {
                synthesizer.setParameter("engine_type", "local");
                synthesizer.setParameter("voice_name", "");
            }
            //设置播放器音频流类型
            synthesizer.setParameter("stream_type", ttsPrefs.getString("stream_preference", "3"));
            // Stream type, the audio focus request, wav output and the output folder are set for
            // either engine; the folder is the external storage root.
            synthesizer.setParameter("request_audio_focus", "true");
            //合成音频格式只支持wav格式
            synthesizer.setParameter("audio_format", "wav");

            //合成音频保存目录
            synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "");
        }

        /**
         * Removes the highlight by stripping every opening and closing span tag inside the element
         * with id doc-content-div, which also removes any other span there; for example <span
         * id=x>Hi</span> there becomes Hi there. evaluateJavascript exists from KITKAT on, so
         * older versions run the same code through a javascript: URL.
         */
        private void clearTtsHighlight() {
            //do clear text highlight
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(
                        "function doClearTTSText(){\n" +
                                "var contentElement = document.getElementById('doc-content-div');\n" +
                                "var contentHTML = contentElement.innerHTML;\n" +
                                "contentElement.innerHTML = contentHTML.replace(/<\\/?span[^>]*>/gi,'')};\n" + "doClearTTSText()",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                logValue(value);
                            }

                            public void logValue(String log) {
                                LogUtil.d(TAG, TAG + ",changeWebViewFontColor:" + log);
                            }
                        });
            } else {
                mWebView.loadUrl("javascript:" +
                        "function doClearTTSText(){\n" +
                        "var contentElement = document.getElementById('doc-content-div');\n" +
                        "var contentHTML = contentElement.innerHTML;\n" +
                        "contentElement.innerHTML = contentHTML.replace(/<\\/?span[^>]*>/gi,'')};\n" + "doClearTTSText()");
            }
        }

        /**
         * Finds where the sentence being spoken sits in the page and injects a script that wraps
         * it in a speakingSpan element with a coloured background, then scrolls to it. The search
         * starts at ttsContentIndex in ttsContents and ttsParagraphIndex in ttsSentences, so
         * successive sentences are found in reading order without scanning earlier ones again.
         */
        private void highlightCurrentTts() {
            String script;
            int start = 0;
            int end = 0;
            boolean breakFlag = false;
            // ttsContents is indexed with the ttsTexts bound; the two lists grow together, so
            // their sizes match.
            for (int i = ttsContentIndex; i < ttsTexts.size(); i++) {
                TtsContentBean currentTTSContentBean = ttsContents.get(i);
                LogUtil.d(TAG, TAG + ",changeWebViewFontColor-TTSContentBean,currentContent:" + currentTtsText);
                LogUtil.d(TAG, TAG + ",changeWebViewFontColor-TTSContentBean,currentIndexP:" + currentTTSContentBean.getIndex() + ",content:" + currentTTSContentBean.getContent());

                String currentIndexPStr;
                // The paragraph index is taken only when this entry's text equals the trimmed
                // current sentence; a non-matching entry yields an empty string and no current
                // sentence yields null, and both skip the paragraph search.
                if (currentTtsText != null && currentTTSContentBean != null) {
                    if (currentTTSContentBean.getContent().equals(currentTtsText.trim()))
                        currentIndexPStr = currentTTSContentBean.getIndex();
                    else {
                        currentIndexPStr = "";
                    }
                } else {
                    currentIndexPStr = null;
                }
                LogUtil.d(TAG, TAG + ",changeWebViewFontColor-indexPStr:" + currentIndexPStr);
                //currentPStr for search current text in it
                if (!StringUtil.isEmpty(currentIndexPStr) && ttsSentences != null) {
                    String currentPStr = null;
                    // The whole sentence must be contained in a single paragraph; on the first
                    // match the offsets are recorded and both cursors move to the matching
                    // positions.
                    for (int j = ttsParagraphIndex; j < ttsSentences.size(); j++) {
                        if (ttsSentences.get(j) != null) {
                            currentPStr = ttsSentences.get(j).trim();
                        }
                        //attention!need full contain in paragraph;
                        if (!StringUtil.isEmpty(currentPStr) && currentPStr.indexOf(currentTtsText) != -1 && breakFlag == false) {
                            // The bean's index was built from an int in TtsJsBridge, so it parses
                            // back to the paragraph position; for example the sentence Hello
                            // world. at offset 10 of paragraph 3 gives ttsLastIndex 3, start 10
                            // and end 22.
                            ttsLastIndex = Integer.valueOf(currentIndexPStr);
                            LogUtil.d(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-after:" + ttsLastIndex + ",currentIndexP:" + ttsIndex);
                            LogUtil.d(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-currentPStr:" + currentPStr);
                            LogUtil.d(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-currentTTSContent:" + currentTtsText);
                            start = currentPStr.indexOf(currentTtsText);
                            if (currentTtsText != null) {
                                end = start + currentTtsText.length();
                            }
                            ttsParagraphIndex = j;
                            ttsContentIndex = i;
                            LogUtil.d(TAG, TAG + ",changeWebViewFontColor-start-end:" + start + ",end:" + end);
                            breakFlag = true;
                            break;
                        }
                    }
                }
                // Stops at the first matching entry; when nothing matches, start and end stay 0
                // and ttsLastIndex keeps its previous value.
                if (breakFlag == true) {
                    break;
                }

            }
            LogUtil.d(TAG, TAG + ",changeWebViewFontColor-start:" + start + ",end:" + end);
            // The script takes the substring from start to end of the element's innerText and
            // replaces its first occurrence with the same text inside speakingSpan; assigning
            // innerHTML from innerText leaves that element as plain text plus the new span, which
            // clearTtsHighlight later strips.
            script = "" + ttsLastIndex + "];\n" +
                    "                            var text = textEle.innerText;\n" +
                    "                            var befText = text.substring(" + start + ", " + end + ");\n" +
                    "                            var aftText ='<span id=\\\"speakingSpan\\\" style = \\\"background:#8ef6ea;padding-top:4px;padding-bottom:4px;\\\">'+befText+'</span>';\n" +
                    "                            textEle.innerHTML = text.replace(befText, aftText);}\n" +
                    "                            doChangeTTSText()";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(
                        script,
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                logValue(value);
                            }

                            public void logValue(String log) {
                                LogUtil.d(TAG, TAG + ",changeWebViewFontColor:" + log);
                            }
                        });
            } else {
                mWebView.loadUrl(
                        "javascript:"
                                + script);
            }
            // Scrolling runs after the span has been injected, because it looks the span up by id.
            scrollToHighlight();
        }

        /**
         * Animates the page so the speakingSpan element sits 30 pixels below the top, over 1000
         * ms; it calls the $ function, so it relies on the page template providing that library.
         */
        private void scrollToHighlight() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("" +
                                "function webviewAutoScroll(){\n" +
                                "                    $('html, body').animate({\n" +
                                "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                                "                     },1000);\n" +
                                "                     }\n" +
                                "                     webviewAutoScroll()",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                logValue(value);
                            }

                            public void logValue(String log) {
                                LogUtil.d(TAG, TAG + ",webViewAutoScroll:" + log);
                            }
                        });
            } else {
                mWebView.loadUrl(
                        "javascript:" +
                                "function webviewAutoScroll(){\n" +
                                "                    $('html, body').animate({\n" +
                                "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                                "                     },1000);\n" +
                                "                     }\n" +
                                "                     webviewAutoScroll()"
                );
            }
        }

        private void requestTtsText() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Collects the innerText of every p element, joins them with && and passes the
                // result to the page-side object tts_text; the texts arrive later in
                // TtsJsBridge.getTTSText rather than in the evaluateJavascript callback, which is
                // null here.
                mWebView.evaluateJavascript(
                        "function doGetTTSText(){\n" +
                                "var pTextArr = new Array();\n" +
                                "var paras = document.getElementsByTagName('p');" +
                                "for (var i=0;i< paras.length;i++){" +
                                "var pText = paras[i].innerText;" +
                                "if(pText != null){" +
                                "pTextArr.push(pText);" +
                                "}" +
                                "}\n" +
                                "var wer = pTextArr.join('&&');\n" +
                                "tts_text.getTTSText(wer)\n" +
                                "}" +
                                "doGetTTSText()",
                        null);
            } else {
                mWebView.loadUrl("javascript:" +
                                "function doGetTTSText(){\n" +
                                "var pTextArr = new Array();\n" +
                                "var paras = document.getElementsByTagName('p');" +
                                "for (var i=0;i< paras.length;i++){" +
                                "var pText = paras[i].innerText;" +
                                "if(pText != null){" +
                                "pTextArr.push(pText);" +
                                "}" +
                                "}\n" +
                                "var wer = pTextArr.join('&&');\n" +
                                "tts_text.getTTSText(wer)\n" +
                                "}" +
                                "doGetTTSText()"
                );
            }
        }

        /**
         * Hides the first-show tips, stores 1 under cache key 1 so initViews and onPageFinished
         * skip them on later pages, and cancels the delayed hide. It expects layout_firsttips to
         * be inflated, which initViews does in the same first-show case in which onPageFinished
         * schedules this.
         */
        public void hideFirstTips() {
            layout_firsttips.setVisibility(View.GONE);
            mCache.put("1", "1");
            mainHandler.removeCallbacks(hideTipsRunnable);
        }

        /**
         * Created in onPageFinished on first show and cancelled by hideFirstTips.
         */
        Runnable hideTipsRunnable;

        /**
         * After the default back handling, deletes article.js from the android folder of the local
         * template directory; the delete result is only logged and any exception is ignored.
         */
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            String filePath = ReaderApplication.getInstace()
                    .getFilesDir()
                    + File.separator
                    + "NewsReader"
                    + File.separator
                    + "localClientTemplate/"
                    + "android";
            String dirName = filePath + "/article.js";
            LogUtil.i("folderName: ", dirName);
            try {
                boolean deleteisok = new File(dirName).delete();
                LogUtil.i("delete", deleteisok + "");
            } catch (Exception e) {
            }
            finish();
        }

        @Override
        protected String getTitleText() {
            return null;
        }

        /**
         * Swipe-left hook: opens the comment list unless discussion is closed for this article.
         */
        @Override
        public void leftMoveEvent() {
            if (discussClosed == 1) {
                return;
            }
            gotoCommentActivity(false);
        }

        @Override
        public void rightMoveEvent() {
            finish();
        }

        public void onItemClick(View view) {
        }

        /**
         * Tints the status bar with the theme colour after the layout is set, on API levels above
         * 19 only.
         */
        @Override
        public void setContentView(int paramInt) {
            super.setContentView(paramInt);
            if (Build.VERSION.SDK_INT > 19) {
                StatusBarUtil.setColor(this, getResources()
                        .getColor(R.color.theme_color), 255);
            }
        }

        /**
         * Posted to the UI thread so the presenter can report from any thread; setLoading,
         * showError and showContentLayout do the same.
         */
        @Override
        public void showToast(final String paramString) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(mContext, paramString);
                }
            });
        }

        /**
         * BaseActivity hooks: no swipe, status-bar tinting or back button from the base class, no
         * login required, and activity_newdetail as the layout.
         */
        @Override
        protected boolean isSwipeEnabled() {
            return false;
        }

        @Override
        protected boolean isStatusBarTinted() {
            return false;
        }

        @Override
        protected boolean shouldShowBack() {
            return false;
        }

        @Override
        protected int getContentViewId() {
            return R.layout.activity_newdetail;
        }

        /**
         * Opens CommentActivity for this article; isInput is true from the publish button and
         * false from the viewer button, the swipe and page links. sourceType and articleType are
         * sent as 0 here.
         */
        public void gotoCommentActivity(boolean isInput) {
            Intent intent = new Intent();
            intent.setClass(mContext, CommentActivity.class);
            Bundle localBundle = new Bundle();
            localBundle.putBoolean("isInput", isInput);
            localBundle.putInt("newsid", newsId);
            localBundle.putString("topic", newsTitle);
            localBundle.putInt("sourceType", 0);
            localBundle.putInt("articleType", 0);
            localBundle.putString("columnFullName", columnFullName);
            intent.putExtras(localBundle);
            startActivity(intent);
        }

        /**
         * Builds the screen: comment buttons, the WebView with its settings and clients, the
         * first-show tips and the TTS engine. The WebView is added to its container as the last
         * step, after the clients and the JavaScript bridge are attached.
         */
        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        @Override
        protected void initViews() {
            // Started here and stopped in onDestroy.
            startService(new Intent(this, NewsDetailService.class));
            // Comment button visibility from the discussClosed argument; refreshView applies the
            // same rule again once the detail arrives. The count is shown only when
            // isShowDiscussCount is 1.
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                commontBtn.setVisibility(View.VISIBLE);
                if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
                    commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }

            }

            // TTS is enabled only when the isShowSpeechTSS resource is exactly 1; an empty or any
            // other value disables it.
            String isShowSpeechTSSStr = mContext.getString(R.string.isShowSpeechTSS);
            if (StringUtil.isEmpty(isShowSpeechTSSStr) || !isShowSpeechTSSStr.equals("1")) {
                ttsEnabled = false;
            } else {
                ttsEnabled = true;
            }
            // The voice bar stays hidden until onPageFinished, a page link or an audio event shows
            // it.
            layoutVoice.setVisibility(View.GONE);
            EventBus.getDefault().a(this);

            mWebView = new WebView(mContext);
            mWebView.setScrollbarFadingEnabled(false);
            //去除WebView右侧滚动条
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            if(mWebView.getX5WebViewExtension() != null) {
                mWebView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
            mWebView.setOnTouchListener(this);
            /*********UI展示相关设置***********/
            int densityDpi = getResources().getDisplayMetrics().densityDpi;
            // Maps screen density to zoom: low to CLOSE, medium to MEDIUM, high to FAR, and every
            // other density, such as 320 dpi, keeps the MEDIUM default.
            WebSettings.ZoomDensity density = WebSettings.ZoomDensity.MEDIUM;
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    density = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    density = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    density = WebSettings.ZoomDensity.FAR;
                    break;
                default:
                    break;
            }
            // JavaScript is needed for the template, font zoom, the TTS scripts and the bridge;
            // file access is needed because the template is a file under getFilesDir.
            WebSettings webSettings = mWebView.getSettings();
            //JS
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            //domStorage
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultZoom(density);
            //EnableFileAccessFromFile
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            // File URLs may read other file URLs, but universal access from file URLs stays off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowFileAccessFromFileURLs(true);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            // LOAD_CACHE_ELSE_NETWORK serves cached resources when present, even expired ones, and
            // uses the network otherwise.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.getSettings().setDomStorageEnabled(true);
            //设置响应优先级
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setDatabaseEnabled(true);
            // Database and app cache both live in the webcache folder under the app's files
            // directory.
            String cacheDirPath = getFilesDir().getAbsolutePath()
                    + "/webcache";
            Log.i("cachePath", cacheDirPath);
            mWebView.getSettings().setDatabasePath(cacheDirPath);
            mWebView.getSettings().setAppCachePath(cacheDirPath);
            mWebView.getSettings().setAppCacheEnabled(true);
            //设置UA标示
            String userAgenStr = mWebView.getSettings().getUserAgentString();
            mWebView.getSettings().setUserAgentString(userAgenStr + "");
            LogUtil.d(TAG, TAG + ",UserAgen:" + mWebView.getSettings().getUserAgentString());
            Log.i("databasepath", mWebView.getSettings().getDatabasePath());
            mWebView.setScrollbarFadingEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            }
            // NARROW_COLUMNS with a wide viewport lets the page lay itself out to the screen
            // width.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // 支持自适应屏幕
            webSettings.setUseWideViewPort(true);
            //保存表单数据
            webSettings.setSaveFormData(true);
            // Any download the page starts is handed to the system as an ACTION_VIEW intent for
            // its URL instead of being saved here.
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                            String mimeType, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            mWebView.setWebChromeClient(new BaseWebChromeClient(this) {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Once loading reaches 100 the cached font size index is applied, clamped to
                    // the last entry; for example a cached 7 becomes 3. A missing or non-numeric
                    // value applies index 1 and stores it.
                    if (newProgress == 100) {
                        LogUtil.d(TAG, TAG + "-onProgressChanged-");
                        //influence also update html;
                        String str = mCache.getAsString("detailFontSize");
                        LogUtil.i("init data ", "" + str);
                        if (StringUtil.isNumeric(str)) {
                            int index = Integer.parseInt(str);
                            if (index >= fontSizeValues.length) {
                                index = fontSizeValues.length - 1;
                            }
                            changeFontSize(fontSizeValues[index]);
                        } else {
                            changeFontSize(fontSizeValues[1]);
                            mCache.put("detailFontSize", "" + 1);
                        }
                    }
                }
            });
            // Built with the application context; the overrides below turn load errors, page
            // completion and link clicks into native behaviour.
            mWebView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()) {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    LogUtil.d(TAG, TAG + "-onReceivedError-errorCode:" + errorCode);
                    LogUtil.d(TAG, TAG + "-onReceivedError-description:" + description);
                    LogUtil.d(TAG, TAG + "-onReceivedError-failingUrl:" + failingUrl);
                    // Any error code other than -1 swaps the page for the error layout and records
                    // loadError; -1 goes on to the base class handling.
                    if (errorCode != -1) {
                        loadError = true;
                        layoutError.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);
                        mLayoutNewDetal.setVisibility(View.GONE);
                        return;
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                // Runs after each page load: reveals the bottom bar and content, hides the spinner
                // and error layout, sends the show analytics and prepares TTS for the new page.
                @Override
                public void onPageFinished(WebView paramAnonymousWebView, String url) {
                    super.onPageFinished(paramAnonymousWebView, url);
                    layoutBottom.setVisibility(View.VISIBLE);
                    layoutError.setVisibility(View.GONE);
                    showContentLayout(true);
                    setLoading(false);
                    mWebView.setVisibility(View.VISIBLE);
                    LogUtil.d(TAG, TAG + "-onPageFinished-url-" + url);
                    commitDataShowAnalysis(columnFullName, columnID + "");
                    initTtsForPage();

                    // On first show the tips are hidden automatically after 2000 ms unless the
                    // user dismisses them first.
                    String FirstFlashCook = mCache.getAsString("1");
                    if (!"1".equals(FirstFlashCook)) {
                        hideTipsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                hideFirstTips();
                            }
                        };
                        mainHandler.postDelayed(hideTipsRunnable, 2000);
                    }

                    // AudioService.audioUrl is static and stays set after any page starts audio,
                    // so the voice bar is restored here even for audio that belongs to another
                    // article.
                    if (AudioService.audioUrl != null && !"".equalsIgnoreCase(AudioService.audioUrl)) {
                        LogUtil.i("layoutVoice visible", "onPageFinished" + AudioService.audioUrl + "");
                        audioReady = true;
                        layoutVoice.setVisibility(View.VISIBLE);
                        voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                        voiceAnimation.start();

                        // The page shows this article as playing only when the service title
                        // equals newsTitle ignoring case; otherwise it gets a duration of 0.
                        AudioDurationEvent event = new AudioDurationEvent();
                        event.flag = 1;

                        if (newsTitle != null && newsTitle.equalsIgnoreCase(AudioService.audioTitle)) {
                            event.isCurPlaying = true;
                            event.duration = AudioService.audioDuration;
                        } else {
                            event.isCurPlaying = false;
                            event.duration = "0";
                        }

                        updateAudioTime(event);

                        //设置新闻标题
                        if (AudioService.currentNews != null) {
                            // The bar title prefers the service article's 音频标题 when it is not
                            // empty and falls back to AudioService.audioTitle.
                            if (!StringUtil.isEmpty(AudioService.currentNews.音频标题)) {
                                voiceArticleTitle.setText(AudioService.currentNews.音频标题);
                            } else {
                                voiceArticleTitle.setText(AudioService.audioTitle);
                            }
                        } else {
                            voiceArticleTitle.setText(AudioService.audioTitle);
                        }
                        // The progress bar's maximum becomes the player's duration and
                        // audioProgressUpdater starts; MediaPlayer.getDuration can throw in some
                        // player states, which is caught and logged.
                        if (AudioService.mediaPlayer != null) {
                            try {
                                audioReady = true;
                                int currentDuration = AudioService.mediaPlayer.getDuration();//获取音频的时间
                                LogUtil.i("audioMaxDuration", "" + currentDuration);

                                audioProgressBar.setMax(currentDuration);//设置seekbar的最大值
                                audioHandler.post(audioProgressUpdater);//把线程放到audioHandler中去
                            } catch (Exception e) {
                                LogUtil.i("onPageFinished: ", "error");
                                e.printStackTrace();
                            }

                        }
                    }

                }

                // Handles every link the page navigates to. Branches are tested in order by
                // substring, so a URL matching several keys takes the first; most branches ignore
                // rapid repeats through DigitalModeUtil.isFastClick, and every path returns true,
                // so the WebView itself only loads what the code passes to loadUrl.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    LogUtil.i(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url.toString());
                    // Image link: the text between the first and second equals signs must be an
                    // integer id, for example x?index=3 gives 3; it goes into an AccountEvent
                    // passed to the default EventBus, and ImageViewActivity is opened.
                    if (url.contains("image") && url.contains("index")) {
                        if (DigitalModeUtil.isFastClick()) {
                            return true;
                        }
                        String rex = "=";
                        String[] newsids = url.split(rex);
                        if (newsids != null) {
                            if (newsids.length >= 2) {
                                String p_newsid = newsids[1];
                                Intent intent = new Intent();
                                //上报事件
                                EventBus.getDefault().d(new AccountEvent(newsId, columnID, "from_event",
                                        newsTitle, Integer.parseInt(p_newsid), null));
                                intent.setClass(mContext, ImageViewActivity.class);
                                NewsDetailActivity.this.mContext.startActivity(intent);
                            }
                        }
                    } else if (url.contains("video")
                            && url.contains("url=")) {
                        if (DigitalModeUtil.isFastClick()) {
                            return true;
                        }
                        // Video link: splitting on url= at most once keeps everything after the
                        // first url=, so a target containing another url= stays whole; for example
                        // x/video?url=abc passes abc to VideoViewActivity.
                        String rex = "url=";
                        String[] newsids = url.split(rex, 2);
                        if (newsids != null) {
                            if (newsids.length >= 2) {

                                String p_newsid = newsids[1];
                                LogUtil.i("video", p_newsid);
                                LogUtil.i("video", p_newsid.substring(Math.max(0, p_newsid.indexOf("http"))));

                                Intent intent = new Intent();
                                intent.setClass(mContext, VideoViewActivity.class);
                                intent.putExtra("url", p_newsid);
                                startActivity(intent);
                            }
                        }
                    } else if (url.contains("checkUserLogin")
                            && url.contains("url=")) {
                        // Login-check link: a logged-out user is sent to login, and a logged-in
                        // account with uType above 0 and no mobile is sent to phone binding when
                        // isMustBingPhone is 1.
                        if (!readApp.isLogins) {
                            Intent intent = new Intent(
                                    mContext,
                                    NewLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);

                            intent.putExtras(bundle);
                            startActivity(intent);
                            ToastUtil.show(mContext, mContext.getResources().getString(R.string.please_login));
                        } else {
                            if (getAccountInfo() != null
                                    && getAccountInfo().getuType() > 0
                                    && StringUtil.isEmpty(getAccountInfo()
                                    .getMobile())
                                    && getResources().getString(R.string.isMustBingPhone)
                                    .equals("1")) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isBingPhone", true);
                                bundle.putBoolean("isChangePhone", false);
                                intent.putExtras(bundle);
                                intent.setClass(mContext,
                                        NewRegisterActivity2.class);
                                startActivity(intent);
                                ToastUtil.show(mContext, getResources().getString(R.string.please_bing_phone_msg));
                            }
                        }

                        // Runs in both cases; it does nothing without an account and otherwise
                        // writes the account into the page.
                        syncUserToWeb();

                    } else if (url.contains("downfile")) {
                        if (DigitalModeUtil.isFastClick()) {
                            return true;
                        }
                        String rex = "http:";
                        String[] httpString = url.split(rex);
                        if (httpString != null) {
                            if (httpString.length >= 2) {
                                LogUtil.i("downfile", "downfile：" + httpString[1]);
                                try {
                                    Uri uri = Uri.parse(rex + httpString[1]);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception ex) {
                                }
                            } else {
                                rex = "https:";
                                httpString = url.split(rex);
                                if (httpString != null && httpString.length >= 2) {
                                    LogUtil.i("downfile", "downfile：" + httpString[1]);
                                    try {
                                        Uri uri = Uri.parse(rex + httpString[1]);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } catch (Exception ex) {
                                    }
                                }
                            }

                        }
                    } else if (url.contains("clientplayvoice")) {
                        // TTS link: starts the voice animation, titles the bar from the article,
                        // and clears audioReady so the voice controls act on TTS rather than
                        // background audio; the progress bar maximum is set to 0 for the same
                        // reason.
                        voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                        voiceAnimation.start();
                        if (!StringUtil.isEmpty(newsDetail.音频标题)) {
                            voiceArticleTitle.setText(newsDetail.音频标题);
                        } else {
                            voiceArticleTitle.setText(newsTitle);
                        }

                        audioReady = false;
                        LogUtil.i("clientplayvoice", "clientplayvoice");
                        try {
                            audioProgressBar.setMax(0);
                        } catch (Exception e) {

                        }

                        if (DigitalModeUtil.isFastClick()) {
                            return true;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutVoice.setVisibility(View.VISIBLE);
                            }
                        });

                        // When TTS is not speaking, any playing background audio is closed and
                        // ttsSpeaking is cleared first, so ttsPlayController starts from position
                        // 1 instead of resuming; a paused reading therefore starts over.
                        if (!ttsPaused) {
                            if (AudioService.isPlaying(NewsDetailActivity.this.mContext)) {  //判断后台是否正在播放
                                AudioControlEvent controlEvent = new AudioControlEvent();
                                controlEvent.close = true;
                                EventBus.getDefault().d(controlEvent);
                            }
                            ttsSpeaking = false;
                            ttsPlayController();
                        }
                        layoutVoice.setVisibility(View.VISIBLE);

                    } else if (url.contains("clientplayaudio")) {
                        // Audio link: when this article's audio is the one the service holds, the
                        // tap toggles pause and resume; otherwise new playback is started.
                        if (audioUrl != null && audioUrl.equals(AudioService.audioUrl)) {
                            //当前点击的是正在播放的音频或者上一次播放的音频
                            sameVoiceToggle = !sameVoiceToggle;
                            if (sameVoiceToggle) {//sameVoiceToggle is true,make pause
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();
                                voicePlaying = false;

                                AudioControlEvent controlEvent = new AudioControlEvent();
                                controlEvent.pause = true;
                                EventBus.getDefault().d(controlEvent);
                                AudioDurationEvent event = new AudioDurationEvent();
                                event.flag = 1;
                                event.isCurPlaying = false;


                                // In both toggles the page gets duration 0 when the service's
                                // title differs from this page's title.
                                if (newsTitle != null && !newsTitle.equalsIgnoreCase(AudioService.audioTitle)) {
                                    event.duration = "0";
                                } else {
                                    event.duration = AudioService.audioDuration;
                                }
                                updateAudioTime(event);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();//侧边栏音频波动效果
                                voiceAnimation.start();
                                voicePlaying = true;

                                AudioControlEvent controlEvent = new AudioControlEvent();
                                controlEvent.resume = true;
                                EventBus.getDefault().d(controlEvent);
                                AudioDurationEvent event = new AudioDurationEvent();
                                event.flag = 1;

                                if (newsTitle != null && !newsTitle.equalsIgnoreCase(AudioService.audioTitle)) {
                                    event.isCurPlaying = false;
                                    event.duration = "0";
                                } else {
                                    event.isCurPlaying = true;
                                    event.duration = AudioService.audioDuration;
                                }

                                updateAudioTime(event);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }

                            LogUtil.i("====isSameVideo2=====", "" + sameVoiceToggle);
                        } else {
                            // New playback: TTS is stopped, newsLoaded is set so onDestroy hands
                            // the article to the audio flow, and the file path comes from the
                            // article detail.
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                            voiceAnimation.start();

                            audioReady = true;
                            layoutVoice.setVisibility(View.VISIBLE);
                            audioProgressBar.setProgress(0);
                            //设置新闻标题
                            if (newsDetail != null) {
                                if (!StringUtil.isEmpty(newsDetail.音频标题)) {
                                    voiceArticleTitle.setText(newsDetail.音频标题);
                                } else {
                                    voiceArticleTitle.setText(newsTitle);
                                }
                            } else {
                                voiceArticleTitle.setText(newsTitle);
                            }
                            newsLoaded = true;

                            stopTts();

                            String voicePath = newsDetail.音频文件;

                            LogUtil.i("imgTran", "load start:" + voicePath);
                            if (voicePath != null) {

                                AudioDurationEvent event = new AudioDurationEvent();
                                event.flag = 1;
                                event.isCurPlaying = true;

                                updateAudioTime(event);
                            }

                            LogUtil.i("imgTran", "load start");
                            if (DigitalModeUtil.isFastClick()) {
                                ToastUtil.show(NewsDetailActivity.this, getResources()
                                        .getString(R.string.quick_click_tips));
                            } else {

                                // Playback starts only for a non-empty path that is not the text
                                // null; AudioService is started only when it is not already
                                // playing, and an AudioControlEvent carrying the path, startNew
                                // and the detail is then passed to the default EventBus.
                                if (voicePath != null && voicePath.length() > 0 && !"null".equalsIgnoreCase(voicePath)) {
                                    AudioService.audioUrl = voicePath;
                                    Intent intent = new Intent();
                                    intent.setClass(NewsDetailActivity.this, AudioService.class);
                                    if (!AudioService.isPlaying(mContext)) {   //如果服务正在播放则不再启动新服务,此处没有判断是否是同一个音频文件
                                        startService(intent);
                                    }

                                    AudioControlEvent controlEvent = new AudioControlEvent();
                                    controlEvent.audioUrl = voicePath;
                                    controlEvent.startNew = true;
                                    controlEvent.newsDetail = newsDetail;
                                    EventBus.getDefault().d(controlEvent);
                                }
                                // The progress updater is started whenever the tap was not a rapid
                                // repeat, even without a usable path.
                                audioHandler.post(audioProgressUpdater);
                            }
                        }
                    } else if (url.contains("apppayment://")) {
                        // Payment link: a logged-in user gets the pay dialog, after being sent to
                        // phone binding first when required; a logged-out user is sent to login
                        // with isRedirectLogin.
                        if (DigitalModeUtil.isFastClick()) {
                            return true;
                        }
                        if (readApp.isLogins) {

                            if (getAccountInfo() != null
                                    && getAccountInfo().getuType() > 0
                                    && StringUtil.isEmpty(getAccountInfo()
                                    .getMobile())
                                    && getResources().getString(R.string.isMustBingPhone)
                                    .equals("1")) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isBingPhone", true);
                                bundle.putBoolean("isChangePhone", false);
                                intent.putExtras(bundle);
                                intent.setClass(mContext,
                                        NewRegisterActivity2.class);
                                startActivity(intent);
                                ToastUtil.show(mContext, getResources().getString(R.string.please_bing_phone_msg));
                            }

                            showPayDialog();
                        } else {
                            Intent intent = new Intent(mContext, NewLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            bundle.putBoolean("isRedirectLogin", true);

                            intent.putExtras(bundle);
                            startActivity(intent);
                            ToastUtil.show(NewsDetailActivity.this.mContext, NewsDetailActivity.this.mContext.getResources().getString(R.string.please_login));
                        }

                    } else if (url.contains("apparticalpaylist://")) {
                        // Paid-comment list link: opens the popup unless one is already showing.
                        if (DigitalModeUtil.isFastClick()) {
                            return true;
                        }
                        if (canShowPayPopup) {
                            showCommentPopup();
                        }
                    } else if (url.contains("showCommentPage")) {
                        // Comment link: opens the comment list; this branch skips the rapid-click
                        // check.
                        gotoCommentActivity(false);
                        return true;

                    } else if (url.contains("openSubColumnDetail".toLowerCase())) {
                        // The key is compared in its lowercase form, so the URL must contain it in
                        // lowercase to match; the column id for the new screen is taken from
                        // newsDetail.
                        Intent intent = new Intent(mContext, SubDetailActivityK.class);
                        intent.putExtra("click_from", "service_h5");
                        intent.putExtra("", "" + newsDetail.columnID);
                        startActivity(intent);
                        return true;
                    } else {
                        // Remaining links: rapid repeats are ignored and the query is parsed into
                        // a map.
                        if (DigitalModeUtil.isFastClick()) {
                            return true;
                        }
                        HashMap<String, String> paramsMap = StringUtil.parseUrlParams(url);
                        LogUtil.d(TAG, TAG + "");
                        if (url.contains("news_detail")) {//文章点击跳转
                            LogUtil.d(TAG, TAG + "");
                            if (!StringUtil.isEmpty(paramsMap.get("")))
                                linkedNewsId = MapParamUtil.getInt(paramsMap, "");
                            else if (!StringUtil.isEmpty(paramsMap.get("newsid"))) {
                                // A newsid value such as 123_ab yields 123; a value that cannot be
                                // parsed yields 0.
                                try {
                                    linkedNewsId = Integer.valueOf(MapParamUtil.getString(paramsMap, "newsid").split("_")[0]);
                                } catch (Exception e) {
                                    linkedNewsId = 0;
                                }
                            }
                            // The presenter's contentUrl and newsId are overwritten before the
                            // check; a non-zero id opens a new detail activity for that article in
                            // the current column.
                            newsDetailPresenter.contentUrl = "";
                            newsDetailPresenter.newsId = linkedNewsId;
                            if (newsDetailPresenter.newsId != 0) {
                                LogUtil.d(TAG, TAG + "-newsID-" + newsId);
                                Intent intent = new Intent();
                                Bundle localBundle = new Bundle();
                                intent.setClass(NewsDetailActivity.this, NewsDetailActivity.class);
                                localBundle.putInt("news_id", linkedNewsId);
                                localBundle.putInt("column_id", columnID);
                                intent.putExtras(localBundle);
                                NewsDetailActivity.this.startActivity(intent);
                            }
                        } else if (url.contains("adv_detail")) {//第三方跳转
                            // Ad link: this page's newsId, leftImageUrl and newsTitle are replaced
                            // by the link's values before the link activity opens, so later share
                            // or collect actions on this page use them.
                            newsId = MapParamUtil.getInt(paramsMap, "");
                            leftImageUrl = MapParamUtil.getString(paramsMap, "imgUrl");
                            newsTitle = MapParamUtil.getString(paramsMap, "title");
                            openAdvDetail();
                        } else if (!url.contains("")) {//其他跳转
                            LogUtil.d(TAG, TAG + "");
                            if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                                if (url.contains("xky_newpage=0")) {
                                    mWebView.loadUrl(url);
                                } else {
                                    LogUtil.d(TAG, TAG + "");
                                    Intent intent = new Intent(NewsDetailActivity.this, LinkWebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putString("title", newsTitle);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }

                    }
                    return true;
                }
            });

            // First show only: the tips stub is inflated, and a tap on it hides it and records
            // cache key 1.
            String FirstFlashCook = mCache.getAsString("1");
            if (!"1".equals(FirstFlashCook)) {
                firtshowTipsLayout.inflate();
                layout_firsttips = (RelativeLayout) findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout_firsttips.setVisibility(View.GONE);
                        mCache.put("1", "1");
                    }
                });

            }
            // The voice resource becomes the default that configTtsParams falls back to; the
            // synthesizer is created only when TTS is enabled, so otherwise it stays null and the
            // TTS methods show failure toasts or do nothing.
            ttsPrefs = getSharedPreferences("tts_setting", 0);
            voiceName = getResources().getString(R.string.tts_voice_name);
            if (ttsEnabled) {
                tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                synthesizer = SpeechSynthesizer.createSynthesizer(mContext, ttsInitListener);
                configTtsParams();
            }

            // Registers the bridge object that receives the paragraph texts for TTS.
            mWebView.addJavascriptInterface(new TtsJsBridge(), "");

            flNewsDetailWebViewContaner.addView(mWebView);
        }

        /**
         * Shows the praise-payment dialog with the article's suggested amount and an input filter;
         * on submit it calls submitPay or sends a logged-out user to login.
         */
        public void showPayDialog() {

            MaterialDialog materialDialog = new MaterialDialog.Builder(mContext)
                    .customView(R.layout.home_pay_view2, false)
                    .b(false)
                    .c();
            // The starting amount comes from newsDetail.praiseAmount on every call, replacing any
            // earlier input.
            payAmount = newsDetail.praiseAmount;
            if (materialDialog.getWindow() != null) {
                materialDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            }
            View dialogView = materialDialog.h();
            if (dialogView != null) {
                final EditText amountTV = ButterKnife.findById(dialogView, R.id.pay_view_amount_tv);
                // Shown with two decimals rounded half up, for example 3 shows as 3.00 and 1.5 as
                // 1.50.
                Double sure_amount = Double.parseDouble(payAmount);
                BigDecimal bigDecimal = new BigDecimal(sure_amount);
                amountTV.setText("" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP));
                // Restricts input to digits and a dot, at most 10 characters, a value of at most
                // 10000 and two decimals. Returning an empty string rejects the typed text;
                // returning dest.subSequence(dstart, dend) keeps only the text being replaced.
                // Most checks append the new text to the end of the current value rather than at
                // the cursor.
                amountTV.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String strSource = source.toString();
                        String dataString = dest.toString();
                        // Deletions arrive with an empty source and get an empty replacement, so
                        // they go through.
                        if (TextUtils.isEmpty(strSource)) return "";
                        amountPattern = Pattern.compile("([0-9]|\\.)*");
                        Matcher matcher = amountPattern.matcher(source);

                        // The value already has a dot: only digits and dots are accepted, a
                        // further dot is refused, and results over 10000 are refused.
                        if (dataString.contains(".")) {
                            if (!matcher.matches()) {
                                return "";
                            } else {
                                if (".".equals(source)) {
                                    return "";
                                }
                                if (Double.parseDouble(dataString + strSource) > 10000) {
                                    return dest.subSequence(dstart, dend);
                                }

                                // Number of characters from the dot up to the edit end; more than
                                // 10 is refused.
                                int disMalLenght = dend - (dataString.indexOf("."));
                                if (dest.toString() != null && dest.toString().length() > 0
                                        && dest.toString().contains(".")) {
                                    String[] money = dest.toString().split("\\.");
                                    // An edit before the dot rebuilds the integer part with the
                                    // new text and refuses it over 10000; an edit after the dot is
                                    // refused once two decimals exist. For example with 12.3
                                    // typing 4 gives 12.34, and typing 5 after that is refused.
                                    if (dstart <= dest.toString().indexOf(".")) {
                                        if (dend > 0) {
                                            if (Double.parseDouble(money[0].substring(0, dend - 1) + strSource + money[0].substring(dend - 1, money[0].length())) > 10000) {
                                                return "";
                                            }
                                        }
                                    } else {
                                        if (money.length > 1) {
                                            if (money[money.length - 1].length() >= 2) {
                                                return "";
                                            }
                                        }
                                    }
                                }
                                if (disMalLenght > 10) {
                                    return dest.subSequence(dstart, dend);
                                }
                            }

                        } else {
                            // No dot yet: a dot typed into an empty field becomes 0., and a
                            // current value above 10000 refuses more input.
                            if (source.equals(".") && dest.toString().length() == 0) {
                                return "0.";
                            }
                            if (dest.toString() != null && dest.toString().length() > 0) {
                                if (Double.parseDouble(dest.toString()) > 10000) {
                                    return  "";
                                }
                            }

                            // Without a dot indexOf returns -1, so the else branch runs: a dot is
                            // refused when more than two characters follow the cursor, for example
                            // a dot after the first digit of 1234.
                            String[] money = dest.toString().split("\\.");
                            if (dstart <= dest.toString().indexOf(".")) {
                                if (dest.toString() != null && dest.toString().length() > 0) {
                                    if (Double.parseDouble(dest.toString()) > 10000) {
                                        return dest.subSequence(dstart, dend);
                                    }
                                }
                            } else {
                                if (money.length > 1) {
                                    if (money[money.length - 1].length() >= 2) {
                                        return "";
                                    }
                                }
                                if (source.equals(".") && dest.toString().length() - dstart > 2) {
                                    return "";
                                }
                            }
                        }

                        // Final limits on the appended text: more than 10 characters or a value
                        // over 10000 is refused.
                        if ((dataString + strSource).length() > 10) {
                            return dest.subSequence(dstart, dend);
                        }
                        if (Double.parseDouble(dataString + strSource) > 10000) {
                            return dest.subSequence(dstart, dend);
                        }
                        // Accepts by returning the new text after the span being replaced; for a
                        // plain insertion that span is empty, so only the typed text goes in.
                        return dest.subSequence(dstart, dend) + strSource;
                    }
                }});
                ImageView cancelBtn = ButterKnife.findById(dialogView, R.id.pay_view_close_iv);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        materialDialog.dismiss();
                    }
                });

                TextView submitTV = ButterKnife.findById(dialogView, R.id.pay_view_sure_tv);
                // Submit: commas are removed, an amount of 0 or less shows a tip, and an amount up
                // to 9999.99 closes the dialog and pays or asks for login; larger amounts do
                // nothing.
                submitTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //save pay amount;
                        payAmount = amountTV.getText().toString().trim();
                        if (!StringUtil.isEmpty(payAmount)) {
                            if (payAmount.contains(",")) {
                                payAmount.replaceAll("\\,", "");
                                // Commas are removed by splitting and joining, for example 1,000.5
                                // becomes 1000.5.
                                String[] tmpStr = payAmount.split("\\,");
                                String joined = "";
                                for (String str : tmpStr) {
                                    joined += str;
                                }
                                payAmount = joined;
                            }
                            double sure_amount = Double.valueOf(payAmount);
                            if (sure_amount <= 0) {
                                ToastUtil.show(NewsDetailActivity.this.mContext, NewsDetailActivity.this.mContext.getResources().getString(R.string.pay_no_amount_tip));
                            } else if (sure_amount > 0 && sure_amount <= 9999.99) {
                                materialDialog.dismiss();
                                if (getAccountInfo() != null) {
                                    submitPay();
                                } else {
                                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isdetail", true);
                                    bundle.putBoolean("isRedirectLogin", true);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.please_login));
                                }
                            }
                        } else {
                            ToastUtil.show(NewsDetailActivity.this.mContext, NewsDetailActivity.this.mContext.getResources().getString(R.string.pay_no_amount_tip));
                        }
                    }
                });

                TextView cancleTV = ButterKnife.findById(dialogView, R.id.pay_view_cancel_tv);
                cancleTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        materialDialog.dismiss();
                    }
                });

            }
            //设置返回键
            materialDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                // Returns false, so the back key keeps its default dialog handling.
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                    }
                    return false;
                }
            });
        }

        /**
         * Starts a PingppOne payment for the praise: the amount in hundredths comes from
         * payAmount, the channels from the cached config, and the order carries a signed block
         * naming user and article.
         */
        private void submitPay() {
            Double sure_amount = Double.parseDouble(payAmount);
            // BigDecimal.valueOf goes through the decimal string of the double, so 0.66 stays 0.66
            // and times 100 gives 66.
            BigDecimal bigDecimal = BigDecimal.valueOf(sure_amount);
            //实际金额*100
            BigDecimal b2 = new BigDecimal("100");
            int myamount = bigDecimal.multiply(b2).intValue();
            ConfigResponse configResponse = null;
            String payChannel = null;
            // Channels come from the config cached under cache_config as a comma-separated list,
            // each entry enabled; a missing cache, a cache holding the text null or an empty
            // channel value ends with the no-channel toast.
            String configString = mCache.getAsString("cache_config");
            if (configString != null && configString.length() > 0 && !"null".equalsIgnoreCase(configString)) {
                configResponse = ConfigResponse.objectFromData(configString);
                if (configResponse != null) {
                    payChannel = configResponse.getPayChannel();
                }
            }
            LogUtil.i("=====", "paycannel==" + payChannel);
            if (!StringUtil.isEmpty(payChannel)) {
                String[] payChannels = payChannel.split(",");
                String[] channel = new String[payChannels.length];
                for (int i = 0; i < payChannels.length; i++) {
                    channel[i] = payChannels[i];
                }
                PingppOne.enableChannels(channel);
                LogUtil.i("", "paycannel==" + payChannel);
                // The library is set to send JSON and its debug logging is turned off before the
                // channel picker opens.
                PingppOne.CONTENT_TYPE = "application/json";

                PingppLog.DEBUG = false;
                SimpleDateFormat dateFormat = new SimpleDateFormat("");
                String order_no = dateFormat.format(new Date());
                int amount = Integer.valueOf(myamount);
                JSONObject data = new JSONObject();
                JSONObject params = new JSONObject();
                String param = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                String sign = null;
                // The signature covers post_sid, the user id and the article id in that order;
                // submitPay is reached only when getAccountInfo is non-null, which this call
                // relies on, and a signing failure leaves sign null, which is still sent.
                try {
                    sign = SignUtil.sign(signKey, param + getAccountInfo().getUid() + newsId);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                try {
                    params.put("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
                    params.put("uid", getAccountInfo() != null ? getAccountInfo().getUid() : 0);
                    params.put("articalID", newsId);
                    params.put("paySubject", newsTitle);
                    params.put("payBody", "");
                    params.put("articalType", "0");
                    params.put("sign", sign);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The order number, the amount in hundredths and the custom block form the JSON
                // passed with getPaymentUrl to showPaymentChannels; JSON errors are printed and
                // the remaining fields are still sent.
                try {
                    data.put("order_no", order_no);
                    data.put("amount", amount);
                    data.put("custom_params", params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //聚合支付
                PingppOne.showPaymentChannels(NewsDetailService.NewsDetailActivity.this, data.toString(), NewsDetailService.getPaymentUrl(), new PaymentHandler() {
                    @Override
                    public void handlePaymentResult(Intent data) {
                        // A result code of 1 is taken as success: the page's postPaySuccess runs
                        // on the UI thread and the success dialog opens; other codes show a toast.
                        if (data != null) {
                            int code = data.getExtras().getInt("code");
                            String state = data.getExtras().getString("result");
                            if (code == 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebView.loadUrl("javascript: postPaySuccess()");
                                    }
                                });
                                showPaySucessDialog();
                            } else if (code == 0) {
                                ToastUtil.show(mContext, "");
                            } else {
                                ToastUtil.show(mContext, "");
                            }
                            Log.i("====PingppOne====", "PingppOne,code:" + code + ",result:" + state);
                        }
                    }
                });
            } else {
                ToastUtil.show(mContext, "没有支付渠道，请联系运营人员");
            }
        }

        /**
         * After a successful payment, offers to open MyPayCommentActivityK or to close; its back
         * key handling matches the pay dialog's.
         */
        public void showPaySucessDialog() {
            MaterialDialog materialDialog = new MaterialDialog.Builder(mContext)
                    .customView(R.layout.home_pay_sucess_view, false)
                    .b(false)
                    .c();
            if (materialDialog.getWindow() != null) {
                materialDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            }
            View dialogView = materialDialog.h();
            if (dialogView != null) {
                //去查看
                TextView showTV = ButterKnife.findById(dialogView, R.id.pay_sucess_view_show_tv);
                showTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        NewsDetailActivity.this.startActivity(new Intent(NewsDetailActivity.this,
                                MyPayCommentActivityK.class));
                    }
                });

                TextView cancleTV = ButterKnife.findById(dialogView, R.id.pay_sucess_view_cancel_tv);
                cancleTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });

            }

            //设置返回键
            materialDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                    }
                    return false;
                }
            });
        }

        /**
         * Opens the paid-comment popup at the bottom centre, sized with the display height and
         * given the article id; canShowPayPopup stays false until it is dismissed.
         */
        private void showCommentPopup() {
            canShowPayPopup = false;
            int cHeight = getWindowManager().getDefaultDisplay().getHeight();
            PayPopupWindow popupWindow = new PayPopupWindow(this, cHeight, newsId + "");
            popupWindow.showAtLocation(findViewById(R.id.newsdetail_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    canShowPayPopup = true;
                }
            });
        }

        /**
         * Prepares TTS for a freshly loaded page. The TTS bar is hidden in both branches; when TTS
         * is enabled the page text is requested and ttsSentences is replaced by the article
         * content split into paragraphs, and the bridge appends the page paragraphs later.
         * pageReady becomes true at the end either way.
         */
        private void initTtsForPage() {
            pageReady = false;
            if (synthesizer != null && ttsEnabled) {
                llDetailTTS.setVisibility(View.GONE);
                requestTtsText();

                if (newsDetail != null){
                    // Skipped when the content is missing or holds the text null.
                    if(newsDetail.content !=null && !newsDetail.content.equalsIgnoreCase("null")) {
                        ttsSentences = StringUtil.splitParagraphs(Html.fromHtml(newsDetail.content).toString(), null);
                    }
                }
            } else {
                llDetailTTS.setVisibility(View.GONE);
            }
            pageReady = true;
        }


        @Override
        protected void initData() {
            // The spinner shows and content stays hidden until onPageFinished; the collect and
            // praise buttons come from local state.
            setLoading(true);
            showContentLayout(false);
            showCollectBtn(CollectManager.getInstance().isCollected(newsId + ""));
            isPraised = PraiseManager.getInstance().isPraised(newsId + "");
            showPriseBtn(isPraised);
            // A locally praised article shows one more than the count passed in, for example 10
            // becomes 11.
            praiseNumTV.setText(isPraised ? (praiseCount + 1) + "" : praiseCount + "");

            // The comment count is written only when it is above zero.
            if (commentCount > 0) {
                commentNumTV.setText(commentCount + "");
            }
            // Then user behaviour is reported, the article is marked read, and the detail is
            // requested.
            commitJifenUserBehavior(newsId);
            markArticleRead();
            loadData();
        }

        /**
         * Leaving the screen pauses TTS only while it is active and speaking, so an already paused
         * reading is left as it is.
         */
        @Override
        protected void onPause() {
            super.onPause();
            if (ttsSpeaking && ttsPaused) {
                pauseTts();
            }
        }


        /**
         * Releases the page: when this page started audio, an AudioPlayEvent with keepPlaying, the
         * article detail and the column is passed to the default EventBus; then the presenter is
         * detached, the WebView removed and destroyed, the synthesizer stopped and destroyed with
         * errors ignored, the progress updater removed and NewsDetailService stopped.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            LogUtil.i("newsDetailService", "newsDetailService:" + newsLoaded);
            if (newsLoaded) {
                AudioPlayEvent playEvent = new AudioPlayEvent();
                playEvent.fromDetailPage = true;
                playEvent.keepPlaying = true;
                playEvent.newsDetail = newsDetail;
                playEvent.columnId = columnID;
                EventBus.getDefault().d(playEvent);
                LogUtil.i("newsDetailService", "newsDetailService postSticky");
            }
            if (newsDetailPresenter != null) {
                newsDetailPresenter.detachView();
            }
            if (flNewsDetailWebViewContaner != null) {
                flNewsDetailWebViewContaner.removeView(mWebView);
            }
            //释放webview
            if (mWebView != null) {
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }
            //销毁合成对象
            if (synthesizer != null) {
                try {
                    synthesizer.stopSpeaking();
                    // 退出时释放连接
                    synthesizer.destroy();
                } catch (Exception e) {
                }
            }
            commitDataBackAnalysis(columnFullName, columnID + "");
            EventBus.getDefault().b(this);
            audioHandler.removeCallbacks(audioProgressUpdater);
            stopService(new Intent(this, NewsDetailService.class));
        }


        /**
         * Single entry for the TTS controls: while TTS is active it resumes or pauses, otherwise
         * it starts at position 1. Nothing happens until newsDetail exists and pageReady is true.
         * With one sentence the check passes but playNextTts finds position 1 past the end and
         * shows the nothing-to-play toast.
         */
        public void ttsPlayController() {
            if (newsDetail != null && pageReady) {
                if (ttsSpeaking) {
                    if (!ttsPaused) {
                        LogUtil.d(TAG, TAG + "--tts - resume");
                        resumeTts();
                    } else {
                        LogUtil.d(TAG, TAG + "--tts - pause");
                        pauseTts();
                    }
                    return;
                }
                LogUtil.d(TAG, TAG + "--tts - start paly");
                ttsIndex = 1;
                if (ttsIndex <= ttsTexts.size()
                        && ttsTexts.size() > 0) {
                    LogUtil.d(TAG, TAG + ",currentTTSContent:" + currentTtsText);
                    playNextTts();
                } else {
                    ToastUtil.show(mContext, getResources().getString(R.string.detail_nothave_playcontent));
                }
            }
        }

        /**
         * Creates the presenter once with the ids from the arguments and attaches this view; each
         * call then requests the detail and the counts, which is how the error layout retries.
         */
        public void loadData() {
            if (newsDetailPresenter == null) {
                newsDetailPresenter = new ArticleDetailPresenter(columnID, newsId, columnUrl, articleVersion);
                newsDetailPresenter.attachView(this);
            }
            newsDetailPresenter.loadDetail();
            newsDetailPresenter.loadStatCount(String.valueOf(newsId));
        }

        /**
         * Called by the presenter with the article: stores it, updates the pay values and comment
         * buttons, fills the abstract, title and comment count, then picks and loads the template.
         * A null argument keeps the previous newsDetail and still loads the template.
         */
        @Override
        public void refreshView(Object leftItems) {
            if (leftItems != null) {
                //每次详情请求都回重新生成newsDetail对象
                newsDetail = (NewsDetailResponse) leftItems;
                //更新底部栏信息
                payAmount = newsDetail.praiseAmount;
                praiseDescription = newsDetail.praiseDescription;
                discussClosed = newsDetail.discussClosed;
                if (discussClosed == 1) {
                    commontBtn.setVisibility(View.INVISIBLE);
                    commentNumTV.setVisibility(View.INVISIBLE);
                } else {
                    commontBtn.setVisibility(View.VISIBLE);
                    if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
                        commentNumTV.setVisibility(View.VISIBLE);
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                    }

                }
            }

            // Only when no abstract came with the arguments: the abstract is taken from the detail
            // or built from share text resources around the app name, and newsTitle is replaced by
            // the detail's title in the same case.
            if (StringUtil.isEmpty(newsAbstract)) {
                if (newsDetail != null) {
                    newsAbstract = newsDetail.attAbstract;
                    if (newsAbstract == null || newsAbstract.toString().equals("")) {
                        newsAbstract = getResources().getString(R.string.share_left_text)
                                + getResources().getString(R.string.app_name)
                                + getResources().getString(R.string.share_right_text);
                    }
                    newsTitle = newsDetail.title;
                    // The comment count is written unless it is missing, 0 or the text null.
                    if (newsDetail.countDiscuss != null) {
                        if (!"null".equals(newsDetail.countDiscuss) && !"0".equals(newsDetail.countDiscuss))
                            commentNumTV.setText(newsDetail.countDiscuss + "");
                    }
                    LogUtil.i("refreshView 1 newsTitle ", newsTitle);
                }
            }


            // Same directory that isLocalTemplateLoaded accepts and onBackPressed deletes
            // article.js from.
            String closePicUrl = "" + getApplicationContext().getFilesDir() + "/NewsReader/localClientTemplate/";
            if (!StringUtil.isEmpty(articleType) && articleType.equals(FoodArticleType)) {
                templateUrl = closePicUrl + "food_template.html";
            } else if (!StringUtil.isEmpty(articleType) && articleType.equals(ScoreArticleType)) {
                templateUrl = closePicUrl + "content_template_gift.html";
            } else {
                // Default template: news_detail.html with a query carrying the column id,
                // isactive, the showvoice flag, netStatus WIFI on Wi-Fi and empty otherwise, uid
                // and uname when logged in, and the push client id as deviceID.
                Account info = this.getAccountInfo();
                String uidStr = "";
                if (info != null) {
                    String uname = StringUtil.isEmpty(info.getFullName()) ? "" : info.getFullName();
                    uidStr = "&uid=" + info.getUid() + "&uname=" + uname;
                }
                String netType = "";
                if (NetworkUtil.isWifi(mContext)) {
                    netType = "WIFI";
                } else {
                    //其他移动网络
                    netType = "";
                }

                templateUrl = closePicUrl
                        + "news_detail.html"
                        + "?"
                        + ReaderApplication.getInstace().getResources().getString(R.string.sid)
                        + ""
                        + columnID
                        + "&isactive=" + isActive
                        + "&showvoice="
                        + mContext.getString(R.string.isShowSpeechTSS)
                        + "&netStatus="
                        + netType
                        + uidStr
                        + "&deviceID="
                        + PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
            }

            LogUtil.i("TEMPLATE_URL", "" + templateUrl);
            // The load is posted to the WebView's queue and reads templateUrl when it runs.
            if (mWebView != null && !StringUtil.isEmpty(templateUrl)) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(templateUrl);
                    }
                });
            }
        }

        @Override
        protected boolean isLoginRequired() {
            return false;
        }

        /**
         * Calls the page's zoomFont with the size value through a javascript: URL on every API
         * level; nothing happens after onDestroy has cleared mWebView.
         */
        private void changeFontSize(String fontSize) {
            String functionName = "javascript:zoomFont('" + fontSize + "')";
            if (mWebView != null) {
                mWebView.loadUrl(functionName);
            }
        }

        @Override
        public void setLoading(final boolean paramBoolean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nfProgressBar.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
                }
            });
        }

        /**
         * Reads the launch arguments; a non-empty magic_window_id extra that is not the text null
         * replaces newsId and must be an integer, since parseInt throws otherwise.
         */
        @Override
        protected void readArguments(Bundle paramBundle) {
            if (paramBundle != null) {
                columnID = paramBundle.getInt("column_id");
                columnUrl = paramBundle.getString("column_url");
                newsId = paramBundle.getInt("news_id");
                newsTitle = paramBundle.getString("news_title");
                newsAbstract = paramBundle.getString("news_abstract");
                leftImageUrl = paramBundle.getString("leftImageUrl");
                praiseCount = paramBundle.getInt("countPraise");
                commentCount = paramBundle.getInt("countComment");
                discussClosed = paramBundle.getInt("discussClosed");
                articleVersion = paramBundle.getString("article_version");
                isActive = paramBundle.getInt("isactive", 0);
                audioUrl = paramBundle.getString("article_audiourl");
                columnFullName = paramBundle.getString("columnFullName");
            }

            String tempId = getIntent().getStringExtra("magic_window_id");
            if (tempId != null && !tempId.equalsIgnoreCase("null") && tempId.length() > 0) {
                newsId = Integer.parseInt(tempId);
            }
        }

        @Override
        public void showError(final boolean paramBoolean, final Throwable paramThrowable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
                }
            });
        }

        /**
         * Returns false so the WebView still handles every touch.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }

        @Override
        public void showContentLayout(final boolean paramBoolean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLayoutNewDetal.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
                }
            });
        }

        // two-finger pinch changes the article font size
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // A second finger down records the starting distance; when a finger lifts while two
            // are down, the change decides a step: over +100 pixels grows one step up to index 3,
            // under -100 shrinks one step down to 0, and at either limit a toast says so. For
            // example 200 to 350 is +150 and moves index 1 to 2.
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (ev.getPointerCount() == 2) {
                        fingerStartDistance = fingerDistance(ev);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // At ACTION_POINTER_UP the count still includes the lifting finger, so 2 means
                    // exactly two fingers were down.
                    if (ev.getPointerCount() == 2) {
                        fingerEndDistance = fingerDistance(ev);
                        LogUtil.i("ACTION_POINTER_UP", fingerStartDistance + " : " + fingerEndDistance +
                                " :" + (fingerEndDistance - fingerStartDistance));
                        // A missing or non-numeric cached size counts as index 1; the new index is
                        // stored so the next page applies it when it loads.
                        String oldFontSize = mCache.getAsString("detailFontSize");
                        if (!StringUtil.isNumeric(oldFontSize)) {
                            oldFontSize = "1";
                        }
                        int oldFontSizeInt = Integer.parseInt(oldFontSize);
                        if (fingerEndDistance - fingerStartDistance > 100) {
                            if(oldFontSizeInt<3) {
                                changeFontSize(fontSizeValues[++oldFontSizeInt]);
                                ToastUtil.show(NewsDetailActivity.this, getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[oldFontSizeInt]);
                                mCache.put("detailFontSize", "" + oldFontSizeInt);
                            } else if (oldFontSizeInt == 3) {
                                ToastUtil.show(NewsDetailActivity.this, getResources()
                                        .getString(R.string.detail_cur_fontsize_big));
                            }
                        } else if (fingerEndDistance - fingerStartDistance < -100) {
                            if(oldFontSizeInt>0) {
                                changeFontSize(fontSizeValues[--oldFontSizeInt]);
                                ToastUtil.show(NewsDetailActivity.this, getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[oldFontSizeInt]);
                                mCache.put("detailFontSize", "" + oldFontSizeInt);
                            } else if (oldFontSizeInt == 0) {
                                ToastUtil.show(NewsDetailActivity.this, getResources()
                                            .getString(R.string.detail_cur_fontsize_smaill));
                            }
                        }
                    }
                    break;
            }
            // The event continues to the normal dispatch in every case, so pinches also reach the
            // WebView.
            return super.dispatchTouchEvent(ev);
        }

        /**
         * Straight-line distance between pointers 0 and 1, for example points (0,0) and (30,40)
         * are 50 apart.
         */
        private double fingerDistance(MotionEvent ev) {
            float sumX = ev.getX(0) - ev.getX(1);
            float sumY = ev.getY(0) - ev.getY(1);

            return Math.sqrt(sumX * sumX + sumY * sumY);
        }

        /**
         * Server counts replace the comment and praise numbers shown; a null bean leaves them as
         * they are.
         */
        @Override
        public void getArticleStatCount(ArticalStatCountBean articalStatCountBean) {
            if (articalStatCountBean != null) {
                commentNumTV.setText(articalStatCountBean.getCountDiscuss() + "");
                praiseNumTV.setText(articalStatCountBean.getCountPraise() + "");
            }
        }

        /**
         * Click handler for the bottom bar, error layout and voice bar; each action ignores rapid
         * repeats through DigitalModeUtil.isFastClick.
         */
        @OnClick({R.id.layoutError, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_comment_publish,
                R.id.img_btn_commont_viewer, R.id.img_detail_praise, R.id.img_detail_praise_cancle,
                R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.tv_detail_tts_play_pause_resume,
                R.id.icon_iv_voice, R.id.voice_layout_controller, R.id.voice_tv_acticletitle, R.id.voice_layout_controller_play_pause})
        public void onClick(View v) {
            switch (v.getId()) {
                // TTS button: start, pause or resume, then animate the voice bar.
                case R.id.tv_detail_tts_play_pause_resume:
                    if (!DigitalModeUtil.isFastClick()) {
                        ttsPlayController();
                        ViewAnimUtil.startAnim(layoutVoice);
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
                case R.id.img_btn_commont_viewer:
                    if (!DigitalModeUtil.isFastClick()) {
                        gotoCommentActivity(false);
                    }
                    break;
                case R.id.img_btn_comment_publish:
                    if (!DigitalModeUtil.isFastClick()) {
                        gotoCommentActivity(true);
                    }
                    break;
                // Praise is sent only while not yet praised; the cancel button calls
                // priseOperator(false), which only shows the already-praised toast.
                case R.id.img_detail_praise:
                    if (!DigitalModeUtil.isFastClick() && !isPraised) {
                        priseOperator(true);
                    }
                    break;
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
                // Error layout tap retries: spinner on, error cleared, data requested again.
                case R.id.layoutError:
                    if (!DigitalModeUtil.isFastClick()) {
                        setLoading(true);
                        loadError = false;
                        layoutError.setVisibility(View.GONE);
                        loadData();
                    }
                    break;
                // When background audio is ready the tap pauses or resumes it by passing an
                // AudioControlEvent to the default EventBus and telling the page the new state;
                // otherwise the tap drives TTS.
                case R.id.icon_iv_voice:
                    if (!DigitalModeUtil.isFastClick()) {
                        if (audioReady) {
                            if (voicePlaying) {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();
                                voicePlaying = false;

                                AudioControlEvent controlEvent = new AudioControlEvent();
                                controlEvent.pause = true;
                                EventBus.getDefault().d(controlEvent);
                                AudioDurationEvent event = new AudioDurationEvent();
                                event.flag = 1;
                                event.isCurPlaying = false;

                                if (newsTitle != null && !newsTitle.equalsIgnoreCase(AudioService.audioTitle)) {
                                    event.duration = "0";
                                } else {
                                    event.duration = AudioService.audioDuration;
                                }
                                updateAudioTime(event);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                                return;
                            }
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();//侧边栏音频波动效果
                            voiceAnimation.start();
                            voicePlaying = true;

                            AudioControlEvent controlEvent = new AudioControlEvent();
                            controlEvent.resume = true;
                            EventBus.getDefault().d(controlEvent);
                            AudioDurationEvent event = new AudioDurationEvent();
                            event.flag = 1;

                            if (newsTitle != null && !newsTitle.equalsIgnoreCase(AudioService.audioTitle)) {
                                event.isCurPlaying = false;
                                event.duration = "0";
                            } else {
                                event.isCurPlaying = true;
                                event.duration = AudioService.audioDuration;
                            }

                            updateAudioTime(event);
                            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            return;
                        }
                        // The animation follows the state before the toggle: a speaking reading
                        // stops the animation because the controller is about to pause it, and a
                        // paused one starts it.
                        if (newsDetail != null && pageReady) {
                            if (ttsSpeaking) {
                                if (ttsPaused) {
                                    voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                    voiceAnimation.stop();
                                } else {
                                    voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();//侧边栏音频波动效果
                                    voiceAnimation.start();
                                }
                            }
                        }
                        ttsPlayController();
                    }
                    break;
                // Opens the playing article only when this page is not it: newsTitle must be null
                // or differ from both nextNewsTitle and the service's title.
                case R.id.voice_tv_acticletitle:
                    if (!DigitalModeUtil.isFastClick()
                            && (newsTitle == null || !(newsTitle.equalsIgnoreCase(nextNewsTitle) || newsTitle.equalsIgnoreCase(AudioService.audioTitle)))
                            ) {
                        LogUtil.i("voiceArticleClick ", newsTitle + " : " + nextNewsTitle + " : " + AudioService.audioTitle);
                        // Without info from an audio event, the map is built from
                        // AudioService.currentNews; articleType 0 is added only when the article
                        // has related content, otherwise no type key is set.
                        if (curNewsDetailInfo == null && AudioService.currentNews != null) {
                            curNewsDetailInfo = new HashMap<>();
                            curNewsDetailInfo.put("countPraise", "" + AudioService.currentNews.countPraise);
                            curNewsDetailInfo.put("fileID", "" + AudioService.currentNews.fileId);
                            curNewsDetailInfo.put("title", "" + AudioService.currentNews.title);
                            curNewsDetailInfo.put("abstract", "" + AudioService.currentNews.attAbstract);
                            curNewsDetailInfo.put("version", "" + AudioService.currentNews.version);
                            curNewsDetailInfo.put("countPraise", "" + AudioService.currentNews.countPraise);
                            curNewsDetailInfo.put("countPraise", "" + AudioService.currentNews.countPraise);
                            curNewsDetailInfo.put("", "" + AudioService.currentNews.音频文件);
                            curNewsDetailInfo.put("voiceTitle", "" + AudioService.currentNews.音频标题);
                            if (AudioService.currentNews.getRelated() != null) {
                                curNewsDetailInfo.put("articleType", "0");
                            }
                        }
                        onClickArticleTitle(curNewsDetailInfo);
                    }
                    break;
                // Same pause, resume and TTS behaviour as the voice icon.
                case R.id.voice_layout_controller_play_pause:
                    if (!DigitalModeUtil.isFastClick()) {
                        if (audioReady) {
                            if (voicePlaying) {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();
                                voicePlaying = false;

                                AudioControlEvent controlEvent = new AudioControlEvent();
                                controlEvent.pause = true;
                                EventBus.getDefault().d(controlEvent);
                                AudioDurationEvent event = new AudioDurationEvent();
                                event.flag = 1;
                                event.isCurPlaying = false;

                                if (newsTitle != null && !newsTitle.equalsIgnoreCase(AudioService.audioTitle)) {
                                    event.duration = "0";
                                } else {
                                    event.duration = AudioService.audioDuration;
                                }
                                updateAudioTime(event);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                                return;
                            }
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();//侧边栏音频波动效果
                            voiceAnimation.start();
                            voicePlaying = true;

                            AudioControlEvent controlEvent = new AudioControlEvent();
                            controlEvent.resume = true;
                            EventBus.getDefault().d(controlEvent);
                            AudioDurationEvent event = new AudioDurationEvent();
                            event.flag = 1;

                            if (newsTitle != null && !newsTitle.equalsIgnoreCase(AudioService.audioTitle)) {
                                event.isCurPlaying = false;
                                event.duration = "0";
                            } else {
                                event.isCurPlaying = true;
                                event.duration = AudioService.audioDuration;
                            }

                            updateAudioTime(event);
                            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            return;
                        }
                        if (newsDetail != null && pageReady) {
                            if (ttsSpeaking) {
                                if (ttsPaused) {
                                    voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                    voiceAnimation.stop();
                                } else {
                                    voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();//侧边栏音频波动效果
                                    voiceAnimation.start();
                                }
                            }
                        }
                        ttsPlayController();
                    }

                    break;
                // Closing the bar: with background audio ready it hides the bar, closes playback
                // if running and clears audioReady; otherwise it hides the bar and stops TTS.
                case R.id.voice_layout_controller:
                    if (!DigitalModeUtil.isFastClick()) {
                        if (audioReady) {
                            hideVoiceLayer();
                            audioReady = false;
                            return;
                        }
                        layoutVoice.setVisibility(View.GONE);
                        stopTts();
                    }
                    break;
            }

        }

        /**
         * Opens an article from a map by its articleType: 0, 2 and 7 as news, 1 as images, 3 as a
         * topic, 4 and 8 as links and 6 as an activity; a type 4 item with a non-empty value under
         * timeLabelKey opens as an ask detail instead. Other types open nothing.
         */
        public void onClickArticleTitle(final HashMap<String, String> map) {
            final String articleType = MapParamUtil.getString(map, "articleType");
            if (map != null) {
                int columnID = this.columnID;
                String help = map.get(timeLabelKey);
                if (articleType.equalsIgnoreCase("4") && help != null && !"null".equalsIgnoreCase(help) && help.length() > 0) {
                    ArticleRouter.openAskDetail(mContext, map);
                } else {
                    if (articleType.equalsIgnoreCase("0") ||
                            articleType.equalsIgnoreCase("2")) {
                        ArticleRouter.openNewsDetail(mContext, map, columnID);
                    } else if (articleType.equalsIgnoreCase("1")) {
                        ArticleRouter.openImageDetail(mContext, map, columnID);
                    } else if (articleType.equalsIgnoreCase("3")) {
                        ArticleRouter.openTopicDetail(mContext, map, false);
                    } else if (articleType.equalsIgnoreCase("4")) {
                        ArticleRouter.openLinkDetail(mContext, map, articleType);
                    } else if (articleType.equalsIgnoreCase("6")) {
                        ArticleRouter.openActivityDetail(mContext, map);
                    } else if (articleType.equals("7")) {
                        ArticleRouter.openNewsDetail(mContext, map, columnID);
                    } else if (articleType.equals("8")) {
                        ArticleRouter.openLinkDetail(mContext, map, articleType);
                    }
                }
            }
        }

        /**
         * Main-thread handler that runs audioProgressUpdater.
         */
        Handler audioHandler = new Handler();

        // refreshes the audio progress bar every 100 ms while audio is active
        Runnable audioProgressUpdater = new Runnable() {
            // Each run copies the player position to the bar and reschedules itself only while
            // AudioService has a URL and a player and audioReady is true, so clearing audioReady
            // ends the chain; a failing position read is logged and the run still reschedules, and
            // onDestroy removes pending runs.
            @Override
            public void run() {
                if (AudioService.audioUrl != null && AudioService.mediaPlayer != null && audioReady) {
                    try {
                        audioPosition = AudioService.mediaPlayer.getCurrentPosition();
                        audioProgressBar.setProgress(audioPosition);
                    } catch (Exception e) {
                        try {
                            LogUtil.i("updateThread", "updateThread");
                        } catch (Exception ee) {
                            LogUtil.i("seekBar1", "error");
                            return;
                        }
                    }
                    try {
                        audioHandler.postDelayed(audioProgressUpdater, 100);
                    } catch (Exception e) {
                        LogUtil.i("seekBar1", "error");
                    }
                }
            }
        };

        /**
         * Map key whose non-empty value makes a type 4 item open as an ask detail.
         */
        private String timeLabelKey = "提问开始时间";

        /**
         * Hides the voice bar and, when the service reports playback, closes it through an
         * AudioControlEvent and clears voicePlaying.
         */
        private void hideVoiceLayer() {
            layoutVoice.setVisibility(View.GONE);

            if (AudioService.isPlaying(mContext)) {  //判断后台是否正在播放
                AudioControlEvent controlEvent = new AudioControlEvent();
                controlEvent.close = true;
                EventBus.getDefault().d(controlEvent);
                voicePlaying = false;
            }
        }

        /**
         * Consumes every touch on the voice bar so touches on it are not passed on.
         */
        @OnTouch({R.id.layout_voice})
        public boolean onTouchEvent(View v) {
            return true;
        }

        /**
         * Records the article as read only when reading records are enabled; the read-back is
         * logged.
         */
        private void markArticleRead() {
            if (ReadRecordHelper.isEnabled(mContext)) {
                ReadRecordHelper.markRead(mContext, newsId);
                boolean  isRead = ReadRecordHelper.isRead(mContext, newsId);
                LogUtil.d(TAG, TAG + "--isRead--" + isRead);
            }
        }

        /**
         * Account event on the main thread: a successful login writes the account into the page;
         * otherwise an account with uType above 0 and no mobile is sent to phone binding when
         * isMustBingPhone is 1.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(AccountEvent accountEvent) {
            if (accountEvent != null && accountEvent.loginSuccess) {
                syncUserToWeb();
            } else {
                Account accountInfo = getAccountInfo();
                if (accountInfo != null && accountInfo.getuType() > 0) {
                    Intent intent = new Intent();
                    if (getResources().getString(R.string.isMustBingPhone).equals("1") && StringUtil.isEmpty(accountInfo.getMobile())) {
                        intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        intent.putExtras(bundle);
                        intent.setClass(mContext, NewRegisterActivity2.class);
                        NewsDetailActivity.this.startActivity(intent);
                        ToastUtil.show(mContext, getResources().getString(R.string.please_bing_phone_msg));
                    }
                }
            }
        }

        /**
         * Sticky audio-duration event on the main thread, so EventBus can also deliver the last
         * such event on registration. The bar's maximum becomes durationInt, the page time is
         * updated when a duration is given, and article info in the event sets nextNewsTitle,
         * curNewsDetailInfo and the bar title and shows the bar.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void getAudioDuration(AudioDurationEvent audioDurationEvent) {
            audioProgressBar.setMax(audioDurationEvent.durationInt);
            if (audioDurationEvent != null && audioDurationEvent.duration.length() > 0) {
                updateAudioTime(audioDurationEvent);
            }

            if (audioDurationEvent.curNewsDetailInfo != null) {
                nextNewsTitle = audioDurationEvent.curNewsDetailInfo.get("title");
                LogUtil.i("refreshView 2 nextNewsTitle ", nextNewsTitle);
                curNewsDetailInfo = audioDurationEvent.curNewsDetailInfo;
                if (newsDetail != null && !StringUtil.isEmpty(newsDetail.音频标题)) {
                    voiceArticleTitle.setText(newsDetail.音频标题);
                } else {
                    voiceArticleTitle.setText(nextNewsTitle);
                }
                layoutVoice.setVisibility(View.VISIBLE);
                LogUtil.i("layoutVoice visible", "getAudioDuration");

                // When the reported article is not this page, the page is told it is not playing
                // but still gets the duration.
                if (newsTitle != null && !newsTitle.equalsIgnoreCase(nextNewsTitle)) {
                    AudioDurationEvent event = new AudioDurationEvent();
                    event.flag = 1;
                    event.isCurPlaying = false;
                    event.duration = audioDurationEvent.duration;
                    updateAudioTime(event);
                }

            }
        }

        /**
         * Hides the bar and resets the page time when a closePage event names the audio URL the
         * service holds, compared ignoring case.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void closeCurPageAudioController(AudioPlayEvent audioPlayEvent) {
            if (audioPlayEvent != null && audioPlayEvent.closePage && audioPlayEvent.audioUrl != null && audioPlayEvent.audioUrl.equalsIgnoreCase(AudioService.audioUrl)) {
                AudioDurationEvent event = new AudioDurationEvent();
                event.duration = "0";
                event.flag = 1;
                event.isCurPlaying = false;

                updateAudioTime(event);
                layoutVoice.setVisibility(View.GONE);
            }

        }

        /**
         * resetProgress zeroes the progress bar, and close hides the bar and clears audioReady,
         * which also stops audioProgressUpdater from rescheduling.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void closeCurPageAudioController(AudioControlEvent controlEvent) {
            if (controlEvent != null && controlEvent.resetProgress) {
                audioProgressBar.setProgress(0);
            }

            if (controlEvent != null && controlEvent.close) {
                layoutVoice.setVisibility(View.GONE);
                audioReady = false;
            }

        }

        /**
         * When a BackStateEvent reports a change, the page's subChangeTog is called.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void subFreshH5(EventMessages.BackStateEvent backStateEvent) {
            if (backStateEvent.changed) {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript: subChangeTog()");
                }
            }
        }

        /**
         * Exactly one of the collect and cancel buttons is visible; true means collected.
         */
        public void showCollectBtn(boolean show) {
            collectBtn.setVisibility(show ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        /**
         * Collecting saves with CommonArticleType and shows the cancel button only on success;
         * cancelling shows the collect button again when the cancel succeeded, with the same toast
         * either way. Analytics are sent only for collecting.
         */
        public void collectOperator(boolean isCollect) {
            if (isCollect) {
                boolean report = CollectManager.getInstance().collect(newsTitle, leftImageUrl, newsId + "", CommonArticleType);
                showCollectBtn(report);
                if (report) {
                    ToastUtil.show(mContext, getResources().getString(R.string.collect_success));
                } else {
                    ToastUtil.show(mContext, getResources().getString(R.string.collect_fail));
                }
                AnalyticsManager.getInstance().onCollect(columnFullName, "" + newsId);
            } else {
                boolean report = CollectManager.getInstance().cancelCollect(newsId + "");
                showCollectBtn(!report);
                ToastUtil.show(mContext, getResources().getString(R.string.collect_cancle));
            }
        }

        public void showPriseBtn(boolean havePrise) {
            praiseBtn.setVisibility(havePrise ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(havePrise ? View.VISIBLE : View.GONE);
        }

        /**
         * Praising records it locally, raises the shown count by one and reports it to analytics
         * and to the event endpoint with no callback; passing false changes nothing and only shows
         * the already-praised toast.
         */
        public void priseOperator(boolean priseOrCancle) {
            if (priseOrCancle) {
                isPraised = PraiseManager.getInstance().praise(newsId + "");
                showPriseBtn(isPraised);
                ToastUtil.show(mContext, getResources().getString(R.string.prise_sucess));
                praiseNumTV.setText((++praiseCount) + "");
                AnalyticsManager.getInstance().onPraise(columnFullName, newsId + "");
                HttpClient.getInstance().post(getEventUrl(), buildEventParams(newsId + ""), null);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.had_prise));
            }
        }


        /**
         * Shares a link built from the base URL with the article id and post_sid joined by an
         * underscore; nothing is shared while newsTitle is null or empty, and the share is
         * recorded before the panel opens.
         */
        public void shareShow() {
            String shareUrl = AppConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
            LogUtil.i("NewsDetailShareShow", newsTitle + shareSuffix);

            if (newsTitle != null && !newsTitle.equals("") && shareUrl != null && !shareUrl.equals("")) {
                ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).recordShare(columnFullName, newsId + "", "0", "3");
                ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).showShare(newsAbstract, newsTitle, "", leftImageUrl, shareUrl, mWebView);
            }
        }

        /**
         * Takes title, image, id and column from a simple detail and posts its praise count to the
         * view's queue when the view exists; a null detail is stored but changes nothing else.
         */
        public void setNewsSimpleDetail(NewsSimpleDetail newsSimpleDetail) {
            this.simpleDetail = newsSimpleDetail;

            if (newsSimpleDetail != null) {
                final NewsSimpleDetail detail = newsSimpleDetail;
                this.newsTitle = newsSimpleDetail.title;
                this.leftImageUrl = newsSimpleDetail.pic1;
                this.newsId = newsSimpleDetail.fileID;
                this.columnID = newsSimpleDetail.columnID;
                if (praiseNumTV != null) {
                    praiseNumTV.post(new Runnable() {
                        @Override
                        public void run() {
                            praiseNumTV.setText(detail.countPraise + "");

                        }
                    });
                }

            }
        }

        /**
         * Opens the link detail activity for the ad with article type 8 and discussion open.
         */
        private void openAdvDetail() {
            Intent localIntent = new Intent();
            Bundle localBundle = new Bundle();
            localBundle.putString("news_title", newsTitle);
            localBundle.putString("article_type", String.valueOf(8));
            localBundle.putInt("news_id", newsId);
            localBundle.putString("leftImageUrl", leftImageUrl);
            localBundle.putInt("discussClosed", 0);
            localIntent.putExtras(localBundle);
            localIntent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(localIntent);
        }

        //监听横竖屏的切换
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                    || newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            }
        }

        /**
         * Writes the logged-in account into the page in two UI-thread calls: clientCallHtml with
         * name, phone and uid, then postUserInfo with the payload from Account.getPostUserInfo
         * quoted as a JSON string. Each runs only while isLocalTemplateLoaded holds, so account
         * data goes only to the local template; without an account nothing is sent.
         */
        private void syncUserToWeb() {
            final Account accountInfo = getAccountInfo();
            if (accountInfo != null) {
                String jsonStr = JsonUtil.toJson(accountInfo);
                LogUtil.i("newsdetail loadHtmlActiveAlertDialog:", jsonStr);
                String uname = StringUtil.isEmpty(accountInfo.getFullName()) ? "" : accountInfo.getFullName();
                String mphone = accountInfo.getMobile();
                final int uid = accountInfo.getUid();
                final String name = uname;
                final String phone = mphone;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLocalTemplateLoaded()) {
                            return;
                        }
                        LogUtil.i("newsdetail runOnUiThread:", name + " : " + phone + " : " + uid);
                        mWebView.loadUrl("javascript: clientCallHtml('" + name + "','" + phone + "','" + uid + "')");
                    }
                });


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLocalTemplateLoaded()) {
                            return;
                        }
                        SharedPreferences preferences = getSharedPreferences("user_info", 0);
                        // The stored password defaults to 0 when none was saved.
                        String password = preferences.getString("password", "0");
                        String userInfoString = Account.getPostUserInfo(accountInfo, password);
                        mWebView.loadUrl("javascript: postUserInfo(" + org.json.JSONObject.quote(userInfoString) + ")");
                    }
                });
            }


        }

        /**
         * True only when the WebView's current URL has no scheme or the file scheme, and its path
         * starts with the template directory and contains no '..'. A file URL under the template
         * directory passes; an https page or a path stepping out with '..' fails.
         */
        private boolean isLocalTemplateLoaded() {
            if (mWebView == null) {
                return false;
            }
            String current = mWebView.getUrl();
            if (current == null) {
                return false;
            }
            Uri uri = Uri.parse(current);
            String scheme = uri.getScheme();
            String path = uri.getPath();
            String templateDir = getApplicationContext().getFilesDir() + "/NewsReader/localClientTemplate/";
            return (scheme == null || "file".equalsIgnoreCase(scheme))
                    && path != null && path.startsWith(templateDir) && !path.contains("..");
        }

        /**
         * Serialises the event with AudioDurationEvent.objectToString and passes it to the page's
         * audioContrl on the UI thread; the flag, isCurPlaying and duration the caller set are
         * what the page receives.
         */
        private void updateAudioTime(final AudioDurationEvent event) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("loadHtmlAudioTime", "load start");
                    mWebView.loadUrl("javascript: " + "audioContrl('" + AudioDurationEvent.objectToString(event) + "')");
                    LogUtil.i("loadHtmlAudioTime", "load end");
                }
            });
        }
    }

}
