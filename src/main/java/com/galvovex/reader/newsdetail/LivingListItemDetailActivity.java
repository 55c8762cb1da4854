/*
 * Runs the detail screen for one live broadcast: a video area on top, played through a
 * PLVideoTextureView, and a two-page ViewPager holding a live-feed fragment and a comment list.
 * readArguments fills seeLiving and extras, then initViews and initData set up the player, the
 * fragments, visit records and the tipper list. Sticky LiveEvent posts handled in setHeaderInfo
 * decide whether the top shows a cover, a not-started panel, a refresh overlay, a live stream or a
 * recording. Flags such as isPlayStarted, playStatus, isFullScreen and isActivityPaused are shared
 * by click handlers, player listeners, two Handlers and lifecycle callbacks, and tipping and start
 * reminders hang off the same screen.
 */
package com.galvovex.reader.newsdetail;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.reader.R;
import com.galvovex.reader.ReaderApplication;
import com.galvovex.reader.app.AppConfig;
import com.galvovex.reader.app.ShareHelper;
import com.galvovex.reader.base.CommentBaseActivity;
import com.galvovex.reader.comment.presenter.CommentCommitPresenter;
import com.galvovex.reader.comment.ui.CommentInputDialog;
import com.galvovex.reader.comment.ui.CommentListFragment;
import com.galvovex.reader.common.ReadRecordHelper;
import com.galvovex.reader.common.reminder.ReminderBean;
import com.galvovex.reader.common.reminder.ReminderManager;
import com.galvovex.reader.common.reminder.ReminderManager2;
import com.galvovex.reader.home.util.SignUtil;
import com.galvovex.reader.memberCenter.ui.NewLoginActivity;
import com.galvovex.reader.newsdetail.bean.LivingResponse;
import com.galvovex.reader.newsdetail.bean.SeeLiving;
import com.galvovex.reader.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.reader.newsdetail.model.LiveEvent;
import com.galvovex.reader.newsdetail.model.LiveStatsManager;
import com.galvovex.reader.pay.PayCommentBean;
import com.galvovex.reader.pay.presenter.PayPresenter;
import com.galvovex.reader.pay.ui.MyPayCommentActivityK;
import com.galvovex.reader.pay.view.PayUserListListener;
import com.galvovex.reader.util.DateUtil;
import com.galvovex.reader.util.DensityUtil;
import com.galvovex.reader.util.PlayerUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.NetworkUtil;
import com.galvovex.reader.util.StatusBarUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.view.RatioFrameLayout;
import com.galvovex.reader.welcome.beans.ConfigResponse;
import com.galvovex.reader.widget.CustomToast;
import com.galvovex.reader.widget.TypefaceTextView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pingplusplus.android.PingppLog;
import com.pingplusplus.libone.PaymentHandler;
import com.pingplusplus.libone.PingppOne;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.g;

/**
 * 直播详情页
 */
@MLinkRouter(keys = {"newaircloud4"})
public class LivingListItemDetailActivity extends CommentBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PayUserListListener {

    /**
     * 支付签名使用的密钥
     */
    private static String signKey = "";

    // Static, so the value outlives this activity and is shared by every instance of it. It
    // becomes false when the user fades the description out and true when they fade it back in.
    // setHeaderInfo reads it to decide whether a status-1 event, or an empty description, should
    // run the fade-out.
    public static boolean isClickShowLiveDes = true;

