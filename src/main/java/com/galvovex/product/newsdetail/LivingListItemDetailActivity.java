/*
 * Shows one live broadcast: a banner, a preview, a live or replay player, or a VR player, with
 * tabs for the live feed, an introduction and chat below it. parseBundle fills seeLiving, fileId
 * and newsId, which onPreInit, initFragments and the share, alarm and comment code then read.
 * LiveDetailMessage events supply livingResponse, and setData uses it to pick a layout and start
 * playback. Playback state is shared between updatePlayStatus, setLiveType, the line buttons and
 * the play methods: videos, lineIndex (1-based), liveStatus, liveType, playUrl and lastPlayUrl.
 * Praise, collect, emoji votes, gifts, sharing and start alarms each send a request and update the
 * bottom bar when the callback returns.
 */
package com.galvovex.product.newsdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.LiveDetailMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.ResultBean;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.product.newsdetail.fragments.IntroductionFragment;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.lib_framework.views.TypefaceTextView;
import com.galvovex.product.widget.alarmNotification.NotifyObject;
import com.galvovex.product.widget.myjzvdStd.MyBaseJzvdStd;
import com.galvovex.product.widget.myjzvdStd.MyDetailJzvdStd;
import com.galvovex.product.widget.myjzvdStd.MyLiveJzvdStd;
import com.galvovex.product.view.TitleView;
import com.galvovex.product.widget.EmojiPopup;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.wheat7.vrplayer.vr.VRPlayerView;

import storage.PreferenceHelper;

import share.ShareHelper;

import articledata.CommentRequest;
import articledata.EmojiCache;
import articledata.PraiseCache;

import h6.LivingDataPresenter;

import utils.AnalyticsHelper;
import utils.DeviceUtils;
import utils.NetworkUtils;
import utils.NewsStatisticsManager;
import util.StringUtils2;
import utils.TimeUtil;
import utils.ToastUtils;

import i6.LivingDetailPresenter;

import detailview.ActivityDetailView;
import j6.LivingPageView;

import k6.LivingActionView;

import callback.RequestCallback;

import clickfilter.ClickFilter;

import t7.NotificationHelper;

import presenter.CommentPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for every presenter it creates, which is why it implements several callback
 * interfaces, and ARouter can open it by its route path.
 */