    @Bind(R.id.see_list_item_detail_header)
    RelativeLayout seeListItemDetailHeader;
    @Bind(R.id.see_list_item_detail_back)
    ImageView seeListItemDetailBack;
    @Bind(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @Bind(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @Bind(R.id.see_list_item_detail_comment)
    ImageView seeListItemDetailComment;
    @Bind(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;
    @Bind(R.id.see_list_item_detail_fragment_content)
    FrameLayout seeListItemDetailFragmentContent;
    @Bind(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;
    @Bind(R.id.see_list_item_detail_tv_pay)
    TextView seeListItemDetailTvPay;
    @Bind(R.id.see_list_item_detail_lay_user)
    LinearLayout seeListItemDetailLayUser;
    @Bind(R.id.see_list_item_detail_iv_user)
    ImageView seeListItemDetailIvUser;
    @Bind(R.id.media_controller)
    RelativeLayout media_controller;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_join_count)
    TextView tv_join_count;
    @Bind(R.id.tv_start_time)
    TextView tv_start_time;
    @Bind(R.id.ll_live_order)
    LinearLayout llLiveOrder;
    @Bind(R.id.tv_live_order)
    TextView tvLiveOrder;
    @Bind(R.id.rf_top_living)
    RatioFrameLayout rf_top_living;
    // Built in initData with whatever startTime holds at that moment, which is null until an event
    // has arrived. setHeaderInfo later passes the real start time through updateAlarmTime while
    // alarmDate is still null.
    private LiveReminderClickListener startAlertListener;

    /**
     * 播放画面
     */
    @Bind(R.id.plVideoTextureView)
    PLVideoTextureView plVideoTextureView;

    /**
     * 全屏按钮
     */
    @Bind(R.id.fl_full_screen)
    FrameLayout fl_full_screen;

    @Bind(R.id.iv_full_screen)
    ImageView iv_full_screen;
    @Bind(R.id.img_live_desc_show)
    ImageView img_live_desc_show;
    // Description text from the latest LiveEvent. The toggle button writes it back into the
    // description view on both hide and show, so that view always shows the newest event's text.
    private String liveDescription;
    // Both animations are created in initData and last 500 ms. The fade-out's listener sets the
    // description view to GONE and deselects the toggle when it ends, so every caller that starts
    // it relies on that listener to finish hiding the view.
    AlphaAnimation fadeInAnimation;
    AlphaAnimation fadeOutAnimation;

    /**
     * 播放暂停按钮
     */
    @Bind(R.id.fl_live_play)
    FrameLayout fl_live_play;

    @Bind(R.id.iv_live_play)
    ImageView iv_live_play;

    @Bind(R.id.rl_live_top_info)
    RelativeLayout rlLiveTopInfo;

    @Bind(R.id.see_list_item_detail__living_fragment__header_bg)
    ImageView ivLiveHeader;
    @Bind(R.id.iv_header_top)
    ImageView ivHeaderTop;
    @Bind(R.id.layout_des)
    LinearLayout layout_des;
    @Bind(R.id.see_list_item_detail__living_fragment__header_title)
    TextView tvLiveDescription;
    @Bind(R.id.layout_living_content)
    public LinearLayout layoutLivingContent;
    @Bind(R.id.layout_error)
    public LinearLayout layoutError;
    @Bind(R.id.tv_live_title)
    TextView tv_live_title;
    /**
     * 直播状态
     */
    @Bind(R.id.tv_live_top_info_status)
    TypefaceTextView tvLiveTopInfoStatus;
    /**
     * 视频播放暂停，后退播放进度条控件：seekBar
     */
    @Bind(R.id.mediacontroller_progress)
    SeekBar mediacontroller_progress;
    /**
     * 视频播放时长
     */
    @Bind(R.id.tv_live_totalTime)
    TextView tv_live_totalTime;
    /**
     * 视频播放当前时间点
     */
    @Bind(R.id.tv_live_startTime)
    TextView tv_live_startTime;
    @Bind(R.id.layout_live_video)
    FrameLayout layout_live_video;
    @Bind(R.id.layout_live_time)
    LinearLayout layout_live_time;
    @Bind(R.id.layout_live_title)
    RelativeLayout layout_live_title;
    @Bind(R.id.layout_live_notstart)
    RelativeLayout layout_live_notstart;
    @Bind(R.id.tv_live_joinnum)
    TextView tv_live_joinnum;
    @Bind(R.id.btn_startAlert)
    TextView btn_startAlert;
    @Bind(R.id.btn_refresh_start)
    TextView btnRefreshStart;
    @Bind(R.id.layout_live_refresh)
    RelativeLayout layoutLiveRefresh;
    @Bind(R.id.img_refresh_bg)
    ImageView imgRefreshBg;
    // Holds the very Bundle object passed to readArguments, not a new one. initFragments adds
    // comment-list keys to it and hands it to CommentListFragment as that fragment's arguments.
    private Bundle extras;
    private CommentListFragment commentFragment;
    private String coverUrl;
    // Never null after readArguments. Its fileId and linkID are parsed with Integer.valueOf in
    // several places, so both must hold decimal integer text or a NumberFormatException is thrown.
    private SeeLiving seeLiving;
    private DetailLivingFragment livingFragment;
    // Serves the two entries of fragments. Because it is created after initFragments has filled
    // that list, getCount reports 2 from the start.
    private LivePagerAdapter pagerAdapter;
    @Bind(R.id.tv_refresh_alert)
    TextView tvRefreshAlert;
    private boolean extraFlag = false;
    // Section name forwarded to the comment fragment, to the share event and to the show and back
    // analytics calls.
    public String columnFullName;
    // Found in initViews and handed to the player as its buffering indicator. It is also shown or
    // hidden directly around retries, errors, refreshes and the various playStatus branches.
    private View loadingView;

    // Reloads the comment list whenever the base class reports the screen visible again.
    // commentFragment stays null until initFragments runs, hence the check.
    @Override
    protected void onUserVisible(boolean isVisibleFirst) {
        if (commentFragment != null) {
            commentFragment.reloadComments();
        }
    }

    /**
     * 是否是通过我的评论列表点击回溯到该评论模块
     */
    private boolean isMyComment = false;

    // 直播是否开始播放的标志位
    private boolean isPlayStarted = false;
    // 重连次数
    private int mediaRetryCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.living_list_item_detail_activity_land;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Gets the ActionBar title for this activity
     *
     * @return The ActionBar title for this activity
     */
    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.special_living);
    }

    /**
     * 读取传入的参数
     *
     * @param arguments The Bundle that is passed to this class to obtain information from.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        // Since extras refers to the same object, anything initFragments puts into it also changes
        // this arguments bundle.
        extras = arguments;
        seeLiving = (SeeLiving) arguments.getSerializable("seeLiving");
        // A missing seeLiving is replaced with an empty instance so later field reads don't hit a
        // null reference. Its ids then keep the class defaults unless a link id arrives below.
        if (null == seeLiving) {
            seeLiving = new SeeLiving();
        }
        String magic_window_id = getIntent().getStringExtra("magic_window_id");

        // A link-id extra overrides both linkID and fileId. It is ignored when null, empty, or
        // equal to the text null in any letter case.
        if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0) {
            seeLiving.linkID = magic_window_id;
            seeLiving.fileId = magic_window_id;
        }

        isMyComment = arguments.getBoolean("isMyComment");
        extraFlag = arguments.getBoolean("");
        columnFullName = arguments.getString("columnFullName");
        // Initial stream address. setHeaderInfo later replaces it with rtmpUrl for playStatus 2 or
        // playbackUrl for playStatus 3, and mainHandler replays whatever it holds at retry time.
        liveUrl = arguments.getString("liveVidoUrl");
    }

    /**
     * Replaces the content of this activity from a given layoutResId.
     *
     * @param layoutResId The layout resource ID to use for this activity.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        // The status-bar tint is applied only above API 19. On older releases the call is skipped
        // entirely.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 255);
        }
    }

    /**
     * 初始化直播画面，用于播放直播流
     */
    private void setupPlayer() {

        // 1 -> hw codec enable, 0 -> disable
        int codec = getIntent().getIntExtra("mediaCodec", getPhoneMediaDecode() ? 1 : 0);
        // Set some option
        AVOptions options = new AVOptions();

        // The result of this read is discarded, so the liveStreaming extra has no effect on the
        // options.
        getIntent().getIntExtra("liveStreaming", 1);
        // Written as 90 * 1000, which is 90 000 and equals 90 seconds when read as milliseconds.
        options.setInteger("timeout", 90 * 1000);

        // Receives 1 or 0 from the mediaCodec extra when present. Otherwise it comes from
        // getPhoneMediaDecode.
        options.setInteger("mediacodec", codec);

        plVideoTextureView.setAVOptions(options);

        // Aspect mode 3 is the starting value. videoSizeListener switches to 1 for tall videos and
        // back to 3 otherwise, and leaving full screen restores the same pair based on isPortrait.
        plVideoTextureView.setDisplayAspectRatio(3);

        // Each player callback is routed to one of the listener fields declared further down.
        // Those listeners drive isPortrait, isVideoRendering, the progress loop and the error
        // overlay.
        plVideoTextureView.setOnVideoSizeChangedListener(videoSizeListener);

        plVideoTextureView.setOnInfoListener(infoListener);
        plVideoTextureView.setOnCompletionListener(completionListener);
        plVideoTextureView.setOnErrorListener(errorListener);
        plVideoTextureView.setOnBufferingUpdateListener(bufferingListener);
        plVideoTextureView.setOnSeekCompleteListener(seekCompleteListener);
        // Both calls keep the display awake while video is showing. The first applies only during
        // playback, the second whenever this view is on screen.
        plVideoTextureView.setScreenOnWhilePlaying(true);
        plVideoTextureView.setKeepScreenOn(true);
    }

    /**
     * 判断当前手机是否能使用硬解编码
     */
    public boolean getPhoneMediaDecode() {
        // Result stays false unless some MediaCodec element's first attribute passes the prefix
        // checks below, the last of which rejects names starting with OMX.google. A missing or
        // unreadable file, or any exception while parsing, also leaves it false.
        boolean isSupport = false;

        File mediaFile = new File("/system/etc/media_codecs.xml");
        FileInputStream inputStream = null;
        try {
            // A failure to open the file is swallowed. inputStream then stays null, parsing is
            // skipped and the method returns false.
            inputStream = new FileInputStream(mediaFile);
        } catch (Exception e) {
        }

        if (inputStream != null) {

            try {

                XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
                XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
                // 设置输入流 并指明编码方式
                xmlPullParser.setInput(inputStream, "UTF-8");

                // Standard pull loop: getName is read for the current event before the switch, and
                // next() at the bottom advances. Only START_TAG events are inspected; every other
                // event type falls through unchanged.
                int eventType = xmlPullParser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {

                    String nodeName = xmlPullParser.getName();
                    switch (eventType) {

                        case XmlPullParser.START_TAG:

                            // 解析item 获取属性值
                            if ("MediaCodec".equals(nodeName)) {

                                // Index 0 takes the element's first attribute whatever its name.
                                // The check below therefore assumes the codec name is listed first
                                // on each MediaCodec element.
                                String attributeValue = xmlPullParser.getAttributeValue(0);
                                Log.i("", attributeValue);

                                if (attributeValue.startsWith("")) {

                                    if (!attributeValue.startsWith("OMX.google.")) {
                                        isSupport = true;
                                    }
                                }
                            }
                            break;

                        case XmlPullParser.END_TAG:

                            break;

                    }

                    // 手动的触发下一个事件
                    eventType = xmlPullParser.next();
                }

            } catch (Exception e) {

            }

        }
        return isSupport;
    }

    // True while the user drags the seek bar. It makes updateProgress return at once and stops
    // progressHandler from rescheduling, so the thumb is not pulled back mid-drag.
    private boolean isSeeking;
    /**
     * 用户是否手动点击了刷新
     */
    private boolean userRequestedRefresh = false;
    // Set by videoSizeListener from the video's width-to-height ratio. It picks the full-screen
    // orientation and ratio and the aspect mode restored on exit, and onDestroy resets it to
    // false.
    private boolean isPortrait = false;
    /**
     * 重试连接
     */
    private void retryPlayback() {
        // Shows the reconnect toast and spinner, then schedules message 1 on mainHandler after 500
        // ms. If mainHandler finds no network it calls back here, so while offline, not paused and
        // with PlayerUtil available, a retry repeats about every half second.
        ToastUtil.show(LivingListItemDetailActivity.this, getResources().getString(R.string.live_repeat_connection));
        loadingView.setVisibility(View.VISIBLE);
        // Passing null removes every pending message and runnable, so at most one retry is queued
        // even if taps or error loops call this repeatedly.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.sendMessageDelayed(mainHandler.obtainMessage(1), 500);
    }

    @Override
    public void leftMoveEvent() {

    }

    // A right swipe reported by the base class closes the screen. The matching left swipe does
    // nothing.
    @Override
    public void rightMoveEvent() {
        finish();
    }

    /**
     * 是否禁用滑动返回
     *
     * @return {@code true} if swipe-back should be disabled; {@code false} otherwise.
     */
    @Override
    protected boolean isSwipeBackDisabled() {
        // Returning false keeps swipe-back enabled on this screen.
        return false;
    }

    /**
     * 初始化视图和事件监听
     */
    @Override
    protected void initViews() {
        // Registers setHeaderInfo for sticky LiveEvent posts. Because the subscription is sticky,
        // an event posted before this call is still delivered on registration. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        commitCommentPresenterIml = new CommentCommitPresenter(this);
        loadingView = findViewById(R.id.LoadingView);
        // The player itself toggles loadingView while it buffers. The rest of this class also sets
        // it directly in the overlay and error paths.
        plVideoTextureView.setBufferingIndicator(loadingView);

        // The top video frame and the header stay hidden until setHeaderInfo receives the first
        // event and makes both visible.
        rf_top_living.setVisibility(View.GONE);
        seeListItemDetailHeader.setVisibility(View.GONE);

        rf_top_living.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the video toggles the controller and title. While playStatus is 0 or 1
                // (playback not started) they are not shown. Showing them starts a 5-second
                // auto-hide countdown, and hiding them cancels it. isControllerHidden starts false
                // and is also set true when the countdown completes.
                if (isControllerHidden) {
                    if (playStatus == 0 || playStatus == 1)
                        return false;

                    // 点击直播列表弹出标题等
                    media_controller.setVisibility(View.VISIBLE);
                    layout_live_title.setVisibility(View.VISIBLE);
                    isControllerHidden = false;
                    isAutoHidePushMenu(true, 5);
                } else {
                    // 直接隐藏等
                    media_controller.setVisibility(View.GONE);
                    layout_live_title.setVisibility(View.GONE);
                    isAutoHidePushMenu(false, 0);
                    isControllerHidden = true;
                }

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
        mediacontroller_progress.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    protected void initData() {
        // Alpha runs from 0 to 1 for the fade-in and from 1 to 0 for the fade-out, each over 500
        // ms.
        fadeInAnimation = new AlphaAnimation(0,1);
        fadeInAnimation.setDuration(500);
        fadeOutAnimation = new AlphaAnimation(1,0);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_live_desc_show.setSelected(false);
                tvLiveDescription.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The player is configured here, in initData, and setHeaderInfo uses the same view later
        // to set paths and start playback.
        setupPlayer();

        // Marks the live tab as selected to match the ViewPager's initial page 0.
        seeListItemDetailBtnLiving.setSelected(true);
        // 初始化碎片
        initFragments();

        // With only two pages, a limit of 1 keeps both fragments alive while either page is shown.
        viewpagerDetailFragmentContent.setOffscreenPageLimit(1); // 设置预加载页面的数量
        viewpagerDetailFragmentContent.addOnPageChangeListener(this);
        // Created after initFragments has filled fragments, because the adapter reads that list
        // for its count and its pages.
        pagerAdapter = new LivePagerAdapter(getSupportFragmentManager());
        viewpagerDetailFragmentContent.setAdapter(pagerAdapter);

        // fileId is parsed with Integer.valueOf here. Non-numeric text throws
        // NumberFormatException before any further setup runs.
        commitJifenUserBehavior(Integer.valueOf(seeLiving.fileId));

        // Adds fileId to the reading history only when ReadRecordHelper reports history enabled.
        saveLiveRecord();
        LiveStatsManager.getInstance().updateCount(seeLiving.fileId + "", "0", "0", "0");

        commitDataShowAnalysis(columnFullName, seeLiving.fileId);

        // 添加直播监听提醒开始按钮
        startAlertListener = new LiveReminderClickListener(btn_startAlert,startTime,seeLiving.fileId,seeLiving.title);
        btn_startAlert.setOnClickListener(startAlertListener);
        // The button label reflects whether a reminder is already stored for this fileId, so
        // reopening the screen shows the set state.
        if(!ReminderManager2.hasReminder(mContext,Integer.valueOf(seeLiving.fileId))){
            btn_startAlert.setText(getResources().getString(R.string.live_start_alert));
        }else {
            btn_startAlert.setText(getResources().getString(R.string.live_started_alert));
        }

        //加载打赏的用户列表
        payPresenter = new PayPresenter(this);
        payPresenter.loadPayUserList(seeLiving.fileId, payCategory + "");
    }

    private void initFragments() {
        // 1. 新建直播的碎片
        livingFragment = new DetailLivingFragment();
        // b1 goes only to the live fragment and carries seeLiving and fileId. The activity's
        // extras bundle is what the comment fragment receives.
        Bundle b1 = new Bundle();
        b1.putSerializable("seeLiving", seeLiving);
        b1.putString("", seeLiving.fileId);
        // These puts go into extras, not b1, so they reach only the comment fragment. newsid,
        // sourceType, articleType and topic are written again below with the same values. linkID
        // must be integer text for Integer.valueOf.
        extras.putInt("newsid", Integer.valueOf(seeLiving.linkID));
        extras.putInt("sourceType", 1);
        extras.putInt("articleType", 6);
        extras.putString("topic", seeLiving.title);
        livingFragment.setArguments(b1);

        // List order defines the pages: index 0 is the live feed and index 1 the comments.
        // onClick, onPageSelected, onPageScrolled and selectTab all assume that order.
        fragments.add(livingFragment);

        // 2. 新建评论的碎片
        commentFragment = new CommentListFragment();
        extras.putBoolean("showSubmitFrame", true);
        extras.putBoolean("canReply", false);
        extras.putInt("newsid", Integer.valueOf(seeLiving.linkID));
        extras.putString("livingaid", seeLiving.fileId);
        extras.putInt("sourceType", 1);
        extras.putInt("articleType", 6);
        extras.putString("topic", seeLiving.title);
        extras.putString("columnFullName", columnFullName);
        // Arguments are set before the adapter adds the fragment, as fragments require.
        commentFragment.setArguments(extras);

        fragments.add(commentFragment);
    }

    /**
     * The {@link java.util.ArrayList fragments} used in the {@link android.support.v4.view.ViewPager} class
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    // Tracks the tab last chosen by a tab button. Swiping does not change it, so a second tap on
    // the same button refreshes that tab's content.
    private boolean isLivingTab = true;

    // Copied from liveStream.playStatus when stream setup runs in setHeaderInfo. Its default is 0,
    // so until then the controller toggle and the onPause/onResume player calls are skipped just
    // as for the not-started values 0 and 1.
    private int playStatus;


    /**
     * This method should contain all the onClickListener for buttons, latyout, etc...
     *
     * @param view View
     */
    @OnClick({
            R.id.see_list_item_detail_btn_living, R.id.see_list_item_detail_btn_discussing, R.id.see_list_item_detail_back,
            R.id.see_list_item_detail_comment, R.id.see_list_item_detail_share, R.id.ll_live_order, R.id.see_list_item_detail_tv_pay,
            R.id.see_list_item_detail_lay_user, R.id.fl_live_play, R.id.fl_full_screen, R.id.layout_error, R.id.layout_live_refresh, R.id.iv_back, R.id.img_live_desc_show
    })
    @Override
    public void onClick(View view) {
        // One handler serves every id listed in the @OnClick annotation, branching on the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.see_list_item_detail_btn_living:
                // Switches to page 0. If the live tab was already the last one tapped, the live
                // list is refreshed.
                selectTab(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 0);

                viewpagerDetailFragmentContent.setCurrentItem(0);

                if (isLivingTab) {
                    livingFragment.refreshList();
                }
                isLivingTab = true;
                break;
            case R.id.see_list_item_detail_btn_discussing:
                selectTab(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 1);
                viewpagerDetailFragmentContent.setCurrentItem(1);
                if (!isLivingTab) {// 如果之前就在这个tab上,再次点击的时候进行刷新
                    // refreshIfAtTop is called only when the comment tab was already the last one
                    // tapped.
                    commentFragment.refreshIfAtTop();
                }
                isLivingTab = false;
                break;
            case R.id.see_list_item_detail_back:
                finish();
                break;
            case R.id.see_list_item_detail_comment:
                Intent intent = new Intent();
                showCommentComit(false);
                mMyBottomSheetDialog.show();
                break;
            case R.id.see_list_item_detail_share:
                shareShow();
                break;
            case R.id.ll_live_order:
                // Passes the current sort flag, which updateLiveOrderInfo keeps in step with the
                // label.
                livingFragment.changeOrder(isDesc);
                break;
            case R.id.see_list_item_detail_tv_pay: //弹出打赏金额对话框
                showPayDialog();
                break;
            case R.id.see_list_item_detail_lay_user: //添加评论
                showCommentInput();
                break;
            case R.id.fl_live_play:
                // While playing, pauses, shows the play icon and starts a progress refresh so the
                // time labels show the paused position. Otherwise restarts the 5-second auto-hide,
                // resumes and shows the pause icon. isProgressUpdating becomes true in both
                // branches.
                if (plVideoTextureView.isPlaying()) {
                    plVideoTextureView.pause();
                    iv_live_play.setBackgroundResource(R.drawable.icon_live_play);
                    isProgressUpdating = true;
                    updateProgress();
                    // progressHandler reschedules itself every 200 ms while isProgressUpdating is
                    // true and no drag is in progress.
                    progressHandler.sendEmptyMessage(PROGRESS_REFRESH);
                } else {
                    isAutoHidePushMenu(true, 5);
                    plVideoTextureView.start();
                    iv_live_play.setBackgroundResource(R.drawable.icon_live_pause);
                    isProgressUpdating = true;
                }
                break;
            case R.id.fl_full_screen:
                LogUtil.info("iv_full_screen", isFullScreen + "，isPortrait：" + isPortrait);
                // Full-screen toggling only acts after the player has reported that rendering
                // started. Before that, taps do nothing.
                if (isVideoRendering) {
                    if (!isFullScreen) {
                        rlLiveTopInfo.setVisibility(View.GONE);
                        isFullScreen = true;

                        // Metrics are read before the orientation request, so they describe the
                        // screen as it is now.
                        DisplayMetrics displayMetrics = getWindowMetric();

                        float ratio;
                        // For a tall video the ratio is width over height; otherwise height over
                        // width. On a 1080×1920 portrait screen a tall video gives 1080/1920 =
                        // 0.5625 and a wide one gives 1920/1080 ≈ 1.778.
                        if (isPortrait) {
                            ratio = (float) displayMetrics.widthPixels / displayMetrics.heightPixels;
                        } else {
                            ratio = (float) displayMetrics.heightPixels / displayMetrics.widthPixels;
                        }
                        iv_full_screen.setBackgroundResource(R.drawable.icon_live_nofull_screen);

                        plVideoTextureView.setDisplayAspectRatio(2);// 全屏画面适应屏幕

                        LogUtil.info("isFullScreen ", ratio + " " + displayMetrics.heightPixels + " " + displayMetrics.widthPixels);

                        // The container gets the computed ratio and the screen height converted
                        // from pixels to dp, then orientation follows the video's shape.
                        rf_top_living.setRatioWithHeight(ratio, DensityUtil.px2dip(this, displayMetrics.heightPixels));
                        setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        //隐藏状态栏
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        rlLiveTopInfo.setVisibility(View.VISIBLE);
                        isFullScreen = false;
                        iv_full_screen.setBackgroundResource(R.drawable.icon_live_full_screen);

                        DisplayMetrics displayMetrics = getWindowMetric();

                        // Leaving full screen uses a fixed 1.778, which is about 16:9, with the
                        // screen width in dp, then forces portrait. The same sequence is repeated
                        // in onKeyDown for the back key, so the two must be changed together.
                        float ratio = 1.778f;
                        LogUtil.info("isFullScreen ", ratio + " " + displayMetrics.heightPixels + " " + displayMetrics.widthPixels);

                        rf_top_living.setRatioWithHeight(ratio, DensityUtil.px2dip(this, displayMetrics.widthPixels));

                        if(isPortrait){
                            plVideoTextureView.setDisplayOrientation(0);
                            plVideoTextureView.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                        }

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//退出全屏设置屏幕竖屏

                        // Restores the same aspect mode that videoSizeListener chose: 1 for tall
                        // videos, 3 otherwise.
                        plVideoTextureView.setDisplayAspectRatio(isPortrait ? 1 : 3);
                        //显示状态栏
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_live_refresh:
                LogUtil.debug(TAG, TAG + ",live_refresh:111111");
                // Once set, setHeaderInfo no longer stops at the non-Wi-Fi warning, so this tap
                // also means "play over mobile data". Nothing resets it.
                userRequestedRefresh = true;

                loadingView.setVisibility(View.VISIBLE);
                // When the stream was reported disabled, clearing isPlayStarted and reloading the
                // live fragment lets the next LiveEvent run stream setup again. Otherwise the
                // fragment reloads and the current liveUrl is retried after 500 ms.
                if (isDisabled) {
                    if (livingFragment != null) {
                        layoutLiveRefresh.setVisibility(View.GONE);

                        isPlayStarted = false;
                        livingFragment.onRefresh();
                    }
                    break;
                }

                livingFragment.onRefresh();
                layoutLiveRefresh.setVisibility(View.GONE);

                retryPlayback();
                break;
            case R.id.img_live_desc_show:
                // Hiding starts the fade-out, and its end listener sets the view to GONE. Until
                // then the view is still VISIBLE, so another tap during the 500 ms takes this hide
                // branch again. The static DetailLivingFragment.isDescHidden is read by
                // setHeaderInfo.
                if(tvLiveDescription.getVisibility() == View.VISIBLE){
                    isClickShowLiveDes = false;
                    tvLiveDescription.clearAnimation();
                    tvLiveDescription.startAnimation(fadeOutAnimation);
                    tvLiveDescription.setText(liveDescription);
                    img_live_desc_show.setSelected(false);

                    DetailLivingFragment.isDescHidden = true;
                }else if(tvLiveDescription.getVisibility() == View.GONE){
                    DetailLivingFragment.isDescHidden = false;
                    isClickShowLiveDes = true;
                    // Click handlers run on the UI thread, so runOnUiThread executes this block
                    // immediately rather than queuing it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvLiveDescription.setText(liveDescription);
                            tvLiveDescription.clearAnimation();
                            tvLiveDescription.startAnimation(fadeInAnimation);
                            tvLiveDescription.setVisibility(View.VISIBLE);
                        }
                    });
                    img_live_desc_show.setSelected(true);
                }
                break;
            case R.id.layout_error:
                LogUtil.debug(TAG, TAG + ",live_refresh:000000");
                // Hides the error panel and, when the live fragment exists, clears isPlayStarted
                // and reloads it. The LiveEvent that follows decides what is shown next.
                layoutError.setVisibility(View.GONE);
                if (livingFragment != null) {
                    layoutLiveRefresh.setVisibility(View.GONE);

                    isPlayStarted = false;
                    livingFragment.onRefresh();
                }
                break;
        }
    }

    // Stream info from the most recent full LiveEvent. In setHeaderInfo, null selects the
    // cover-image path and non-null the playback path.
    LivingResponse.MainEntity.LiveStream liveStream;

    /**
     * Marks the corresponding tab as selected when the current page changes.
     *
     * @param position The new selected page's position.
     */
    @Override
    public void onPageSelected(int position) {
        // Keeps the tab buttons in step with swipes, using the same selected state and backgrounds
        // as selectTab.
        if (position == 0) {
            seeListItemDetailBtnLiving.setSelected(true);
            seeListItemDetailBtnDiscussing.setSelected(false);
            seeListItemDetailBtnLiving.setBackgroundResource(R.drawable.shape_rectangle_bottom);
            seeListItemDetailBtnDiscussing.setBackgroundResource(R.drawable.md_transparent);
        } else if (position == 1) {
            seeListItemDetailBtnLiving.setSelected(false);
            seeListItemDetailBtnDiscussing.setSelected(true);
            seeListItemDetailBtnDiscussing.setBackgroundResource(R.drawable.shape_rectangle_bottom);
            seeListItemDetailBtnLiving.setBackgroundResource(R.drawable.md_transparent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The position reported here is the leftmost visible page. The sort control therefore
        // stays visible throughout a drag away from page 0 and is hidden only once page 1 fills
        // the view.
        llLiveOrder.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // These view callbacks are left empty. This screen shows load failures through layoutError and
    // the refresh overlay instead.
    @Override
    public void showError(String message) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    public void showException(String s) {
    }

    /**
     * 保存阅读记录
     */
    private void saveLiveRecord() {
        // fileId is parsed as an integer, so history entries are keyed by the numeric id.
        if (ReadRecordHelper.isEnabled(mContext)) {
            ReadRecordHelper.addRecord(mContext, Integer.valueOf(seeLiving.fileId));
        }
    }

    /**
     * 切换直播/讨论标签的选中状态
     *
     * @param activityTextView The button of the living tab.
     */
    private void selectTab(TextView activityTextView, TextView dynamicTextView, int select) {

        // 0 highlights the first button and 1 the second. Any other value leaves both buttons
        // unchanged.
        switch (select) {
            case 0:
                activityTextView.setSelected(true);
                dynamicTextView.setSelected(false);
                activityTextView.setBackgroundResource(R.drawable.shape_rectangle_bottom);
                dynamicTextView.setBackgroundResource(R.drawable.md_transparent);
                break;
            case 1:
                activityTextView.setSelected(false);
                dynamicTextView.setSelected(true);
                dynamicTextView.setBackgroundResource(R.drawable.shape_rectangle_bottom);
                activityTextView.setBackgroundResource(R.drawable.md_transparent);
                break;
        }
    }

    public void shareShow() {
        // The link is the configured base URL plus a live-detail path whose newsid joins fileId
        // and the post_sid string with an underscore.
        String shareUrl = AppConfig.getInstance().getBaseUrl();
        shareUrl += "/live_detail?newsid=" + seeLiving.fileId + "_" + getResources().getString(R.string.post_sid);
        //分享打点
        ShareHelper.getInstance(this).commitShareEvent(columnFullName, seeLiving.fileId + "", "0", "3");
        // A share event is recorded before the share sheet opens. Null or empty image and
        // description values from the live fragment are replaced with empty text.
        ShareHelper.getInstance(LivingListItemDetailActivity.this).showShare(StringUtil.isEmpty(livingFragment.getShareImageUrl()) ? "" : livingFragment.getShareImageUrl(), seeLiving.title, "", StringUtil.isEmpty(livingFragment.getShareDescription()) ? "" : livingFragment.getShareDescription(), shareUrl, null);
    }

    // Address that mainHandler replays on each retry. It is set from the arguments, then
    // overwritten by setHeaderInfo for live (2) or recorded (3) playback.
    private String liveUrl;
    /**
     * 是否禁用了直播
     */
    private boolean isDisabled;

    // Gate for the progressHandler loop. It is set true when playback of a recording starts and on
    // the play/pause button.
    private boolean isProgressUpdating;
    // Message code for the progress loop. completionListener removes the literal 2, which is the
    // same value.
    private static final int PROGRESS_REFRESH = 2;
    // Handles the message 1 that retryPlayback posts. It does nothing while the activity is paused
    // or PlayerUtil reports unavailable, which ends the retry chain until retryPlayback is called
    // again. With no network it re-enters retryPlayback; otherwise it sets liveUrl and starts.
    protected Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.info("mIsActivityPaused", liveUrl + " : " + isActivityPaused + " : " + !PlayerUtil.isAvailable() + " : " + !PlayerUtil.isNetworkConnected(LivingListItemDetailActivity.this));
            if (msg.what == 1) {
                if (!isActivityPaused && PlayerUtil.isAvailable()) {
                    if (!PlayerUtil.isNetworkConnected(LivingListItemDetailActivity.this)) {
                        retryPlayback();
                    } else {
                        plVideoTextureView.setVideoPath(liveUrl);
                        plVideoTextureView.start();
                    }
                }
            }
        }
    };

    // Created during construction, so it runs on the activity's main thread. Each PROGRESS_REFRESH
    // redraws the bar and labels and, unless a drag is active or updates are off, queues the next
    // one 200 ms later, about five refreshes a second.
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_REFRESH:
                    long pos = updateProgress();
                    if (!isSeeking && isProgressUpdating) {
                        msg = obtainMessage(PROGRESS_REFRESH);
                        sendMessageDelayed(msg, 200);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 格式化时分秒
     * long
     */
    private static String formatTime(long msec) {
        // Splits milliseconds by integer division. For example, 3 725 000 ms gives 3725 s, which
        // is 1 h, 2 min, 5 s, and takes the hours branch. 125 000 ms gives 0 h, 2 min, 5 s and
        // takes the minutes branch.
        int totalSeconds = (int) (msec / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.US, "", hours, minutes, seconds)
                    .toString();
        } else {
            return String.format(Locale.US, "", minutes, seconds).toString();
        }


    }

    private long duration;

    private long updateProgress() {
        // While dragging, the UI is left alone and 0 is returned, so the drag position shown by
        // onProgressChanged is not overwritten.
        if (plVideoTextureView == null || isSeeking) {
            return 0;
        }


        long position = plVideoTextureView.getCurrentPosition();
        long duration = plVideoTextureView.getDuration();

        if (mediacontroller_progress != null) {
            // The bar's max is the duration in ms and its progress the position in ms, so the
            // thumb is proportional. A duration of 0 or less leaves the max and progress
            // untouched. The int casts stay exact up to 2^31 ms, roughly 24.8 days.
            if (duration > 0) {
                LogUtil.info("setProgress", position / duration + " : " + position + " : " + duration);
                mediacontroller_progress.setMax((int) duration);
                mediacontroller_progress.setProgress((int) position);
            }
            int percent = plVideoTextureView.getBufferPercentage();
            mediacontroller_progress.setSecondaryProgress(percent * 10);
        }
        // Stored for formatTime. A non-positive duration still formats, giving zero-valued fields.
        this.duration = duration;

        if (tv_live_totalTime != null) {

            tv_live_totalTime.setText(formatTime(this.duration));
        }
        if (tv_live_startTime != null) {
            tv_live_startTime.setText(formatTime(position));
        }

        return position;
    }

    // The latest pending seek. Each drag step removes the previous one and posts a new one, so
    // only the last position within 200 ms reaches the player.
    Runnable seekRunnable;

    /**
     * 跳转到指定进度
     * 滑动条的监听
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Starting a drag sets isSeeking and clears queued refreshes so the progress loop stops
        // moving the thumb.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
            progressHandler.removeMessages(PROGRESS_REFRESH);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags act. Programmatic setProgress calls from updateProgress pass
            // fromUser false and trigger no seek.
            if (fromUser) {
                final long position = progress;
                String time = formatTime(position);

                progressHandler.removeCallbacks(seekRunnable);
                seekRunnable = new Runnable() {
                    @Override
                    public void run() {
                        plVideoTextureView.seekTo(position);
                    }
                };
                // The time label updates at once, while the actual seek waits 200 ms to collapse
                // rapid drag steps into one call.
                progressHandler.postDelayed(seekRunnable, 200);
                if (tv_live_startTime != null) {
                    tv_live_startTime.setText(time);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Clears any queued refresh before restarting so two loops don't run side by side. The
            // 1 s delay gives the player time to apply the seek before the bar is read again.
            progressHandler.removeMessages(PROGRESS_REFRESH);
            isSeeking = false;
            progressHandler.sendEmptyMessageDelayed(PROGRESS_REFRESH, 1000);
        }
    };

    // Called with the result of loadPayUserList. The avatar row is shown only for a non-null,
    // successful response with at least one entry, and the first entry's face image is loaded into
    // it. Any other result hides the row.
    @Override
    public void getArticalPayUserListView(PayCommentBean object) {
        if (object != null) {
            if (object.getList() != null && object.getList().size() > 0 && object.isSuccess()) {
                seeListItemDetailLayUser.setVisibility(View.VISIBLE);
                payUserFaceUrl = object.getList().get(0).getFaceUrl();
                Glide.with(mContext).load(payUserFaceUrl).h()
                        .a()
                        .a(R.drawable.me_icon_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(seeListItemDetailIvUser);
            } else {
                seeListItemDetailLayUser.setVisibility(View.GONE);
            }
        } else {
            seeListItemDetailLayUser.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts, since auto-repeat events have a repeat count above 0.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // In full screen with video rendering, back leaves full screen exactly as the toggle
            // does and returns false without calling super, so the activity stays open. Otherwise
            // back is handled by the default behaviour.
            if (isFullScreen && isVideoRendering) {
                rlLiveTopInfo.setVisibility(View.VISIBLE);
                isFullScreen = false;
                iv_full_screen.setBackgroundResource(R.drawable.icon_live_full_screen);

                DisplayMetrics displayMetrics = getWindowMetric();

                float ratio = 1.778f;
                LogUtil.info("isFullScreen ", ratio + " " + displayMetrics.heightPixels + " " + displayMetrics.widthPixels);

                rf_top_living.setRatioWithHeight(ratio, DensityUtil.px2dip(this, displayMetrics.widthPixels));

                if(isPortrait){
                    plVideoTextureView.setDisplayOrientation(0);
                    plVideoTextureView.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                }

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//退出全屏设置屏幕竖屏

                plVideoTextureView.setDisplayAspectRatio(isPortrait ? 1 : 3);
                //显示状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        // Teardown stops the progress loop and unregisters EventBus so sticky events no longer
        // reach this instance. It also sends the back analytics, stops playback and cancels any
        // auto-hide countdown.
        super.onDestroy();
        progressHandler.removeMessages(PROGRESS_REFRESH);

        EventBus.getDefault().unregister(this);
        commitDataBackAnalysis(columnFullName, seeLiving.fileId + "");

        plVideoTextureView.stopPlayback();
        if (autoHideSubscription != null) {
            autoHideSubscription.unsubscribe();
        }

        isPortrait = false;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Only the default handling runs here. No layout is rebuilt on a configuration change.
        super.onConfigurationChanged(newConfig);
    }

    // 播放控制View 自动隐藏的控制
    public void autoHideMediaController(int delay) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
            }
        };
        mainHandler.postDelayed(r, delay);
    }

    // Rx 自动隐藏Push菜单
    private Subscription autoHideSubscription;

    /*设置time秒后隐藏push菜单*/
    public void isAutoHidePushMenu(boolean isAutoHide, final int time){

        // Any earlier countdown is cancelled first, so only the newest timer can hide the
        // controls. Calling with false just cancels.
        if (autoHideSubscription != null){
            autoHideSubscription.unsubscribe();
        }

        if (isAutoHide){
            // interval(0, 1 s) emits 0, 1, 2, … starting at once, and take(time + 1) stops after
            // time + 1 items. For time 5 that is six ticks at 0–5 s, completing at about 5 s.
            // observeOn puts onCompleted on the main thread, where views can be touched.
            autoHideSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long aLong) {
                            return (int)(time - aLong);
                        }
                    }).take(time + 1)
                    .subscribe(new g<Integer>() {
                        @Override
                        public void onCompleted() {
                            // Controls are hidden only if video is still playing, but
                            // isControllerHidden becomes true either way. When playback has
                            // stopped, the next touch takes the show branch even though the
                            // controls are still visible.
                            if (plVideoTextureView.isPlaying()) {
                                // 直接隐藏等
                                media_controller.setVisibility(View.GONE);
                                layout_live_title.setVisibility(View.GONE);
                            }
                            isControllerHidden = true;
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer second) {

                        }
                    });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // With playStatus 0 or 1 nothing is playing, so the method returns before pausing and
        // isActivityPaused stays false. Otherwise the player pauses and the flag makes mainHandler
        // skip queued retries.
        if (playStatus == 0 || playStatus == 1)
            return;