@Route(path = "/app/livingDetail")
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, DetailLivingFragment.OnLivingItemClickListener, LivingPageView, LivingActionView, ActivityDetailView {

    @Bind(R.id.live_video_view)
    MyLiveJzvdStd mVideoView;

    @Bind(R.id.title_view)
    TextView titleView;

    @Bind(R.id.switch_mode_btn)
    ImageView switchBtn;

    @Bind(com.galvovex.reader.R.id.comment_list_layout)
    LinearLayout commViewerLayout;

    @Bind(R.id.notic_video_view)
    MyDetailJzvdStd noticVideoView;

    @Bind(R.id.question_viewPager)
    ViewPager mViewPager;

    @Bind(R.id.expression_comment_layout)
    public LinearLayout expressionLayout;


    @Bind(R.id.iv_expression_comment_viewer)
    public ImageView ivExpression;
    @Bind(R.id.tv_detailed_expression_comment_num)
    public TextView tvExpressionNum;

    @Bind(com.galvovex.reader.R.id.tv_detailed_comment_num)
    TextView commentNumText;
    /**
     * Id of the emoji this user last voted for on this news item, read from EmojiCache in
     * onPreInit and replaced after a successful vote. refreshExpression shows the icon of the
     * emoji whose id matches it. With no match, the placeholder icon stays.
     */
    private int expressionId;


    @Bind(R.id.top_view)
    View topView;

    @Bind(R.id.tablayout)
    MagicIndicator mIndicator;


    private List<Fragment> fragments;


    private DetailLivingFragment livingFragment;
    private IntroductionFragment introFragment;
    private LiveCommentListFragment commentFragment;

    private LivingPagerAdapter pagerAdapter;

    private LivingDetailPresenter detailPresenter;

    private CommonNavigator navigator;

    @Bind(R.id.live_staus)
    TextView liveStatusView;

    @Bind(R.id.line_one)
    TextView lineOne;
    @Bind(R.id.line_two)
    TextView lineTwo;
    @Bind(R.id.line_four)
    TextView lineFour;
    @Bind(R.id.line_three)
    TextView lineThree;
    @Bind(R.id.line_content)
    View lineLayout;

    @Bind(R.id.live_alarm)
    TextView liveAlarm;
    @Bind(R.id.live_alarmvr)
    TextView liveAlarmVr;

    @Bind(R.id.live_notic_layout)
    LinearLayout noticeLayout;

    @Bind(R.id.live_notic_layoutvr)
    LinearLayout noticeLayoutVr;
    @Bind(R.id.live_notic_timevr)
    TextView noticeTimeVr;
    @Bind(R.id.watch_notic_btnvr)
    View watchNoticBtnVr;
    @Bind(R.id.watch_notic_4gvr)
    View watchNotic4gVr;


    @Bind(R.id.live_notic_time)
    TextView noticeTime;
    @Bind(R.id.watch_notic_btn)
    View watchNoticBtn;

    @Bind(R.id.watch_notic_4g)
    View watchNotic4g;


    @Bind(R.id.live_title_img)
    ImageView titleImage;

    @Bind(R.id.live_title_imgvr)
    ImageView titleImageVr;
    /**
     * Last banner URL read from the living config, written by both banner methods.
     */
    private String bannerUrl;


    @Bind(R.id.live_end_layout)
    View liveEndLayout;

    @Bind(R.id.img_btn_detail_share)
    LinearLayout seeListItemDetailShare;

    @Bind(R.id.img_detail_praise)
    View praiseBtn;
    @Bind(R.id.rl_detail_praise)
    View praiseView;
    @Bind(R.id.img_detail_praise_cancle)
    View praiseCancleBtn;
    @Bind(R.id.tv_detail_praise_num)
    TextView praiseNumTV;
    @Bind(R.id.img_btn_detail_collect)
    View collectBtn;
    @Bind(R.id.img_btn_detail_collect_cancle)
    View collectCancleBtn;
    @Bind(R.id.collect_layout)
    View collectLayout;
    @Bind(R.id.video_layout)
    FrameLayout videoLayout;

    @Bind(R.id.playervr)
    VRPlayerView playervr;

    @Bind(R.id.error_view)
    View error_view;
    @Bind(R.id.finish_on_error)
    View finish_on_error;

    @Bind(R.id.player_seekbar_process)
    SeekBar playSeekBar;
    @Bind(R.id.living_btn_gift)
    ImageView mLivingBtnGift;
    @Bind(R.id.living_parent_linear)
    LinearLayout mLivingParentLinear;

    @Bind(R.id.playback_tag)
    View playback_tag;
    /**
     * Column id from the launch bundle, passed on to the collect request and the detail presenter.
     */
    private int columnId;

    /**
     * Starts as the bundle's "liveType" extra (-1 if absent) and is replaced by the main entity's
     * type on each LiveDetailMessage. When it is 0, applyLiveStatus always hides the status text.
     */
    private int bundleLiveType = -1;

    /**
     * The launch extras, kept because initFragments adds comment options to this same bundle and
     * hands it to the comment fragment.
     */
    private Bundle arguments;
    private SeeLiving seeLiving;
    private LivingResponse livingResponse;
    private NewsDetailResponse newsDetail;

    /**
     * Starts empty so the size checks in setLiveType and the line buttons work before any data
     * arrives. setData replaces it with the config's line list.
     */
    private List<LivingResponse.VideoEntity> videos = new ArrayList<>();
    /**
     * Comment audit mode from the site config. Blank or "2" hides commenting in
     * updateCommentVisibility.
     */
    private String auditType = "";
    /**
     * Only ever goes from true to false: the news detail and each living message can close
     * discussion, but nothing reopens it.
     */
    private boolean allowDiscuss = true;
    private boolean showAnonymous = false;
    private String fileId;
    private String shareImage;
    private String shareContent;
    private String shareUrl;
    /**
     * Selected playback line, counted from 1. Every lookup subtracts one, so lineIndex 2 reads
     * videos.get(1).
     */
    private int lineIndex = 1;
    /**
     * Server status of the broadcast as switched on in updatePlayStatus: 0 preview, 1 live, 2
     * replay. It stays -1 until the first message arrives.
     */
    private int liveStatus = -1;
    /**
     * Stream status of the selected line as of the last updatePlayStatus. isStatusChanged compares
     * the line's current value against it.
     */
    private String currentStatus = "0";

    private LivingGiftPopup giftPopup;
    /**
     * Set once comments are hidden. onLivingItemClick then refuses to open the reply sheet.
     */
    private boolean commentHidden = false;
    private boolean isPraised = false;
    private int praiseCount = 0;
    /**
     * Stays "0" when no account is loaded. It is the member id sent with collect checks and
     * toggles.
     */
    String memberId = "0";

    private boolean isCollected;
    /**
     * Passed to toggleCollect as the current state: 1 after a successful collect, 0 after a
     * successful removal.
     */
    private int collectState;

    /**
     * Blocks a second collect request until onCollectResult clears it.
     */
    private boolean isCollectBusy;
    /**
     * Node name from the launch bundle, sent with analytics leave, share and collect events.
     */
    private String nodeName;

    LivingDataPresenter detailDataPresenter;

    @Override
    public boolean onSwipeRight(float downX, float upX) {
        return false;
    }

    public void onItemClick(View v) {
    }

    /**
     * Reads the selected line's status and compares it with the value cached at the last refresh.
     * Any exception is logged and counts as no change. For example, a cached "0" and a line now
     * reporting "1" give true.
     */
    private boolean isStatusChanged() {
        boolean result = false;
        try {
            String status = getCurrentLineStatus();
            Log.i("LivingListItemActivity", "当前流状态：" + status);
            result = !currentStatus.equals(status);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Parses the main entity's start time as "yyyy-MM-dd HH:mm:ss" and tests whether now is later.
     * A start time that fails to parse gives false.
     */
    private boolean isLiveStarted() {
        boolean ret = false;
        try {
            String startTime = livingResponse.getMain().getStartTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date startDate = sdf.parse(startTime);
            Date now = new Date();
            ret = now.after(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Ready when the status is 0 or the start time has passed. Status 0 is ready at any time,
     * while status 1 with a future start time is not.
     */
    private boolean isContentReady() {
        int status = livingResponse.getMain().getStatus();
        Log.i("LivingListItemActivity", "稿件状态：" + status);
        return status == 0 || isLiveStarted();
    }

    /**
     * 0 for the tall video area, 1 for the short one, toggled by the switch button.
     */
    private int screenMode;
    /**
     * Last argument given to setLiveType. When it is 0, each LiveDetailMessage redraws the banner.
     */
    private int liveLayoutType;

    /**
     * Gates the refresh in setData. Status codes 13, 14 and 15 clear it, as does the compact
     * screen mode. Mode 0 sets it again.
     */
    private boolean autoPlayEnabled = true;
    private boolean isLandscape = false;
    private boolean isPortrait = true;

    /**
     * Releases the screen wake lock and hides the live player before flipping the mode, so the
     * video is not left running in a resized area. onResume takes the lock again.
     */
    private void toggleScreenMode() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        mVideoView.setVisibility(View.GONE);
        if (screenMode == 0) {
            applyScreenMode(1);
        } else {
            applyScreenMode(0);
        }
    }

    /**
     * Falls back from the small picture to the middle one and then the big one. If all three are
     * blank, the blank big value is returned.
     */
    private String getShareImage(NewsDetailResponse detail) {
        String shareImage = detail.picSmall;
        if (StringUtils.isBlank(shareImage)) {
            shareImage = detail.picMiddle;
        }

        if (StringUtils.isBlank(shareImage)) {
            shareImage = detail.picBig;
        }

        return shareImage;
    }

    /**
     * Needs a presenter and a file id. The account's userid must be a numeric string, because
     * Integer.valueOf throws otherwise. A userid of 0 opens the login screen instead of sending.
     * The outcome is handled in onSendGiftResult.
     */
    private void sendGift(int type) {
        if (detailPresenter == null || StringUtils.isBlank(fileId)) {
            return;
        }
        int userId = Integer.valueOf(ReaderApplication.getInstace().getAccount().getMember().getUserid());
        if (userId == 0) {
            startActivity(new Intent(this, NewLoginActivity.class));
            return;
        }
        detailPresenter.sendGift(userId, fileId, type);
    }

    /**
     * Hides the comment bar and disables the comment fragment when the audit type is blank or "2"
     * or discussion is closed. The visible branch only restores the bar, so commentHidden and the
     * fragment keep their earlier state.
     */
    private void updateCommentVisibility() {
        if (StringUtils.isBlank(auditType) || auditType.equals("2") || !allowDiscuss) {
            commViewerLayout.setVisibility(View.GONE);
            commentFragment.disableComments();
            commentHidden = true;    //true 评论关闭条件
        } else {
            commViewerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Accepts two bundle shapes. A search launch builds SeeLiving from flat extras, and any other
     * launch must carry a serialized "seeLiving", since fileId is read from it right after.
     */
    @Override
    protected void parseBundle(Bundle extras) {
        arguments = extras;
        if (extras.getBoolean("fromSearch", false)) {
            seeLiving = new SeeLiving();
            seeLiving.countPraise = extras.getInt("countPraise", 0);
            // The integer linkID becomes both linkID and fileId as strings, so linkID 42 yields
            // "42" for each.
            seeLiving.linkID = "" + extras.getInt("linkID", 0);
            seeLiving.title = extras.getString("title");
            seeLiving.publishtime = extras.getString("publishtime");
            seeLiving.url = extras.getString("url");
            seeLiving.multimediaLink = extras.getString("multimediaLink");
            seeLiving.fileId = "" + extras.getInt("linkID", 0);
        } else {
            seeLiving = (SeeLiving) extras.getSerializable("seeLiving");
        }
        nodeName = extras.getString("fullNodeName", "");
        bundleLiveType = extras.getInt("liveType", -1);
        newsId = extras.getInt("newsid");
        fileId = seeLiving.fileId;
        columnId = extras.getInt("columnId");
        // Reports a view of this news id to the statistics manager each time the bundle is parsed.
        NewsStatisticsManager.getInstance(ReaderApplication.getInstace()).report("" + newsId, 0, 0, null);
    }

    /**
     * Runs after parseBundle, because nearly every step reads seeLiving, newsId or fileId. It sets
     * up preferences, presenters, cached praise and emoji state, fragments and site config, then
     * asks for living data.
     */
    @Override
    protected void onPreInit() {
        preferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
        // Written with commit so the VR full-screen handler, which reads this flag, starts from
        // the full-screen state on every open.
        preferences.edit().putBoolean("isFullScreen",true).commit();

        detailPresenter = new LivingDetailPresenter(this);

        titleView.setText(seeLiving.title);

        window = getWindow();
        windowParams = window.getAttributes();

        noticVideoView.setScreenWidth(UIUtil.getScreenWidth(this), 1);
        mVideoView.topView = topView;

        // The stored set holds the file ids of every broadcast with a start alarm on, and is
        // shared by both alarm buttons.
        HashSet<Integer> hash = (HashSet<Integer>) PreferenceHelper.getInstance(context).getObject("alarm_live_id");
        if (hash != null && hash.contains(seeLiving.getFileIdInt())) {
            liveAlarm.setText("已開啟");
            liveAlarmVr.setText("已開啟");
        }

        setupLiveAlarm();
        memberId = "0";
        account = loadAccount();
        if (account != null && account.getMember() != null) {
            memberId = account.getMember().getUserid();
            userId=account.getMember().getUserid();
        }

        presenter = new CommentPresenter(this, app);
        // The LivingDataPresenter handling collect state for this news id, separate from the
        // detail presenter made in initData.
        collectPresenter = new LivingDataPresenter(0, newsId, false);
        collectPresenter.attachCollectView(this);
        collectPresenter.checkCollect(app.mainAddress, memberId, newsId, BaseApp.mode, "1");
        isPraised = PraiseCache.getInstance().contains("" + newsId);
        // Restores this user's earlier emoji choice so refreshExpression can show its icon once
        // the detail loads.
        expressionId= EmojiCache.getInstance().getExpressionId(userId,""+newsId);


        mVideoView.topView = topView;
        // Must run before any applyScreenMode call, which writes into the cached layout params.
        videoVideoLayoutParamsInit();
        // Must run before living data arrives: onLivingDataLoaded does nothing while fragments is
        // null, and updateCommentVisibility uses commentFragment.
        initFragments();
        ConfigResponse.SiteConfig siteConfig = app.siteConfig;
        if (siteConfig != null) {
            ConfigResponse.Discuss discuss = siteConfig.getDiscuss();
            if (discuss != null) {
                auditType = discuss.getAuditType();
                showAnonymous = discuss.isShowAnonymous();
            }

        }
        // At this point livingResponse is usually still null, so this mainly sets liveLayoutType
        // to 0, which makes later living messages draw the banner.
        setLiveType(0);
        // Requests living data for this file id. onLivingDataLoaded is the callback in this class
        // that rebuilds the tabs from such data.
        detailPresenter.loadLivingData("0", seeLiving.fileId, 0, 20, 0.0, 0.0, 0);
    }

    SharedPreferences preferences;

    /**
     * The tab list is rebuilt from scratch on every load: all three fragments first, then any
     * section whose closed flag equals 1 is removed. The fragments list and pagerAdapter.titles must
     * keep the same order and length. The adapter reads fragments by position, and the indicator
     * reads the titles by index.
     */
    @Override
    public void onLivingDataLoaded(LivingResponse livingResponse) {
        if (null != fragments) {
            fragments.clear();
            pagerAdapter.titles.clear();
            fragments.add(livingFragment);
            fragments.add(introFragment);
            fragments.add(commentFragment);
            pagerAdapter.titles.add("直播");
            pagerAdapter.titles.add("簡介");
            pagerAdapter.titles.add("聊天");

            // With a null response all three tabs stay and the indicator is neither built nor
            // refreshed. Only the adapter is notified.
            if (livingResponse != null) {
                if (livingResponse.getMain().getReportClosed() == 1) {
                    fragments.remove(livingFragment);
                    // Removes by value, so the string entry equal to this title is dropped.
                    // Closing the brief alone leaves two tabs: live and chat.
                    pagerAdapter.titles.remove("直播");
                }
                if (livingResponse.getMain().getBriefClosed() == 1) {
                    fragments.remove(introFragment);
                    pagerAdapter.titles.remove("簡介");
                }
                if (livingResponse.getMain().getDiscussClosed() == 1) {
                    fragments.remove(commentFragment);
                    pagerAdapter.titles.remove("聊天");
                }
                // The first call builds the navigator. Later calls only make it re-read the titles
                // list.
                setupIndicator();
            }
            pagerAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Codes 200 and 500 both close the popup with a message, and any other code keeps it open with
     * a failure toast. Results arriving while no popup exists are ignored.
     */
    @Override
    public void onSendGiftResult(LivingResponse.SendGiftData sendGiftData) {
        if (giftPopup != null) {
            if (sendGiftData.getCode() == 200 || sendGiftData.getCode() == 500) {
                giftPopup.closeWithResult(sendGiftData, sendGiftData.getCode());
            } else {
                giftPopup.showSendFailure(sendGiftData);
            }
        }
    }

    /**
     * Takes the praise count, discussion flag and emoji list from the news detail. A non-blank
     * praise count must be numeric, because parseInt throws otherwise.
     */
    @Override
    public void onNewsDetailLoaded(Object data) {

        newsDetail = (NewsDetailResponse) data;
        if (newsDetail == null) {
            return;
        }
        String countPraise = newsDetail.getCountPraise();
        if (!StringUtils.isBlank(countPraise)) {
            praiseCount = Integer.parseInt(countPraise);
        }
        // Formats the count through formatCount before display. The raw number stays in
        // praiseCount for later plus and minus one updates.
        String count = StringUtils2.formatCount((praiseCount));
        praiseNumTV.setText(count);

        if (allowDiscuss) {
            // Can only close discussion: once false, allowDiscuss is not re-evaluated here.
            allowDiscuss = newsDetail.discussClosed != 1;
        }


        updateCommentVisibility();
        refreshExpression();
    }

    @Override
    public void disableCollectButtons() {
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    /**
     * Creates the three tab fragments once and attaches an empty pager. Tabs appear only when
     * onLivingDataLoaded fills the fragments list.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        livingFragment = new DetailLivingFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putInt("newsid", newsId);
        livingFragment.setArguments(bundle);


        introFragment = new IntroductionFragment();

        Bundle introfragMentBundle = new Bundle();
        introfragMentBundle.putString("contentStr", seeLiving.content);
        introfragMentBundle.putString("titleStr", seeLiving.source);
        introfragMentBundle.putString("userIcon", seeLiving.userIcon);
        introfragMentBundle.putString("timeStr", seeLiving.publishtime);
        introFragment.setArguments(introfragMentBundle);


        commentFragment = new LiveCommentListFragment();
        // Writes into the activity's own launch bundle and gives that same bundle to the comment
        // fragment, so these keys are added to the stored extras.
        arguments.putBoolean("showSubmitFrame", true);
        arguments.putBoolean("canReply", false);
        // Overwrites "newsid" with the numeric file id, so the chat tab is keyed by file id. A
        // fileId of "42" becomes 42, and a non-numeric one throws.
        arguments.putInt("newsid", Integer.valueOf(seeLiving.fileId));
        arguments.putInt("source", 1);
        arguments.putString("sourceType", "1");
        arguments.putInt("type", 0);

        commentFragment.setArguments(arguments);
        // The adapter reads the shared fragments list, which is still empty here.
        pagerAdapter = new LivingPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("getCurrentItem", "= " + mViewPager.getCurrentItem());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(EventMessage.CountsMessage message) {

    }

    @Override
    public void onDiscussClosed(boolean msg) {
    }

    /**
     * Main entry for living data posted on the event bus, delivered on the main thread. It updates
     * the comment state, line list and broadcast type and status, then refreshes the player and
     * banner as needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(LiveDetailMessage message) {
        if (message != null) {
            // Replaces the stored response before the null checks, so a message without data also
            // clears it.
            livingResponse = message.livingResponse;
            if (livingResponse != null && livingResponse.getMain() != null) {


                if (allowDiscuss) {
                    allowDiscuss = livingResponse.getMain().getDiscussClosed() != 1;
                }
                updateCommentVisibility();

                videos = livingResponse.getMain().getConfig().getVideos();
                if (videos != null && videos.size() > 0) {
                    // The type is taken only when there is at least one line, so with no lines
                    // liveType keeps its previous value (-1 at first).
                    liveType = livingResponse.getMain().getType();
                    if (liveType == 2) { // 2为vr直播
                        seeListItemDetailShare.setVisibility(View.GONE);
                    }
                }

                if (message.livingResponse != null && message.livingResponse.getMain() != null) {
                    LivingResponse.MainEntity main = message.livingResponse.getMain();
                    if (main != null) {
                        // Both values come from the same main entity, so bundleLiveType always
                        // ends up matching the server type.
                        bundleLiveType = main.getType();
                        liveStatus = main.getStatus();
                    }
                }

                // Once a status code or the compact mode has turned auto play off, later messages
                // update the fields but no longer restart playback.
                if (autoPlayEnabled) {
                    if (shouldRefresh()) {
                        refreshPlayer();
                    }
                }

                if (liveLayoutType == 0) {
                    showLiveBanner();
                }

            }


        }
    }

    /**
     * isContentReady goes first, so when it is true the line-status comparison and its log are
     * skipped.
     */
    private boolean shouldRefresh() {
        return isContentReady() || isStatusChanged();
    }

    /**
     * Cancelled in onDestroy.
     */
    private Timer refreshTimer = new Timer();
    /**
     * Set once a praise request starts and cleared when it ends. togglePraise ignores taps in
     * between.
     */
    private boolean isPraising = false;

    /**
     * updatePlayStatus sets liveStatus and playUrl and may start a replay. updateLineMode then
     * calls setLiveType, which plays the live URL and shows the line buttons. The lastPlayUrl
     * checks in the play methods keep an unchanged URL from restarting.
     */
    private void refreshPlayer() {
        updatePlayStatus(livingResponse);
        updateLineMode(livingResponse);

        postLiveIntroduction(livingResponse);
    }

    /**
     * Posts the introduction text and user icon to the event bus only when the content is
     * non-blank, so an empty introduction leaves any earlier one shown.
     */
    private void postLiveIntroduction(LivingResponse livingResponse) {
        if (!StringUtils.isBlank(livingResponse.getMain().getContent())) {
            EventBus.getDefault().post(new EventMessage.LiveIntroductionEvent(livingResponse.getMain().getContent(), livingResponse.getMain().getUserIcon()));
        }
    }


    /**
     * Layout selector. 0 shows the banner when data exists. 1 plays (VR or normal) while live and
     * labels one button per line. 2 shows the preview notice, VR or normal.
     */
    private void setLiveType(int type) {
        liveLayoutType = type;
        switch (type) {
            case 0:
                if (livingResponse != null) {
                    showLiveBanner();
                }
                break;
            case 1:
                if (liveStatus == 1) {
                    if (liveType == 2) {
                        playVr();
                    } else {
                        playVideo();
                    }
                }
                //多线路时显示多线路布局
                if (videos.size() > 1) {
                    lineLayout.setVisibility(View.VISIBLE);
                    lineOne.setVisibility(View.VISIBLE);
                    lineOne.setText(videos.get(0).getLineName());
                }

                if (videos.size() > 1) {
                    lineTwo.setVisibility(View.VISIBLE);
                    lineTwo.setText(videos.get(1).getLineName());
                }

                if (videos.size() > 2) {
                    lineThree.setVisibility(View.VISIBLE);

                    lineThree.setText(videos.get(2).getLineName());
                }

                if (videos.size() > 3) {
                    lineFour.setVisibility(View.VISIBLE);
                    lineFour.setText(videos.get(3).getLineName());
                }

                break;
            case 2:
                if (liveType == 2) {
                    showNoticeVr();
                } else {
                    showLiveNotice();
                }
                break;
        }

    }

    /**
     * Broadcast type from the main entity, taken only when lines exist. 2 selects the VR player
     * everywhere in this class.
     */
    private int liveType = -1;


    /**
     * Sets liveStatus and caches the selected line's status, then picks a layout per status.
     * Because updateLineMode runs right after in refreshPlayer, the preview case's setLiveType(2)
     * is followed by setLiveType(1) or (0), which overwrites liveLayoutType.
     */
    private void updatePlayStatus(LivingResponse livingResponse) {
        liveStatus = livingResponse.getMain().getStatus();
        currentStatus = getCurrentLineStatus();
        switch (liveStatus) {
            case 1: //正在直播
                // Only records the live URL and the status layout. Playback itself starts in
                // setLiveType(1).
                playUrl = getLiveUrl();
                if (liveType == 1) {
                    applyLiveStatus(12);
                } else if (liveType == 0) {
                    // A type 0 broadcast counts as playing only when the selected line reports
                    // "1". Any other or empty status shows the presenter-away message.
                    if (!TextUtils.isEmpty(currentStatus) && currentStatus.equals("1")) {
                        applyLiveStatus(12);
                    } else {
                        applyLiveStatus(13);
                    }
                } else if (liveType == 2) {
                    applyLiveStatus(17);
                }

                break;
            case 2: //直播回顾
                playUrl = getLiveUrl(); //获取直播路线地址
                //判断接口返回视频集合以及当前直播路线的回放地址是否为空
                if (videos == null || videos.size() == 0 || TextUtils.isEmpty(videos.get(lineIndex - 1).getAppPlaybackUrl())) {
                    //显示直播结束布局
                    showLiveEnded();
                } else {
                    // Replay uses the selected line's playback URL, so lineIndex 2 plays
                    // videos.get(1)'s replay.
                    playUrl = videos.get(lineIndex - 1).getAppPlaybackUrl();
                    if (liveType == 2) {
                        playVr();
                    } else {
                        playPlayback(); //播放直播回放
                    }
                }
                break;
            case 0: //预告
                // VR previews leave playUrl alone, because showNoticeVr replaces it with the
                // announcement URL.
                if (liveType != 2) {
                    playUrl = getLiveUrl();
                }
                setLiveType(2);
                break;
        }
    }

    /**
     * Each code sets the video visibility and an optional message. The status text starts visible,
     * and codes 12, 16 and 17 hide it. Codes 13, 14 and 15 also release the screen wake lock and
     * turn auto play off.
     */
    private void applyLiveStatus(int status) {
        String msg = null;

        liveStatusView.setVisibility(View.VISIBLE);
        switch (status) {
            case 11: //直播即将开始
                msg = "直播將於" + livingResponse.getMain().getStartTime() + "開始";
                break;
            case 12: //正常播放
                liveStatusView.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                break;
            case 13: //直播员暂时离开
                autoPlayEnabled = false;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                mVideoView.setVisibility(View.GONE);
                msg = "直播員暫時離開";
                break;
            case 14: //建议切换到线路继续观看直播
                autoPlayEnabled = false;

                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                mVideoView.setVisibility(View.GONE);

                msg = "建議切換到線路繼續觀看直播";
                break;
            case 15: //直播结束
                mVideoView.setVisibility(View.GONE);
                autoPlayEnabled = false;

                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }

                msg = "直播已結束";
                break;
            case 16: //回放
                liveStatusView.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                playback_tag.setVisibility(View.VISIBLE);
                break;
            case 17: //vr直播
                liveStatusView.setVisibility(View.GONE);
                mVideoView.setVisibility(View.GONE);
                playervr.setVisibility(View.VISIBLE);

                break;
        }

        // Codes without a message leave msg null, which clears the text.
        liveStatusView.setText(msg);

        // Runs after the switch, so a bundleLiveType of 0 hides the status text whatever code was
        // applied.
        if (bundleLiveType == 0) {
            liveStatusView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the layout only from the current line list: any line gives the playing layout 1, and
     * none gives the banner layout 0.
     */
    private void updateLineMode(LivingResponse livingResponse) {
        if (videos.size() > 0) {
            setLiveType(1);
        } else {
            setLiveType(0);
        }
    }

    /**
     * Hides the emoji bar when the detail has no emojis. Otherwise it shows the total use count
     * and, if one of the emojis has this user's saved expressionId, that emoji's icon.
     */
    private void refreshExpression() {
        if (newsDetail == null || newsDetail.emojis == null || newsDetail.emojis.size() == 0) {
            expressionLayout.setVisibility(View.GONE);
        } else {
            String countStr = StringUtils2.formatCount(newsDetail.getEmojiUseCount());
            tvExpressionNum.setText(countStr);
            List<NewsDetailResponse.EmojiBean> emojis = newsDetail.emojis;
            for (NewsDetailResponse.EmojiBean bean : emojis) {
                if (bean.getId() == expressionId) {
                    loadExpressionImage(bean.getImage());
                    break;
                }

            }

        }
    }

    /**
     * 加载用户表情图片
     */
    private void loadExpressionImage(String imageUrl) {
        // Skips blank URLs and destroyed activities, since Glide rejects loads started for a
        // destroyed activity.
        if (StringUtils.isBlank(imageUrl)||isDestroyed()) {
            return;
        }
        Glide.with(this).load(imageUrl).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.toolbar_newsdetail_expression).into(ivExpression);
    }

    /**
     * The popup position is used directly as an index into newsDetail.emojis.
     */
    private void onEmojiSelected(int position) {
        submitEmojiVote(position);

    }

    /**
     * Shows a toast instead of a popup when the detail is not loaded or has no emojis.
     */
    private void showExpressionPopup(View v) {
        if (newsDetail == null || newsDetail.emojis == null || newsDetail.emojis.size() <= 0) {
            ToastUtils.show(this, "沒有可用表情");
            return;
        }
        EmojiPopup emojiPopupWindow = new EmojiPopup(this, newsDetail.emojis);
        emojiPopupWindow.setOnEmojiSelectListener(position -> onEmojiSelected(position));
        emojiPopupWindow.show(v);
    }

    @Override
    public void onStateChanged(boolean result) {


    }

    /**
     * Swaps the text title for the banner image. With no-picture mode on and no Wi-Fi connection
     * it returns after showing the image view, so no picture is loaded. Callers must make sure
     * livingResponse is set.
     */
    private void showLiveBanner() {
        titleView.setVisibility(View.GONE);
        titleImage.setVisibility(View.VISIBLE);

        if (app.siteAppConfig.noPicMode && !app.siteAppConfig.wifiConnected) return;

        bannerUrl = livingResponse.getMain().getConfig().getAppBannerUrl();
        if (!StringUtils.isBlank(bannerUrl)) {
            if (isDestroyed()){
                return;
            }
            Glide.with(this).load(bannerUrl)
                    .error(R.drawable.content_view_bg_l)
                    .into(titleImage);
        }

    }


    /**
     * Same as showLiveBanner but fills the VR layout's banner image.
     */
    private void showLiveBannerVr() {
        titleView.setVisibility(View.GONE);
        titleImageVr.setVisibility(View.VISIBLE);
        if (app.siteAppConfig.noPicMode && !app.siteAppConfig.wifiConnected) return;

        bannerUrl = livingResponse.getMain().getConfig().getAppBannerUrl();
        if (!StringUtils.isBlank(bannerUrl)) {
            if (isDestroyed()){
                return;
            }
            Glide.with(this).load(bannerUrl)
                    .error(R.drawable.content_view_bg_l)
                    .into(titleImageVr);
        }

    }

    /**
     * URL last handed to a player. The play methods skip setup when asked for the same URL, so
     * repeated refreshes do not restart the stream. It is shared by the normal, replay and VR
     * players.
     */
    private String lastPlayUrl;
    private String playUrl;

    /**
     * Shows the banner and end-of-broadcast layout when a replay has no playback URL for the
     * selected line.
     */
    private void showLiveEnded() {
        showLiveBanner();
        titleView.setVisibility(View.GONE);
        liveEndLayout.setVisibility(View.VISIBLE);
        liveStatusView.setText("直播已結束");
    }

    /**
     * Shows the banner, the formatted start time and, when an announcement video exists, a button
     * that plays it in the preview player. A blank announcement returns early, which also skips
     * registering the playing and pause listeners below.
     */
    private void showLiveNotice() {
        showLiveBanner();
        titleView.setVisibility(View.GONE);
        noticeLayout.setVisibility(View.VISIBLE);

        String timeStr = TimeUtil.formatTime(livingResponse.getMain().getStartTime());
        final String startStr = "直播將於" + timeStr + "開始";
        noticeTime.setText(startStr);

        try {
            final String announcement = livingResponse.getMain().getConfig().liveAnnouncement;
            if (StringUtils.isBlank(announcement)) {
                return;
            }
            watchNoticBtn.setVisibility(View.VISIBLE);

            // Off Wi-Fi, a mobile-data hint is shown next to the watch button.
            if (!NetworkUtils.isWifi(this)) {
                watchNotic4g.setVisibility(View.VISIBLE);
            }

            watchNoticBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticVideoView.setVisibility(View.VISIBLE);
                    noticVideoView.setUp(announcement, "");
                    noticVideoView.startVideo();
                    noticVideoView.currentStatus.setText("直播預告");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        noticVideoView.setStatePlayingListener(new MyBaseJzvdStd.OnStatePlayingListener() {
            @Override
            public void onStatePlaying() {
                noticVideoView.setVisibility(View.VISIBLE);
            }
        });


        noticVideoView.setStatePauseListener(new MyBaseJzvdStd.OnStatePauseListener() {
            @Override
            public void onStatePause() {
            }
        });
    }


    /**
     * VR preview. It shows the VR banner and start time, then sets playUrl to the announcement so
     * the watch button's playVr plays it.
     */
    private void showNoticeVr() {
        showLiveBannerVr();

        titleView.setVisibility(View.VISIBLE);
        noticeLayoutVr.setVisibility(View.VISIBLE);

        String timeStr = TimeUtil.formatTime(livingResponse.getMain().getStartTime());
        final String startStr = "直播將於" + timeStr + "開始";
        noticeTimeVr.setText(startStr);

        try {
            final String announcement = livingResponse.getMain().getConfig().liveAnnouncement;

            // When nothing has been set to play yet, the bottom panel is pushed below the screen
            // for the VR layout.
            if (StringUtils.isBlank(playUrl)) {
                setFullScreenMargin(null);
            }
            playUrl = announcement;
            if (!StringUtils.isBlank(announcement)) {
                watchNoticBtnVr.setVisibility(View.VISIBLE);

                if (!NetworkUtils.isWifi(this)) {
                    watchNotic4gVr.setVisibility(View.VISIBLE);
                }

                watchNoticBtnVr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVr();
                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Plays the replay in the preview player, not the live one. Off Wi-Fi it shows the player's
     * Wi-Fi prompt instead of starting. playUrl must be non-null here.
     */
    private void playPlayback() {
        if (!playUrl.equals(lastPlayUrl)) {
            titleView.setVisibility(View.GONE);
            noticVideoView.setVisibility(View.VISIBLE);

            noticVideoView.setUp(playUrl, "");
            if (!NetworkUtils.isWifi(this)) {
                noticVideoView.showWifiDialog();
            } else {
                noticVideoView.startButton.performClick();
            }


            noticVideoView.currentStatus.setText("直播回顧");
            lastPlayUrl = playUrl;
        }
    }

    /**
     * Loads a new VR URL once and registers the full-screen toggle. Tapping full screen reads the
     * stored flag: when true, the panel moves to a 250dp top margin and the flag becomes false.
     * When false, the panel moves back below the screen and the flag becomes true.
     */
    private void playVr() {
        if (playUrl != null && !"".equals(playUrl)) {
            if (!playUrl.equals(lastPlayUrl)) {
                // The first VR load, with no earlier URL, starts with the panel below the screen.
                if (StringUtils.isBlank(lastPlayUrl)){
                    setFullScreenMargin(null);
                }
                playervr.setVisibility(View.VISIBLE);
                playervr.setVideoPath(playUrl);
                playervr.onResume();
                playervr.setOnFullScreenClick(new VRPlayerView.OnFullScreenClick() {
                    @Override
                    public void onFScreenClick() {
                        if (preferences.getBoolean("isFullScreen",true)){
                            setFullScreenMargin(DeviceUtils.dp2px(context, 250.0F));
                            playervr.hideBottom();
                        }else{
                            setFullScreenMargin(null);
                        }

                    }

                    @Override
                    public void onGoFullScreen() {
                        setFullScreenMargin(null);

                    }
                });
                lastPlayUrl = playUrl;
            }
        }
        // Runs even when the URL is unchanged, so a live VR stream always gets its live bottom bar
        // state.
        if (liveStatus == 1) {
            playervr.switchBottomStatus(true);
        }


    }

    /**
     * Shows the video frame for any non-empty URL but only sets up and starts the player when the
     * URL differs from the last one. Off Wi-Fi it shows the player's Wi-Fi prompt instead of
     * auto-starting.
     */
    private void playVideo() {
        if (playUrl != null && !"".equals(playUrl)) {
            videoLayout.setVisibility(View.VISIBLE);

            if (!playUrl.equals(lastPlayUrl)) {
                mVideoView.setUp(playUrl, "");
                if (!NetworkUtils.isWifi(this)) {
                    mVideoView.showWifiDialog();
                } else {
                    mVideoView.startButton.performClick();
                }

                lastPlayUrl = playUrl;
            }
        }

    }


    /**
     * Opens the reply sheet aimed at the clicked position from the living list. Nothing happens
     * once comments are hidden.
     */
    @Override
    public void onLivingItemClick(int position) {
        if (commentHidden) {
            return;
        }
        parentId = position;
        replyToNews = true;
        initBottomSheet(false);
        bottomSheet.show();
    }


    /**
     * Both alarm buttons run the same toggle, each updating only its own label. The id set is read
     * from storage on every click, so both buttons see each other's changes.
     */
    private void setupLiveAlarm() {
        liveAlarm.setVisibility(View.VISIBLE);
        liveAlarmVr.setVisibility(View.VISIBLE);

        liveAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashSet<Integer> set = (HashSet<Integer>) PreferenceHelper.getInstance(context).getObject("alarm_live_id");
                if (set != null && set.contains((seeLiving.getFileIdInt()))) {
                    // Turning the alarm off cancels the scheduled notification by file id and
                    // removes the id from the stored set.
                    NotificationHelper.cancelNotification(context, livingResponse.getMain().getFileId());
                    liveAlarm.setText("開啟直播提醒");
                    ToastUtils.show(context, "已關閉直播提醒");
                    set.remove(seeLiving.getFileIdInt());
                    PreferenceHelper.getInstance(context).saveObject("alarm_live_id", set);
                } else {
                    //当前系统时间 < 开播时间
                    if (TimeUtil.parseTimeMillis(livingResponse.getMain().getStartTime()) > System.currentTimeMillis()) {
                        //显示通知
                        NotifyObject mObj = new NotifyObject();
                        // This block runs only when the start time is still in the future. The
                        // notification text uses the start time as HH:mm:ss, or a fixed fallback
                        // when the time cannot be parsed.
                        mObj.id = livingResponse.getMain().getFileId();
                        mObj.title = seeLiving.title;

                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");
                        Date startDate;
                        String startTimeStr = "";
                        try {
                            startDate = simpleDateFormat1.parse(livingResponse.getMain().getStartTime());
                            startTimeStr = simpleDateFormat2.format(startDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (StringUtils.isBlank(startTimeStr)) {
                            startTimeStr = "5分鐘後";
                        }

                        mObj.content = "您已預約的直播將在" + startTimeStr + "開始，請提前進入直播間。";
                        mObj.icon = R.drawable.push;
                        // The JSON param carries the link id, title, URL and news id, so tapping
                        // the notification can identify this broadcast.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("linkID", seeLiving.fileId);
                            jsonObject.put("title", seeLiving.title);
                            jsonObject.put("url", seeLiving.url);
                            jsonObject.put("theNewsID", newsId);

                            mObj.param = jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //通知提醒 提前5分钟
                        mObj.firstTime = TimeUtil.parseTimeMillis(livingResponse.getMain().getStartTime()) - 5 * 60 * 1000;
                        // The notification fires five minutes before the start and is scheduled
                        // only if that moment has not passed. With three minutes left, nothing is
                        // scheduled, but the id is still saved below and the label still reads as
                        // on.
                        long now = new Date().getTime();
                        if (mObj.firstTime >= now) {
                            HashMap<Integer, NotifyObject> hashMap = new HashMap<>();
                            hashMap.put(0, mObj);
                            NotificationHelper.scheduleNotifications(context, hashMap);
                        }
                    }


                    // The id is added even when no notification was scheduled, such as a start
                    // time already past.
                    if (set == null) set = new HashSet<>();
                    set.add(seeLiving.getFileIdInt());
                    PreferenceHelper.getInstance(context).saveObject("alarm_live_id", set);
                    ToastUtils.show(context, "已開啟直播提醒");
                    liveAlarm.setText("已開啟");

                }

            }
        });


        liveAlarmVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashSet<Integer> set = (HashSet<Integer>) PreferenceHelper.getInstance(context).getObject("alarm_live_id");
                if (set != null && set.contains((seeLiving.getFileIdInt()))) {
                    NotificationHelper.cancelNotification(context, livingResponse.getMain().getFileId());
                    liveAlarmVr.setText("開啟直播提醒");
                    ToastUtils.show(context, "已關閉直播提醒");
                    set.remove(seeLiving.getFileIdInt());
                    PreferenceHelper.getInstance(context).saveObject("alarm_live_id", set);
                } else {
                    //当前系统时间 < 开播时间
                    if (TimeUtil.parseTimeMillis(livingResponse.getMain().getStartTime()) > System.currentTimeMillis()) {
                        //显示通知
                        NotifyObject mObj = new NotifyObject();
                        mObj.id = livingResponse.getMain().getFileId();
                        mObj.title = seeLiving.title;

                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");
                        Date startDate;
                        String startTimeStr = "";
                        try {
                            startDate = simpleDateFormat1.parse(livingResponse.getMain().getStartTime());
                            startTimeStr = simpleDateFormat2.format(startDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (StringUtils.isBlank(startTimeStr)) {
                            startTimeStr = "5分鐘後";
                        }

                        mObj.content = "您已預約的直播將在" + startTimeStr + "開始，請提前進入直播間。";
                        mObj.icon = R.drawable.push;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("linkID", seeLiving.fileId);
                            jsonObject.put("title", seeLiving.title);
                            jsonObject.put("url", seeLiving.url);
                            jsonObject.put("theNewsID", newsId);

                            mObj.param = jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //通知提醒 提前5分钟
                        mObj.firstTime = TimeUtil.parseTimeMillis(livingResponse.getMain().getStartTime()) - 5 * 60 * 1000;
                        long now = new Date().getTime();
                        if (mObj.firstTime >= now) {
                            HashMap<Integer, NotifyObject> hashMap = new HashMap<>();
                            hashMap.put(0, mObj);
                            NotificationHelper.scheduleNotifications(context, hashMap);
                        }
                    }


                    if (set == null) set = new HashSet<>();
                    set.add(seeLiving.getFileIdInt());
                    PreferenceHelper.getInstance(context).saveObject("alarm_live_id", set);
                    ToastUtils.show(context, "已開啟直播提醒");
                    liveAlarmVr.setText("已開啟");

                }

            }
        });
    }


    /**
     * Builds the tab indicator once and binds it to the pager. The adapter reads
     * pagerAdapter.titles live, so later calls just notify the navigator. Adjust mode with equal
     * weights spreads the tabs evenly.
     */
    private void setupIndicator() {
        if (navigator == null) {

            mIndicator.setBackgroundColor(Color.TRANSPARENT);
            navigator = new CommonNavigator(context);
            navigator.setAdjustMode(true);
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return pagerAdapter.titles.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setYOffset(UIUtil.dip2px(context, 3.0));
                    indicator.setColors(getResources().getColor(R.color.color_comment_red));
                    indicator.setLineWidth(UIUtil.dip2px(context, 17.0));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                    indicator.invalidate();
                    return indicator;
                }

                @Override

                public IPagerTitleView getTitleView(Context context, final int index) {
                    TitleView simplePagerTitleView = new TitleView(context);
                    simplePagerTitleView.setText(pagerAdapter.titles.get(index));
                    simplePagerTitleView.setTextSize(17);
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_333));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black));
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fast repeated taps are dropped before switching the page.
                            if (ClickFilter.isFastClick()) return;
                            mViewPager.setCurrentItem(index);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public float getTitleWeight(Context context, int index) {
                    return 1;
                }


            });
            mIndicator.setNavigator(navigator);
            ViewPagerHelper.bind(mIndicator, mViewPager);
        } else {
            navigator.notifyDataSetChanged();
        }
    }

    /**
     * When anonymous comments are allowed the sheet opens without an account. Otherwise a missing
     * account shows a toast and opens the login screen.
     */
    private void checkLoginAndComment() {
        account = loadAccount();
        if (showAnonymous) {
            initBottomSheet(false);
            bottomSheet.show();
        } else {
            if (account != null) {
                initBottomSheet(false);
                bottomSheet.show();
            } else {
                ToastUtils.show(context, "請先登錄");
                Intent intent = new Intent();
                intent.setClass(context,NewLoginActivity.class);
                startActivity(intent);
            }
        }

    }


    private void gotoLogin() {
        Intent intent = new Intent(context, NewLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Single click handler bound through ButterKnife for the bottom bar, line, mode, share, error
     * and gift buttons.
     */
    @Override
    @OnClick({R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.switch_mode_btn, R.id.line_two, R.id.line_three, R.id.line_four, R.id.line_one, R.id.img_btn_detail_share, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer, R.id.expression_comment_layout, R.id.finish_on_error, R.id.living_btn_gift})

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_detail_praise:
            case R.id.img_detail_praise_cancle:
                if (ClickFilter.isFastDoubleClick(v)) return;
                togglePraise();
                break;
            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:
                // When BaseApp.initialized is false the login screen opens. Otherwise the account
                // must be loaded, since its member id is read. The busy flag is set before the
                // request and cleared in onCollectResult.
                if (BaseApp.initialized) {
                    if (!isCollectBusy) {
                        memberId = account.getMember().getUserid();
                        isCollectBusy = true;
                        collectPresenter.toggleCollect(app.mainAddress, seeLiving.imageUrl, memberId, BaseApp.mode, "1", newsId, collectState, columnId);
                    } else {
                        ToastUtils.show(context, "正在處理請稍後");
                    }
                } else {
                    gotoLogin();
                }
                break;
            case R.id.img_btn_detail_share:
                shareNews();
                break;
            case R.id.finish_on_error:
                finish();
                break;
            case R.id.switch_mode_btn:
                toggleScreenMode();
                break;
            case R.id.line_one:
                // The URL set here is replaced inside refreshPlayer, where updatePlayStatus reads
                // the URL from lineIndex again. What really selects the line is lineIndex, which
                // changes only when this line's URL is non-blank. During a replay the line's
                // playback URL is tested instead of its live URL.
                if (videos.size() >= 1 && lineOne.getVisibility() == View.VISIBLE) {
                    playUrl = videos.get(0).getAppLiveUrl();
                    if (liveStatus == 2) {
                        playUrl = videos.get(0).getAppPlaybackUrl();
                    }
                    if (mVideoView != null && !StringUtils.isBlank(playUrl)) {
                        lineIndex = 1;
                        refreshPlayer();

                        // Highlights the chosen line and resets the other three. Each line case
                        // repeats this pattern for its own button.
                        lineOne.setTextColor(getResources().getColor(R.color.theme_color));
                        lineOne.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);

                        lineTwo.setTextColor(getResources().getColor(R.color.black));
                        lineTwo.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineThree.setTextColor(getResources().getColor(R.color.black));
                        lineThree.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineFour.setTextColor(getResources().getColor(R.color.black));
                        lineFour.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                    }
                }

                break;
            case R.id.line_two:
                if (videos.size() >= 2 && lineTwo.getVisibility() == View.VISIBLE) {

                    playUrl = videos.get(1).getAppLiveUrl();
                    if (liveStatus == 2) {
                        playUrl = videos.get(1).getAppPlaybackUrl();
                    }

                    if (mVideoView != null && !StringUtils.isBlank(playUrl)) {
                        lineIndex = 2;
                        refreshPlayer();

                        lineTwo.setTextColor(getResources().getColor(R.color.theme_color));
                        lineTwo.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);

                        lineOne.setTextColor(getResources().getColor(R.color.black));
                        lineOne.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineThree.setTextColor(getResources().getColor(R.color.black));
                        lineThree.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineFour.setTextColor(getResources().getColor(R.color.black));
                        lineFour.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                    }

                }

                break;
            case R.id.line_three:

                if (videos.size() >= 3 && lineThree.getVisibility() == View.VISIBLE) {

                    playUrl = videos.get(2).getAppLiveUrl();
                    if (liveStatus == 2) {
                        playUrl = videos.get(2).getAppPlaybackUrl();
                    }

                    if (mVideoView != null && !StringUtils.isBlank(playUrl)) {
                        lineIndex = 3;
                        refreshPlayer();

                        lineThree.setTextColor(getResources().getColor(R.color.theme_color));
                        lineThree.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);

                        lineOne.setTextColor(getResources().getColor(R.color.black));
                        lineOne.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineTwo.setTextColor(getResources().getColor(R.color.black));
                        lineTwo.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineFour.setTextColor(getResources().getColor(R.color.black));
                        lineFour.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                    }
                }

                break;
            case R.id.line_four:
                if (videos.size() >= 4 && lineFour.getVisibility() == View.VISIBLE) {

                    playUrl = videos.get(3).getAppLiveUrl();
                    if (liveStatus == 2) {
                        playUrl = videos.get(3).getAppPlaybackUrl();
                    }

                    if (mVideoView != null && !StringUtils.isBlank(playUrl)) {
                        lineIndex = 4;
                        refreshPlayer();

                        lineFour.setTextColor(getResources().getColor(R.color.theme_color));
                        lineFour.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);

                        lineOne.setTextColor(getResources().getColor(R.color.black));
                        lineOne.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineTwo.setTextColor(getResources().getColor(R.color.black));
                        lineTwo.setBackgroundResource(R.drawable.living_detail_stroke_bg);

                        lineThree.setTextColor(getResources().getColor(R.color.black));
                        lineThree.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                    }

                }
                break;

            case R.id.img_btn_commont_viewer:
                checkLoginAndComment();
                break;
            case R.id.living_btn_gift:
                // Each tap builds a new popup, which shows itself in its constructor. The field
                // keeps the newest one for onSendGiftResult.
                giftPopup = new LivingGiftPopup(context, mLivingParentLinear);
                giftPopup.setOutsideTouchable(true);
                break;

            case R.id.img_btn_comment_publish:
                checkLoginAndComment();
                break;
            case R.id.expression_comment_layout:
                if (ClickFilter.isFastClick()) return;
                // Skipped when BaseApp.initialized is false and the user already has a saved
                // emoji.
                if (!BaseApp.initialized && expressionId > 0) {
                    break;
                }
                showExpressionPopup(expressionLayout);
                break;

        }
    }

    /**
     * Sends a vote for the emoji at this position, using "0" as member id when no account is
     * loaded. On code 200 it shows newsDetail's use count plus one and the chosen icon, and saves
     * the choice under the user and news ids.
     */
    public void submitEmojiVote(final int position) {
        Account account = loadAccount();

        CommentRequest.getInstance().submitEmoji("" + newsId, "" + newsDetail.emojis.get(position).getId(), account != null ? account.getMember().getUserid() : "0", app.androidId, new RequestCallback<ResultBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(ResultBean errorMsg) {
                Log.i(TAG, TAG + "-dealPrise-onFail:" + errorMsg);
                ToastUtils.show(context, "評論失敗");
            }

            @Override
            public void onSuccess(ResultBean result) {
                Log.i(TAG, TAG + "-dealPrise-onSuccess:" + result);
                if (result != null && result.getCode() == 200) {
                    ToastUtils.show(context, "評論成功");
                    int counts = newsDetail.getEmojiUseCount() + 1;
                    String countStr = StringUtils2.formatCount(counts);
                    tvExpressionNum.setText(countStr);
                    NewsDetailResponse.EmojiBean emojiBean = newsDetail.emojis.get(position);
                    loadExpressionImage(emojiBean.getImage());
                    EmojiCache.getInstance().saveExpressionId(userId, ""+newsId,newsDetail.emojis.get(position).getId());
                    expressionId=newsDetail.emojis.get(position).getId();
                } else {
                    ToastUtils.show(context, "評論失敗");
                }
            }
        });

    }

    /**
     * A null margin pushes the panel down by the full real screen height, including system bars,
     * and stores the flag as true. A given margin places it there and stores false. The panel's
     * parent must use RelativeLayout params, or the cast throws.
     */
    public void setFullScreenMargin(Integer topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) mLivingParentLinear.getLayoutParams();
        SharedPreferences.Editor editor = preferences.edit();
        if (topMargin != null) {
            layoutParams.setMargins(0, topMargin, 0, 0);
            editor.putBoolean("isFullScreen", false);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            layoutParams.setMargins(0, metrics.heightPixels, 0, 0);
            editor.putBoolean("isFullScreen", true);
        }
        mLivingParentLinear.setLayoutParams(layoutParams);
        editor.commit();
    }

    /**
     * Returns the selected line's stream status, or "0" when lineIndex points past the list. With
     * three lines and lineIndex 4 the result is "0".
     */
    public String getCurrentLineStatus() {
        int index = lineIndex - 1;
        return videos.size() >= 0 && index < videos.size() ? videos.get(index).getCurrentStatus() : "0";
    }

    /**
     * Returns the selected line's live URL, or null when lineIndex points past the list.
     */
    public String getLiveUrl() {
        int index = lineIndex - 1;
        return videos.size() >= 0 && index < videos.size() ? videos.get(index).getAppLiveUrl() : null;
    }


    /**
     * The titles run parallel to fragments, so both must be edited together.
     */
    private class LivingPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        /**
         * Read by the indicator by index. onLivingDataLoaded clears and refills it together with
         * fragments.
         */
        public List<String> titles = new ArrayList<>();

        public LivingPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Follows the shared fragments list, so the pager sees changes only after
            // notifyDataSetChanged.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Titles come from fixed labels by position, not from the titles list. Positions past 2
         * get an empty string.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "直播";
            }
            if (position == 1) {
                return "簡介";
            }
            if (position == 2) {
                return "聊天";
            }
            return "";
        }

    }


    /**
     * Hides the collect button group whatever the argument.
     */
    @Override
    public void hideCollectLayout(boolean type) {
        collectLayout.setVisibility(View.GONE);
    }


    /**
     * Records only the orientation. applyScreenMode reads isLandscape and skips resizing while
     * landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        int ori = newConfig.orientation;
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        }
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }
    }


    private void videoVideoLayoutParamsInit() {
        // Caches the frame's own params object, so applyScreenMode changes it in place before
        // reassigning it.
        videoLayoutParams = videoLayout.getLayoutParams();
    }

    private ViewGroup.LayoutParams videoLayoutParams;

    /**
     * Sets the video frame height from the screen width: 0.5625 (16:9) in mode 0 and 0.2625 in
     * mode 1. A 1080-pixel-wide screen gives 607 and 283 pixels. Mode 1 also turns auto play off,
     * and mode 0 turns it back on.
     */
    private void applyScreenMode(int mode) {
        double scale = 0;
        switch (mode) {
            case 0:
                scale = 0.5625;
                isPortrait = true;
                autoPlayEnabled = true;
                screenMode = 0;
                setSwitchIcon(false);
                break;
            case 1:
                scale = 0.2625;
                isPortrait = false;
                autoPlayEnabled = false;

                screenMode = 1;
                setSwitchIcon(true);
                break;
        }

        if (!isLandscape) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            videoLayoutParams.height = (int) (width * scale);
            videoLayout.setLayoutParams(videoLayoutParams);

        }
    }

    /**
     * Picks the switch button icon: down_btn when true (used in mode 1) and up_btn otherwise.
     */
    private void setSwitchIcon(boolean portrait) {
        if (portrait) {
            switchBtn.setImageResource(R.drawable.down_btn);
        } else {
            switchBtn.setImageResource(R.drawable.up_btn);
        }
    }

    private Window window;
    private WindowManager.LayoutParams windowParams;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    /**
     * Creates a screen-bright wake lock. It is acquired in onResume and released on pause,
     * destroy, mode toggles and the away or ended status codes.
     */
    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "LivingListItemActivity");

        if (savedInstanceState != null) {
            savedInstanceState.getInt("info");
        }

    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press, for example by leaving its full screen,
        // the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Tears down the VR player only for VR broadcasts, logs the leave event, releases the wake
     * lock and every player, cancels the timer, and unregisters the event bus subscription made in
     * initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveType == 2) {
            playervr.onDestroy();
        }
        AnalyticsHelper.getInstance(app).onLeave("" + newsId, nodeName);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        Jzvd.releaseAllVideos();
        refreshTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets the player pause as configured, drops the screen lock, and pauses the VR player for VR
     * broadcasts.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (liveType == 2) {
            playervr.onPause();
        }
    }

    /**
     * Resumes playback, takes the screen lock again if needed, and resumes the VR player for VR
     * broadcasts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        if (isPraised) {
            refreshPraiseState();
        }
        if (liveType == 2) {
            playervr.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("info", 0);
    }

    public void closeActivyty(View view) {
        finish();
    }


    /**
     * Registers for event bus messages, which the living data and share handlers rely on and
     * onDestroy undoes. It sets the praise buttons from the cache and asks the detail presenter
     * for the news detail that onNewsDetailLoaded consumes.
     */
    @Override
    protected void initData() {

        // 注册EventBus
        EventBus.getDefault().register(this);
        isPraised = PraiseCache.getInstance().contains("" + newsId);
        if (!isPraised) {
            praiseBtn.setVisibility(View.VISIBLE);
            praiseCancleBtn.setVisibility(View.GONE);
        } else {
            praiseBtn.setVisibility(View.GONE);
            praiseCancleBtn.setVisibility(View.VISIBLE);
        }
        detailDataPresenter = new LivingDataPresenter(columnId, newsId, false, false);
        detailDataPresenter.attachDetailView(this);
        detailDataPresenter.loadDetail();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.see_list_item_detail;
    }


    @Override
    protected String getTitleText() {
        return "直播";
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    /**
     * Each share-success event reports a share of this news id to the statistics manager.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getShareSuccess(EventMessage.ShareSuccess shareSuccess) {
        NewsStatisticsManager.getInstance(ReaderApplication.getInstace()).report("" + newsId, 3, 2, null);
    }

    public void shareNews() {
        shareLive(null);
    }

    /**
     * Builds the share from seeLiving. The image is taken from the news detail and stays null
     * until that has loaded. The link has the form rootUrl +
     * "/dist/index.html#/liveDetail/42/42?isShare=true" for file id and link id 42. A null
     * channelName comes from shareNews.
     */
    public void shareLive(String channelName) {
        AnalyticsHelper.getInstance(app).onShare("" + seeLiving.fileId, nodeName);
        if (seeLiving != null) {
            if (newsDetail != null) {
                shareImage = getShareImage(newsDetail);
            }

            if (seeLiving != null) {
                shareContent = seeLiving.content;
                shareUrl = String.format("%s/dist/index.html#/liveDetail/%s/%s?isShare=true", app.rootUrl, seeLiving.fileId, seeLiving.linkID);
            }
            ShareHelper.getInstance(context).share(seeLiving.title,
                    shareContent,
                    "",
                    shareImage,
                    shareUrl,
                    channelName
            );
        }

    }

    LivingDataPresenter collectPresenter;

    /**
     * Only the string "true" counts as success, and then the state flips based on isCollected. Any
     * other reply keeps the state and shows a failure toast. The busy flag is cleared in every
     * case.
     */
    @Override
    public void onCollectResult(String data) {

        if (!StringUtils.isBlank(data) && "true".equals(data)) {
            if (isCollected) {
                ToastUtils.show(context, "已从我的收藏中移除");
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                isCollected = false;
                collectState = 0;
            } else {

                AnalyticsHelper.getInstance(app).onCollect(newsId + "", nodeName);
                MobclickAgent.onEvent(context, "android_collect_news", nodeName);
                ToastUtils.show(context, "收藏成功");
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                isCollected = true;
                collectState = 1;
                MobclickAgent.onEvent(context, "add2Fav");
            }
        } else {
            ToastUtils.show(context, "收藏失败");
        }

        isCollectBusy = false;
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void onLoadError(boolean flag, Throwable result, String errorEvent) {

    }

    @Override
    public void onDataMessage(String atId) {
    }

    @Override
    public void onLoadComplete() {
    }

    /**
     * Both failure callbacks show the error view, whose finish button closes the activity.
     */
    @Override
    public void onLoadFailed(String result) {
        error_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestFailed(String result) {
        error_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadStart() {

    }

    private String userId;

    private void refreshPraiseState() {

    }

    /**
     * Sends a praise (type 1) or an un-praise (type 9) based on the cached state, with "0" as
     * member id when no account is loaded. On a "true" reply it flips the buttons, updates the
     * cache and moves the count by one, so 9 becomes 10. Any other reply only shows a failure
     * toast.
     */
    public void togglePraise() {
        if (isPraising) {
            return;
        }
        Account account = loadAccount();
        Log.i(TAG, TAG + "-account-" + new Gson().toJson(account));
        int collectType = isPraised ? 9 : 1;
        //collectType 1：点赞文稿 9：取消点赞文稿
        CommentRequest.getInstance().submitPraise(account != null ? account.getMember().getUserid() : "0", "" + newsId, 0, collectType, new RequestCallback<String>() {
            @Override
            public void onStart() {
                isPraising = true;

            }

            @Override
            public void onFail(String errorMsg) {
                Log.i(TAG, TAG + "-dealPrise-onFail:" + errorMsg);
                if (isPraised) {
                    ToastUtils.show(context, getResources().getString(R.string.prise_no_failed));
                } else {
                    ToastUtils.show(context, getResources().getString(R.string.prise_failed));
                }
                isPraising = false;

            }

            @Override
            public void onSuccess(String result) {
                Log.i(TAG, TAG + "-dealPrise-onSuccess:" + result);
                if (result != null && result.equals("true")) {
                    //取消点赞
                    if (isPraised) {
                        ToastUtils.show(context, getResources().getString(R.string.prise_no_sucess));
                        PraiseCache.getInstance().remove("" + newsId);
                        isPraised = false;
                        praiseCount--;
                        praiseBtn.setVisibility(View.VISIBLE);
                        praiseCancleBtn.setVisibility(View.GONE);
                    } else {
                        ToastUtils.show(context, getResources().getString(R.string.prise_sucess));
                        // isPraised takes the cache's return value from add rather than a fixed
                        // true.
                        isPraised = PraiseCache.getInstance().add("" + newsId);
                        praiseCount++;
                        praiseBtn.setVisibility(View.GONE);
                        praiseCancleBtn.setVisibility(View.VISIBLE);
                    }
                    String countStr = StringUtils2.formatCount(praiseCount);
                    praiseNumTV.setText(countStr);

                } else {
                    if (isPraised) {
                        ToastUtils.show(context, getResources().getString(R.string.prise_no_failed));
                    } else {
                        ToastUtils.show(context, getResources().getString(R.string.prise_failed));
                    }

                }

                isPraising = false;
            }

        });
    }


    /**
     * Full-screen gift picker anchored at the bottom of the given parent and shown as soon as it
     * is built. Flowers send gift type 1 and applause type 2, a tip stays visible while a send is
     * pending, and tapping the root dismisses it.
     */
    public class LivingGiftPopup extends PopupWindow {

        private TypefaceTextView flowersIntegralText;
        private TypefaceTextView applauseIntegralText;
        private LinearLayout applauseLayout;
        private LinearLayout flowerLayout;
        private RelativeLayout giftRootLayout;
        private TextView tipsText;

        private Context context;

        public LivingGiftPopup(final Context context, View parent) {
            this.context = context;
            View view = View.inflate(context, R.layout.living_gift_popupwindow, null);
            flowersIntegralText = (TypefaceTextView) view.findViewById(R.id.flowers_gift_text_integral);
            applauseIntegralText = (TypefaceTextView) view.findViewById(R.id.applause_gift_text_integral);
            applauseLayout = (LinearLayout) view.findViewById(R.id.living_gift_popu_applause_linear);
            flowerLayout = (LinearLayout) view.findViewById(R.id.living_gift_popu_flower_linear);
            giftRootLayout = (RelativeLayout) view.findViewById(R.id.living_gift_popu_rela);
            tipsText = (TextView) view.findViewById(R.id.send_gift_tips);

            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setOutsideTouchable(false);
            this.setContentView(view);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();
            flowerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipsText.setVisibility(View.VISIBLE);
                    sendGift(1);

                }
            });

            applauseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipsText.setVisibility(View.VISIBLE);
                    sendGift(2);

                }
            });

            giftRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();


                }
            });


        }

        /**
         * Shows the server's message for 500 and a fixed confirmation for 200, then hides the
         * pending tip and closes the popup.
         */
        public void closeWithResult(LivingResponse.SendGiftData sendGiftData, int type) {
            if (type == 500) {
                ToastUtils.showToast(context, sendGiftData.getMsg());
            } else if (type == 200) {
                ToastUtils.showToast(context, "已送出");
            }
            tipsText.setVisibility(View.GONE);
            dismiss();
        }

        /**
         * Keeps the popup open after a failed send so the user can try again. Only the pending tip
         * is hidden.
         */
        public void showSendFailure(LivingResponse.SendGiftData sendGiftData) {
            tipsText.setVisibility(View.GONE);
            ToastUtils.showToast(context, "送出失败，请重试");
        }


    }
}