        plVideoTextureView.pause();
        isActivityPaused = true;
        LogUtil.info("mIsActivityPaused onPause", "" + isActivityPaused);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: not-started streams are left alone, and otherwise the pause flag is
        // cleared and the player restarted.
        if (playStatus == 0 || playStatus == 1)
            return;

        isActivityPaused = false;
        plVideoTextureView.start();
    }


    // Read by mainHandler so retries never start playback while the activity is in the background.
    private boolean isActivityPaused = false;

    /**
     * Is being fired when the video's dimensions are known or have
     * changed
     */
    private PLOnVideoSizeChangedListener videoSizeListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            // Non-positive sizes are ignored. For example, 720×1280 gives about 0.5625 and is
            // treated as portrait with mode 1, while 1280×720 gives about 1.778 and keeps mode 3.
            if (width > 0 && height > 0) {
                float radio = (float) width / height;

                LogUtil.debug(TAG, TAG + "-mOnVideoSizeChangedListener,width:" + width + ",height:" + height + ",radio:" + radio);
                //竖屏视频（宽高比不大于0.6）时
                if (radio <= 0.6) {
                    plVideoTextureView.setDisplayAspectRatio(1);
                    isPortrait = true;
                } else {
                    plVideoTextureView.setDisplayAspectRatio(3);
                    isPortrait = false;
                }
            }
        }
    };
    private PLOnInfoListener infoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            LogUtil.debug(TAG, TAG + "-mOnInfoListener,what:" + what + ",extra:" + extra);

            // Every other info code is only logged. Once set, isVideoRendering stays true and
            // gates the full-screen toggle and back-key handling.
            switch (what) {
                case 3: // 视频开始渲染
                    isVideoRendering = true;
                    LogUtil.debug(TAG, TAG + "MEDIA_INFO_VIDEO_RENDERING_START: " + extra);
                    break;
            }
        }
    };
    private boolean isVideoRendering = false;
    // Ends the progress loop when playback finishes.
    private PLOnCompletionListener completionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            if (progressHandler != null) {
                progressHandler.removeMessages(2);
            }


        }
    };

    private PLOnErrorListener errorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            LogUtil.debug(TAG, TAG + ",live_refresh:222222" + "，errorCode:" + errorCode + "，mp,isPlaying：" + plVideoTextureView.isPlaying() + ",isLooping:" + plVideoTextureView.isLooping());

            // With a network available, the error returns true at once and no overlay appears.
            // Only without a network is the spinner hidden and the reload overlay shown over the
            // cover at half opacity, with the refresh button hidden.
            if (NetworkUtil.isNetworkAvailable(LivingListItemDetailActivity.this)) {
                return true;
            }
            loadingView.setVisibility(View.GONE);

            //重连按钮显示
            btnRefreshStart.setVisibility(View.GONE);
            tvRefreshAlert.setText(getResources().getString(R.string.special_alert_reload));
            layoutLiveRefresh.setVisibility(View.VISIBLE);
            Glide.with(getBaseApplication().getApplicationContext())
                    .load(coverUrl + "")
                    .h()
                    .a()
                    .into(imgRefreshBg);
            imgRefreshBg.setAlpha(0.5f);
            return true;
        }
    };


    /**
     * Call to let you know that the async seeking operation has completed
     */
    private PLOnSeekCompleteListener seekCompleteListener = new PLOnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {

        }
    };

    /**
     * @param percent [0~100]
     */
    private PLOnBufferingUpdateListener bufferingListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            LogUtil.debug(TAG, TAG + ",Buffering-percent:" + percent);
        }
    };


    /**
     * 直播头部信息事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setHeaderInfo(LiveEvent event) {
        // Header and video frame become visible on every event, including error ones, before the
        // event's content is checked.
        rf_top_living.setVisibility(View.VISIBLE);
        seeListItemDetailHeader.setVisibility(View.VISIBLE);

        LogUtil.info("setHeaderInfo", isClickShowLiveDes + " : " + event.toString());
        // A null event or status -1 shows only the error panel and returns. The event then stays
        // sticky because removeStickyEvent at the end is not reached.
        if(event==null || event.status == -1){
            layoutError.setVisibility(View.VISIBLE);
            layoutLivingContent.setVisibility(View.GONE);
            return;
        }else{
            layoutError.setVisibility(View.GONE);
            layoutLivingContent.setVisibility(View.VISIBLE);
        }
        // The chain is exclusive: status 1 only fades the description out (when it was shown by
        // the user), submitStatus 0 only shows the not-submitted text, and every other event gets
        // the full processing below.
        if(event!=null && event.status == 1){
            if(isClickShowLiveDes){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvLiveDescription.clearAnimation();
                        tvLiveDescription.startAnimation(fadeOutAnimation);
                        img_live_desc_show.setSelected(false);
                    }
                });
            }
        }else if(event!=null && event.submitStatus==0){
            ivLiveHeader.setVisibility(View.VISIBLE);
            ivHeaderTop.setVisibility(View.GONE);
            tvLiveDescription.setVisibility(View.VISIBLE);
            layout_des.setVisibility(View.VISIBLE);
            tvLiveDescription.setText(getResources().getString(R.string.live_no_submit));

        } else{
            if (event != null) {
                liveStream = event.liveStream;
                coverUrl = event.coverUrl;
                LivingResponse.MainEntity.ArticleInfo articleInfo = event.articleInfo;
                if (articleInfo != null){
                    // praiseStatus 1 shows the tip button and tipper row and takes praiseAmount as
                    // the dialog default. Any other value hides both.
                    if (articleInfo.praiseStatus==1){
                        seeListItemDetailTvPay.setVisibility(View.VISIBLE);
                        seeListItemDetailLayUser.setVisibility(View.VISIBLE);
                        payAmount = articleInfo.praiseAmount+"";
                    }else{
                        seeListItemDetailTvPay.setVisibility(View.GONE);
                        seeListItemDetailLayUser.setVisibility(View.GONE);
                    }
                    joinCount = articleInfo.countClick+"";
                    startTime = articleInfo.直播开始时间;
                    // Only the first parsed start time reaches the reminder. Later events do not
                    // move an alarm date that is already set.
                    if (startAlertListener!=null&&startAlertListener.alarmDate==null) startAlertListener.updateAlarmTime(startTime);
                    endTime = articleInfo.直播结束时间;

                    // The join count is shown only when it is non-empty and not the text null.
                    if (tv_join_count != null && joinCount != null && joinCount.length() > 0 && !joinCount.equalsIgnoreCase("null")){
                        tv_join_count.setText(String.format(getResources().getString(R.string.live_join_count),joinCount));
                    }

                    Date s_d = null;
                    String s_ds = null;
                    // Start and end are parsed with "yyyy-MM-dd HH:mm", and compressDataTime turns
                    // each into the short text used in tv_start_time.
                    if(startTime!=null && !startTime.equalsIgnoreCase("null")){
                        s_d = DateUtil.parseDate(startTime,"yyyy-MM-dd HH:mm");
                        if (s_d!=null)
                            s_ds = compressDataTime(s_d);
                    }

                    Date c_d = DateUtil.parseDate(DateUtil.getCurrentTime(),"yyyy-MM-dd HH:mm");

                    Date e_d = null;
                    String e_ds = null;
                    if(endTime!=null && !endTime.equalsIgnoreCase("null")){
                        e_d = DateUtil.parseDate(endTime,"yyyy-MM-dd HH:mm");
                        if (e_d != null)
                            e_ds = compressDataTime(e_d);
                    }

                    rlLiveTopInfo.setVisibility(View.VISIBLE);
                    // The status label is set only when both dates parse and end is after start.
                    // The comparisons are strict: with start 20:00, end 21:00 and now 20:00, now
                    // is neither before nor after start, so the generic special_living text is
                    // used. The same happens at exactly 21:00.
                    if(s_d!=null && e_d!=null && e_d.after(s_d)){
                        // 未开播
                        if (c_d.before(s_d)) {
                            tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                        } else if (c_d.after(s_d) && c_d.before(e_d)) {
                            tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                        } else if (c_d.after(e_d)) {
                            tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
                        } else {
                            tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                        }
                    }

                    // A flag on the event triggers a fresh tipper list load.
                    if (event.needRefreshPayUsers) {
                        payPresenter.loadPayUserList(seeLiving.fileId, payCategory + "");
                    }

                    // Shows the formatted start, followed by " ~ " and the end when an end time
                    // parsed.
                    if (tv_start_time != null && s_ds!= null && s_ds.length()>0 && !s_ds.equalsIgnoreCase("null")) {
                        String s = String.format(getResources().getString(R.string.live_alert_time),s_ds);
                        if(e_ds!=null && !e_ds.equalsIgnoreCase("null")){
                            s = s + " ~ " + e_ds;
                        }
                        tv_start_time.setText(s);
                    }

                    // The title also becomes payTitle, which startPayment sends as the payment
                    // subject.
                    if (tv_live_title != null) {
                        tv_live_title.setText(articleInfo.title);
                        payTitle = articleInfo.title;//为支付弹出设置标题
                    }
                }
                // No stream: the top shows the cover image, the video view is hidden and the
                // container ratio is 3.0.
                if(liveStream ==null){
                    if (rf_top_living!=null)
                        rf_top_living.setRatioCusCode(3.0f);

                    // Captures what the description view shows before this event changes it, so
                    // later checks can tell whether the text is new.
                    String desc = "";
                    if(tvLiveDescription!=null && tvLiveDescription.getText()!=null){
                        desc = tvLiveDescription.getText().toString();
                    }
                    String headerImgUrl = event.coverUrl;
                    if (headerImgUrl != null) {
                        // 设置直播的封面
                        if (!headerImgUrl.equalsIgnoreCase("null")) {
                            // Falls back to this activity when the base-class context is not set
                            // yet.
                            if (mContext == null) mContext = this;
                            LogUtil.debug(TAG, TAG + "-headerImgUrl-" + event.coverUrl);

                            // Covers ending in .gif, in either case, take a separate Glide chain
                            // from other images. Both cache source data on disk and pass the same
                            // drawable resource.
                            if (headerImgUrl.endsWith(".gif") || headerImgUrl.endsWith(".GIF")) {
                                Glide.with(mContext).load(headerImgUrl).i().c()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .b(R.drawable.new_list_nomal_item_image_ad)
                                        .into(ivLiveHeader);
                            } else {
                                Glide.with(mContext).load(headerImgUrl + "").c()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .b(R.drawable.new_list_nomal_item_image_ad)
                                        .into(ivLiveHeader);
                            }
                        }
                    }
                    Date c_d = DateUtil.parseDate(DateUtil.getCurrentTime(),"yyyy-MM-dd HH:mm");
                    Date s_d = null;
                    if(startTime!=null && startTime.length()>0){
                        s_d = DateUtil.parseDate(startTime,"yyyy-MM-dd HH:mm");
                    }
                    // A start time in the future shows the not-started panel and reminder button,
                    // and fades in a non-empty description.
                    if(s_d!=null && c_d.before(s_d) ){
                        layout_live_notstart.setVisibility(View.VISIBLE);
                        btn_startAlert.setVisibility(View.VISIBLE);
                        plVideoTextureView.setVisibility(View.GONE);
                        liveDescription = event.description;
                        if(liveDescription!=null && !liveDescription.equalsIgnoreCase("null") && tvLiveDescription!=null && liveDescription.length()>0){
                            tvLiveDescription.startAnimation(fadeInAnimation);
                            tvLiveDescription.setVisibility(View.VISIBLE);
                            layout_des.setVisibility(View.VISIBLE);
                            img_live_desc_show.setSelected(true);
                            tvLiveDescription.setText(liveDescription);
                        }
                        layout_live_video.setVisibility(View.VISIBLE);
                        ivLiveHeader.setVisibility(View.VISIBLE);
                        ivHeaderTop.setVisibility(View.VISIBLE);
                    }else{
                        ivLiveHeader.setVisibility(View.VISIBLE);
                        plVideoTextureView.setVisibility(View.GONE);
                        layout_live_notstart.setVisibility(View.GONE);
                        liveDescription = event.description;
                        // Without a start time, the description is faded in only when the user has
                        // not hidden it and the view was empty before this event.
                        if(s_d==null){
                            if(!DetailLivingFragment.isDescHidden && (desc==null || desc.length()<=0)){
                                layout_live_video.setVisibility(View.GONE);
                                if (liveDescription != null && !liveDescription.equalsIgnoreCase("null") && tvLiveDescription != null && liveDescription.length() > 0) {
                                    tvLiveDescription.startAnimation(fadeInAnimation);
                                    tvLiveDescription.setVisibility(View.VISIBLE);
                                    layout_des.setVisibility(View.VISIBLE);
                                    img_live_desc_show.setSelected(true);
                                    tvLiveDescription.setText(liveDescription);
                                }
                                ivLiveHeader.setVisibility(View.VISIBLE);
                            }
                        }else{
                            ivLiveHeader.setVisibility(View.VISIBLE);
                            plVideoTextureView.setVisibility(View.GONE);
                            layout_live_notstart.setVisibility(View.GONE);
                            switch (event.status) {
                                case 0:
                                    layout_live_video.setVisibility(View.GONE);
                                    // With status 0, the description is animated only when it
                                    // differs from the text already shown, so a repeated event
                                    // doesn't restart the fade.
                                    if (liveDescription != null && !desc.equals(liveDescription) && !liveDescription.equalsIgnoreCase("null")) {
                                        tvLiveDescription.startAnimation(fadeInAnimation);
                                        tvLiveDescription.setVisibility(View.VISIBLE);
                                        layout_des.setVisibility(View.VISIBLE);
                                        img_live_desc_show.setSelected(true);
                                        tvLiveDescription.setText(liveDescription);
                                    }

                                    // An empty description hides the view, but only when the user
                                    // had left the description showing.
                                    if ((liveDescription == null || liveDescription.length() <= 0) && isClickShowLiveDes) {
                                        tvLiveDescription.clearAnimation();
                                        tvLiveDescription.startAnimation(fadeOutAnimation);
                                        img_live_desc_show.setSelected(false);
                                    }
                                    ivLiveHeader.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    if(isClickShowLiveDes){
                                        tvLiveDescription.clearAnimation();
                                        tvLiveDescription.startAnimation(fadeOutAnimation);
                                        img_live_desc_show.setSelected(false);
                                    }
                                    break;
                            }
                        }
                    }
                }else{
                    // A stream is present: the video view shows and the container ratio is 1.778,
                    // about 16:9.
                    if (plVideoTextureView!=null) plVideoTextureView.setVisibility(View.VISIBLE);
                    rf_top_living.setRatioCusCode(1.778f);
                    liveDescription = event.description;

                    // The description is re-shown only when it differs, ignoring letter case, from
                    // the text already in the view.
                    if(liveDescription!=null && !liveDescription.equalsIgnoreCase("null") && tvLiveDescription!=null && liveDescription.length()>0 && tvLiveDescription.getText()!=null &&
                            !liveDescription.equalsIgnoreCase(tvLiveDescription.getText().toString())){
                        tvLiveDescription.startAnimation(fadeInAnimation);
                        tvLiveDescription.setVisibility(View.VISIBLE);
                        layout_des.setVisibility(View.VISIBLE);
                        tvLiveDescription.setText(liveDescription);
                    }

                    // 直播拉流
                    if (!isPlayStarted && liveStream != null) {

                        // A disabled stream shows the refresh overlay and sets isDisabled, which
                        // makes the refresh button reload details instead of retrying playback.
                        // The early return skips removeStickyEvent.
                        if (liveStream.disabled) {
                            // 直播详情中也禁用了直播
                            loadingView.setVisibility(View.GONE);
                            btnRefreshStart.setVisibility(View.VISIBLE);
                            tvRefreshAlert.setText(getResources().getString(R.string.special_alert_pause));
                            btnRefreshStart.setText(getResources().getString(R.string.live_click_refresh));

                            layoutLiveRefresh.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(coverUrl + "").h().a().into(imgRefreshBg);
                            imgRefreshBg.setAlpha(0.5f);

                            isDisabled = true;
                            return;
                        }

                        // Off Wi-Fi, playback waits behind the overlay until the user taps
                        // refresh. That tap sets userRequestedRefresh, so the next event passes
                        // this check.
                        if (!NetworkUtil.isWifi(this) && !userRequestedRefresh) {
                            loadingView.setVisibility(View.GONE);

                            btnRefreshStart.setVisibility(View.VISIBLE);
                            tvRefreshAlert.setText(getResources().getString(R.string.special_not_wifi));
                            layoutLiveRefresh.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(coverUrl + "").h().a().into(imgRefreshBg);
                            imgRefreshBg.setAlpha(0.5f);
                            return;
                        }

                        layout_live_video.setVisibility(View.VISIBLE);

                        playStatus = liveStream.playStatus;
                        // 0 and 1 both count as not started: controls, time row and spinner are
                        // hidden and the not-started panel is shown.
                        if (liveStream.playStatus == 0
                                || liveStream.playStatus == 1) {
                            layout_live_time.setVisibility(View.GONE);
                            media_controller.setVisibility(View.GONE);
                            layout_live_title.setVisibility(View.GONE);
                            layout_live_notstart.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                        } else if (liveStream.playStatus == 2) {
                            loadingView.setVisibility(View.VISIBLE);
                            img_live_desc_show.setSelected(false);
                            tvLiveDescription.setVisibility(View.GONE);
                            mediacontroller_progress.setVisibility(View.GONE);
                            liveUrl = liveStream.rtmpUrl;
                            tv_live_joinnum.setVisibility(View.VISIBLE);
                            if (tv_live_joinnum != null && joinCount!=null && joinCount.length()>0 && !joinCount.equalsIgnoreCase("null")) {
                                tv_live_joinnum.setText(String.format(getResources().getString(R.string.live_join_count),joinCount));
                            }
                            layout_live_time.setVisibility(View.GONE);
                            layout_live_notstart.setVisibility(View.GONE);
                            media_controller.setVisibility(View.VISIBLE);
                            layout_live_title.setVisibility(View.VISIBLE);
                            // isPlayStarted becomes true only when a non-empty URL was started, so
                            // a later event with an address can still set up playback.
                            if (liveUrl != null && liveUrl.length() > 0) {
                                iv_live_play.setBackgroundResource(R.drawable.icon_live_pause);
                                mediacontroller_progress.setEnabled(false);
                                plVideoTextureView.setVideoPath(liveUrl);
                                plVideoTextureView.start();
                                isPlayStarted = true;
                            }
                            isAutoHidePushMenu(true, 5);
                        } else if (liveStream.playStatus == 3) {
                            loadingView.setVisibility(View.VISIBLE);
                            img_live_desc_show.setSelected(false);
                            tvLiveDescription.setVisibility(View.GONE);
                            liveUrl = liveStream.playbackUrl;
                            layout_live_time.setVisibility(View.VISIBLE);
                            layout_live_notstart.setVisibility(View.GONE);
                            media_controller.setVisibility(View.VISIBLE);
                            layout_live_title.setVisibility(View.VISIBLE);
                            if (liveUrl != null && liveUrl.length() > 0) {
                                iv_live_play.setBackgroundResource(R.drawable.icon_live_pause);
                                plVideoTextureView.setVideoPath(liveUrl);
                                plVideoTextureView.start();
                                isPlayStarted = true;
                                isProgressUpdating = true;
                                progressHandler.sendEmptyMessage(PROGRESS_REFRESH);
                                updateProgress();
                            }
                            isAutoHidePushMenu(true, 5);
                        }
                        LogUtil.info("liveVideoUrl", liveUrl);
                    }
                }

            }

            // Removing the handled event stops EventBus from delivering it again to a later
            // registration.
            EventBus.getDefault().removeStickyEvent(event);
        }


    }

    // Stores the sort flag that the order button passes to changeOrder. The label text depends
    // only on whether the flag is 0.
    public void updateLiveOrderInfo(int isDesc) {
        this.isDesc = isDesc;
        tvLiveOrder.setText(isDesc == 0 ? "" : "");
    }

    //打赏金额 默认0.66
    private String payAmount ="0.66";
    private String defaultPraiseText = "觉得不错，赞赏一下~！";//客户端默认显示文案

    private boolean isCommentInputShown=true;

    //评论
    public void showCommentInput(){
        isCommentInputShown=false;
        // The comment dialog gets half the display height; a 1920-pixel display gives 960.
        int comment_height=getWindowManager().getDefaultDisplay().getHeight();
        CommentInputDialog.Builder commentInputDialog = new CommentInputDialog.Builder(this, seeLiving.fileId, comment_height/2);
        commentInputDialog.setShowKeyboard(true);
        commentInputDialog.show();
    }

    //直播列表的排序方式
    public int isDesc = 0;
    private boolean isFullScreen = false;
    private PayPresenter payPresenter = null;
    private ArrayList<PayCommentBean.ListBean> payUsers = new ArrayList<PayCommentBean.ListBean>();

    // The title from the latest event, sent as paySubject in startPayment.
    private String payTitle = "";
    /**
     * 打赏的类型
     */
    private int payCategory = 0;

    public void showPayDialog() {

        // Builds the tip dialog from home_pay_view2. The input filter, close, confirm and cancel
        // handlers are attached only when the custom view exists.
        MaterialDialog well_dialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.home_pay_view2, false)
                .b(false).c();

        if (well_dialog.getWindow() != null) {
            well_dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
        }
        final MaterialDialog dialog = well_dialog;

        final View customView = dialog.getCustomView();
        if (customView != null) {
            final EditText text = (EditText) ButterKnife.findById(customView, R.id.pay_view_amount_tv);
            // payAmount must be numeric text here or parseDouble throws. BigDecimal built from a
            // double keeps its binary value: "0.66" shows 0.66, but "1.005" is slightly below
            // 1.005 and rounds half-up to 1.00.
            Double amandouble = Double.parseDouble(payAmount);
            BigDecimal bg = new BigDecimal(amandouble);
            text.setText(bg.setScale(2, BigDecimal.ROUND_HALF_UP) + "");


            // The filter returns the text to insert in place of source. Returning
            // dest.subSequence(dstart, dend) puts back the replaced characters, cancelling the
            // edit, and the final return inserts the replaced range followed by the new text.
            text.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String charVaule = source.toString();
                    String oldData = dest.toString();

                    // Deletions arrive with empty source and pass through unchanged.
                    if (TextUtils.isEmpty(charVaule)) {
                        return "";
                    }

                    double maxNumber =  10000.00 ;
                    amountPattern = Pattern.compile("([0-9]|\\.)*");
                    Matcher m = amountPattern.matcher(source);
                    // Once a dot exists, only digits and dots are accepted, and a second dot is
                    // refused. The value check appends the new text at the end regardless of the
                    // cursor: "9999.9" plus "9" gives 9999.99, which is allowed.
                    if (oldData.contains(".")) {
                        if (!m.matches()) {
                            return "";
                        } else {
                            if (".".equals(source)) {
                                return "";
                            }
                        }

                        if (Double.parseDouble(oldData + charVaule) > maxNumber) {
                            return dest.subSequence(dstart, dend);
                        }

                        // index counts characters from the dot to the edit end, and edits more
                        // than 10 past the dot are cancelled.
                        int index = dend - oldData.indexOf(".");
                        if (dest.toString() != null && dest.toString().length() > 0 && dest.toString().contains(".")) {
                            String str[] = dest.toString().split("\\.");
                            // Edits at or before the dot rebuild the integer part with the new
                            // text and reject it above 10000. Edits after the dot are rejected
                            // once two decimals exist: in "12.34" the part "34" already has length
                            // 2.
                            if (dstart <= dest.toString().indexOf(".")) {
                                if (dend > 0) {
                                    String strnew = str[0].substring(0, dend - 1) + charVaule + str[0].substring(dend - 1, str[0].length());
                                    if (Double.parseDouble(strnew) > maxNumber) {
                                        return "";
                                    }
                                }
                            } else {
                                if (str.length > 1) {
                                    int dd = str[str.length - 1].length();
                                    if (dd >= 2) {
                                        return "";
                                    }
                                }
                            }
                        }
                        if (index > 10) {
                            return dest.subSequence(dstart, dend);
                        }
                    } else {
                        // Typing a dot into an empty field inserts "0." so the value always starts
                        // with a digit.
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        if (dest.toString() != null && dest.toString().length() > 0 && Double.parseDouble(dest.toString()) > maxNumber) {
                            return "";
                        }
                        String str[] = dest.toString().split("\\.");
                        if (dstart <= dest.toString().indexOf(".")) {
                            if (dest.toString() != null && dest.toString().length() > 0 && Double.parseDouble(dest.toString()) > maxNumber) {
                                return dest.subSequence(dstart, dend);
                            }
                        } else {
                            if (str.length > 1) {
                                int dd = str[str.length - 1].length();
                                if (dd >= 2) {
                                    return "";
                                }
                            }
                            //控制点后面保留位数
                            if (source.equals(".") && dest.toString().length() - dstart > 2) {
                                return "";
                            }
                        }
                    }

                    // Two last guards: more than 10 characters in total, or a value above 10000,
                    // cancels the edit.
                    if ((oldData + charVaule).length() > 10) {
                        return dest.subSequence(dstart, dend);
                    }

                    if (Double.parseDouble(oldData + charVaule) > maxNumber) {
                        return dest.subSequence(dstart, dend);
                    }

                    return dest.subSequence(dstart, dend) + charVaule;
                }
            }});
            ((ImageView) ButterKnife.findById(customView, R.id.pay_view_close_iv)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ((TextView) ButterKnife.findById(customView, R.id.pay_view_sure_tv)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed text is reused as payAmount, so a failed or abandoned payment
                    // leaves it as the next dialog's default.
                    payAmount = text.getText().toString().trim();

                    if (StringUtil.isEmpty(payAmount)) {
                        CustomToast.show(mContext, mContext.getResources().getString(R.string.pay_no_amount_tip));
                        return;
                    }

                    // Commas are removed by splitting on them and joining the pieces, so
                    // "1,000.50" becomes "1000.50".
                    if (payAmount.contains(",")) {
                        String temp = payAmount.replaceAll("\\,", "");
                        String[] tempValues = payAmount.split("\\,");
                        payAmount = "";
                        for (String str : tempValues) {
                            payAmount = payAmount + str;
                        }

                    }
                    double doublePayAmount = Double.valueOf(payAmount);
                    if (doublePayAmount <= 0) {
                        CustomToast.show(mContext, mContext.getResources().getString(R.string.pay_no_amount_tip));
                        return;
                    }
                    // Only amounts in (0, 9999.99] proceed. Larger values close nothing and start
                    // nothing.
                    if (doublePayAmount > 0 && doublePayAmount <= 9999.99) {

                        dialog.dismiss();

                        // A signed-in user goes straight to payment. Otherwise the login screen
                        // opens with the detail and redirect flags and a toast asks the user to
                        // sign in.
                        if (getAccountInfo() != null) {
                            startPayment();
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
                }
            });
            ((TextView) ButterKnife.findById(customView, R.id.pay_view_cancel_tv)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // The key listener always returns false, so back still dismisses the dialog normally.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                }
                return false;
            }
        });
    }

    private String payUserFaceUrl = "";//付费用户的头像

    Pattern amountPattern; // 判断输入的金额

    private void startPayment() {
        // Converts the amount to hundredths and rounds, so float error in the product is absorbed:
        // 0.66 × 100 ≈ 66.0 becomes 66 and 12.34 becomes 1234.
        int amountInt = Math.round(Float.parseFloat(payAmount) * 100);
        LogUtil.info("=====", "amountInt==" + amountInt);
        //获取以channel,逗号分隔
        String cacheConfig = mCache.getAsString("cache_config");
        ConfigResponse configResponse = null;
        String paychannel = null;
        if (cacheConfig != null && !"null".equalsIgnoreCase(cacheConfig) && cacheConfig.length() > 0) {
            configResponse = ConfigResponse.objectFromData(cacheConfig);
            if (configResponse != null) {
                paychannel = configResponse.getPayChannel();
            }
        }
        LogUtil.info("=====", "paycannel==" + paychannel);

        if (StringUtil.isEmpty(paychannel)) {
            ToastUtil.show(mContext, "没有支付渠道，请联系运营人员");
            return;
        }
        // The comma-separated channel list is copied into a fresh array and enabled on PingppOne
        // before the channel picker is shown.
        String[] chanelssZhipub = paychannel.split(",");
        String[] channels = new String[chanelssZhipub.length];
        for (int i = 0; i < chanelssZhipub.length; i++) {
            channels[i] = chanelssZhipub[i];
        }
        PingppOne.enableChannels(channels);
        LogUtil.info("", "paycannel==" + paychannel);
        PingppOne.CONTENT_TYPE = "application/json";
        PingppLog.DEBUG = false;
        SimpleDateFormat sf = new SimpleDateFormat("");
        String orderNo = sf.format(new Date());

        JSONObject json = new JSONObject();
        JSONObject obj = new JSONObject();
        String expectSign = null;
        try {
            // The signature covers the post_sid string followed by the user id and fileId.
            // getAccountInfo is non-null here because the confirm handler checked it first.
            expectSign = SignUtil.sign(
                    signKey,
                    ReaderApplication.getInstace().getResources().getString(R.string.post_sid) +
                            getAccountInfo().getUid() +
                            seeLiving.fileId
            );
        } catch (GeneralSecurityException e) {
            // A signing failure is only printed. expectSign stays null, and org.json's put with a
            // null value removes the sign key instead of storing it.
            e.printStackTrace();
        }
        try {
            obj.put("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
            // Falls back to 0 when no account is present.
            obj.put("uid", getAccountInfo() != null ? getAccountInfo().getUid() : 0);
            obj.put("articalID", seeLiving.fileId);
            obj.put("paySubject", payTitle);
            obj.put("articalType", "6");
            obj.put("payBody", "");
            obj.put("sign", expectSign);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Request body: order_no from the current time, amount in hundredths, and the nested
        // custom_params object.
        try {
            json.put("order_no", orderNo);
            json.put("amount", amountInt);
            json.put("custom_params", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PingppOne.showPaymentChannels(this, json.toString(), getPaymentUrl(), new PaymentHandler() {
            @Override
            public void handlePaymentResult(Intent intent) {
                if (intent != null) {
                    int code = intent.getExtras().getInt("code");
                    String result = intent.getExtras().getString("result");
                    // Result code 1 opens the success dialog. Codes 0 and any other code each show
                    // a toast.
                    if (code == 1) {
                        showPaySucessDialog();
                    } else if (code == 0) {
                        ToastUtil.show(mContext, "");
                    } else {
                        ToastUtil.show(mContext, "");
                    }
                    Log.i("====PingppOne====", "PingppOne,code:" + code + ",result:" + result);
                }
            }
        });
    }

    // Both buttons reload the tipper list so a new tip appears in the avatar row. The show button
    // also opens MyPayCommentActivityK.
    public void showPaySucessDialog() {
        MaterialDialog well_dialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.home_pay_sucess_view, false)
                .b(false).c();

        if (well_dialog.getWindow() != null) {
            well_dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
        }
        final MaterialDialog dialog = well_dialog;

        final View customView = dialog.getCustomView();
        if (customView != null) {
            ((TextView) ButterKnife.findById(customView, R.id.pay_sucess_view_show_tv)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payPresenter.loadPayUserList(seeLiving.fileId, payCategory + "");
                    dialog.dismiss();
                    startActivity(new Intent(LivingListItemDetailActivity.this,MyPayCommentActivityK.class));
                }
            });
            ((TextView) ButterKnife.findById(customView, R.id.pay_sucess_view_cancel_tv)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payPresenter.loadPayUserList(seeLiving.fileId, payCategory + "");
                    dialog.dismiss();
                }
            });
        }
        // Returning false leaves back-key handling to the dialog's default, which dismisses it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                }
                return false;
            }
        });
    }


    // Static and free of instance state. It derives the create-payment endpoint from a fixed API
    // base by dropping its api/ segment and appending the payment path.
    private static String getPaymentUrl(){
        String requestUrl = "https://h5.reader.example/api/".replace("api/", "") + "payApi/createPayment";
        LogUtil.info("=====createPayment=====",requestUrl);
        return requestUrl;

    }
    /***
     * 压缩时间
     * @param date
     * @return
     */
    public static String compressDataTime(Date date){
        // Only the day of the month is compared, not month or year. With today the 14th, a date on
        // the 15th at 09:05 gives a difference of 1 and shows the time.
        String str = "";
        int today = DateUtil.parseDate(DateUtil.getCurrentTime(),"yyyy-MM-dd HH:mm").getDate();
        int datetime = date.getDate();
        if(today == 0 && datetime == 0)
            return str;
        if(datetime-today==0){ //今天
            // Hours are not padded but minutes are: 9 h 5 min gives "9:05" and 14 h 30 min gives
            // "14:30".
            str = date.getMinutes()<10? date.getHours()+":0" + date.getMinutes() : date.getHours()+":" + date.getMinutes();
        }else if(datetime-today==1){ //明天
            str = date.getMinutes()<10? date.getHours()+":0" + date.getMinutes() : date.getHours()+":" + date.getMinutes();
        }else{
            str = (date.getMonth()+1)+"" + date.getDate() + "";
        }
        return str;
    }
    // Returns fresh metrics for the default display in its current orientation; the full-screen
    // code reads width and height from it.
    public DisplayMetrics getWindowMetric(){
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }
    // Raw start and end text from the latest event, parsed with "yyyy-MM-dd HH:mm" wherever it is
    // used.
    private String startTime;
    private String endTime;
    // Click count from the latest event as text. It may hold the text null, which the display
    // checks skip.
    private String joinCount;


    // Toggles a start reminder for one broadcast. With no stored reminder it schedules a system
    // alarm and then saves the bean; with one it removes the bean and cancels the alarm. A null
    // alarmDate only shows a toast. Inner, not static, so it uses this activity's context and
    // resources.
    public class LiveReminderClickListener implements View.OnClickListener{
        TextView reminderButton;
        public Date alarmDate;
        String fileId;
        String title;
        public LiveReminderClickListener(TextView reminderButton, String startTime, String fileId, String title){
            this.reminderButton = reminderButton;
            // Parses with the same pattern as setHeaderInfo. A null or unparsable start leaves
            // alarmDate as DateUtil returns it.
            alarmDate = DateUtil.parseDate(startTime,"yyyy-MM-dd HH:mm");
            this.fileId = fileId;
            this.title = title;
        }

        /**
         * Called at most once from setHeaderInfo, and only while alarmDate is still null.
         */
        public void updateAlarmTime(String startTime){
            alarmDate = DateUtil.parseDate(startTime,"yyyy-MM-dd HH:mm");
        }
        @Override
        public void onClick(View view) {
            ReminderBean bean = new ReminderBean();
            bean.setFileId(Integer.valueOf(fileId));
            bean.setTitle(title);
            if(alarmDate!=null){
                bean.setAlarm(alarmDate.getTime());

                if(!ReminderManager2.hasReminder(mContext,Integer.valueOf(fileId))){
                    // 先启动系统闹钟，再保存数据库
                    try {
                        // The alarm fires 2 × 60 × 1000 = 120 000 ms before start, so a 20:00
                        // start rings at 19:58. A failure here is swallowed and the bean is still
                        // saved.
                        ReminderManager2.addAlarm(mContext,bean,alarmDate.getTime()-2*60*1000);
                    } catch (Exception e) {
                    }


                    ReminderManager.getInstance().add(bean);
                    reminderButton.setText(getResources().getString(R.string.live_started_alert));
                    ToastUtil.show(mContext, getResources().getString(R.string.live_started_alert));
                }else{
                    ReminderManager.getInstance().remove(bean);
                    ReminderManager2.cancelAlarm(mContext,bean);
                    reminderButton.setText(getResources().getString(R.string.live_start_alert));
                    ToastUtil.show(mContext, getResources().getString(R.string.special_cancle_alert));
                }
            }else{
                ToastUtil.show(mContext, getResources().getString(R.string.special_alert_start_no));
            }
        }
    }
    // Pages come straight from the prebuilt fragments list, so page positions match list indexes
    // and the count is the list size.
    private class LivePagerAdapter extends FragmentStatePagerAdapter {

        public LivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
    /**
     * 是否控制条是隐藏了的
     */
    private boolean isControllerHidden = false;

}
