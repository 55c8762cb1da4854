/*
 * Shows one video article: the player, its title, time and play count, a list of description,
 * recommendations and comments, and a bottom bar for sharing, collecting and commenting.
 * readArguments fills the ids, onPreInit builds the detail, collect and comment presenters and
 * applies account and site config, and initData starts the detail load, comment count and collect
 * query. The presenters answer through the show and set methods, which share one adapter and the
 * collect flags. switchVideo reuses the screen for another video by resetting per-video state and
 * repeating onPreInit then initData. Lifecycle methods pause and resume playback and hold a screen
 * wake lock only between onResume and onPause.
 */
package com.galvovex.product.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.adv.bean.VideoAdvDataBean;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.adapter.VideoListAdapter;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.VideoRecommendBean;
import com.galvovex.product.view.MyVideoPlayerView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceTextView;
import com.umeng.analytics.MobclickAgent;

import articledata.CommentRequest;

import presenter.CollectPresenter;
import presenters.DetailPresenter;

import presenterimpl.DetailPresenterImpl;

import utils.AnalyticsHelper;
import utils.NewsStatisticsManager;
import util.StringUtils2;
import utils.TimeUtil;
import utils.ToastUtils;

import collect.CollectView;
import videoview.VideoDetailView;
import callback.RequestCallback;
import clickfilter.ClickFilter;
import presenter.CommentPresenter;
import share.ShareHelper;

import java.util.List;

/**
 * 视频详情
 */
public class DetailVideoActivity extends CommentBaseActivity implements VideoDetailView, CollectView {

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

    /**
     * Created in onPreInit with this activity passed in, and replaced by a new instance each time
     * onPreInit runs.
     */
    private DetailPresenter detailPresenter;

    @Bind(R.id.video_videoview)
    MyVideoPlayerView vVideoView;
    @Bind(R.id.video_progress)
    View mProgressView;
    @Bind(R.id.video_list)
    ListViewOfNews mListView;

    @Bind(R.id.img_btn_detail_share)
    public View shareBtn;
    @Bind(R.id.img_btn_detail_collect)
    public View collectBtn;
    @Bind(R.id.img_btn_detail_collect_cancle)
    public View collectCancleBtn;
    @Bind(R.id.img_btn_comment_publish)
    public View commontBtn;
    @Bind(R.id.img_btn_detail_speak)
    public View speakCommontBtn;
    @Bind(R.id.img_btn_commont_viewer)
    View imgBtnCommontViewer;
    @Bind(R.id.img_detail_praise)
    public View praiseBtn;
    @Bind(R.id.img_detail_praise_cancle)
    public View praiseCancleBtn;
    @Bind(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;

    @Bind(R.id.layout_detail_bottom)
    public LinearLayout layoutBottom;

    @Bind(R.id.content_view_audio)
    FrameLayout frame_audio;

    /**
     * Both are set in every onResume, which replaces the previous lock object, and the lock is
     * released in onPause.
     */
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    @Bind(com.galvovex.reader.R.id.tv_detailed_comment_num)
    /**
     * 底部评论数
     */
    TypefaceTextView commentNumText;

    @Bind(com.galvovex.reader.R.id.comment_list_layout)
    LinearLayout commentListLayout;

    /**
     * newsId selects the video for every request, statistics call, share link and comment extra;
     * switchVideo overwrites it before re-running onPreInit, so the new presenters target the new
     * id.
     */
    private int newsId;
    private int columnId;
    private String fullNodeName;
    private String imageUrl;
    private VideoListAdapter adapter;
    private NewsDetailResponse detail;

    @Bind(R.id.video_detail_time)
    TextView time;
    @Bind(R.id.video_detail_title)
    TextView title;
    @Bind(R.id.video_detail_read)
    TextView readCount;

    /**
     * uid and siteId default to "0", and uid stays "0" when no account with a member is loaded;
     * both go to the collect query and the toggle.
     */
    private String uid = "0";
    /**
     * collectState mirrors collected as 1 or 0 and is the value handed to toggleCollect;
     * setCollectState and onCollectResult always change the two together.
     */
    private int collectState = 0;
    private CollectPresenter favPresenter;
    private boolean collected = false;
    private String siteId = "0";
    /**
     * Set when a toggle request is sent and cleared in onCollectResult, so a second tap before the
     * result only shows a wait message.
     */
    private boolean favoriting = false;
    /**
     * Read once: the first showRecommends after it becomes true scrolls the list and clears it.
     */
    private boolean fromList = false;

    // 评论屏蔽
    private String auditType = "";
    private String userName;
    /**
     * auditType and anonymousAllowed come from the site's discuss config in onPreInit; when that
     * config is absent, auditType stays empty and anonymousAllowed stays false.
     */
    private boolean anonymousAllowed = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_detailvideo;
    }

    /**
     * Reads detail.title when a detail is loaded; detail is null before showNewsDetail and right
     * after switchVideo, and the title is then left null.
     */
    private void prepareCommentExtras() {
        // Uses the same keys as openCommentActivity, but isInput is always true; setExtras stores
        // them in the base class before onClick calls initBottomSheet.
        Bundle args = new Bundle();
        args.putBoolean("isInput", true);
        args.putInt("newsid", newsId);
        args.putInt("source", 0);
        args.putInt("type", 0);
        args.putBoolean("isPdf", false);
        args.putString("imageUrl", imageUrl);
        args.putString("title", detail != null ? detail.title : null);
        args.putString("fullNodeName", fullNodeName);
        setExtras(args);
    }

    @Override
    protected void readArguments(Bundle data) {
        // A null bundle leaves newsId and columnId at 0 and the strings null, so onPreInit then
        // builds presenters for id 0; fromList also falls back to false when its key is absent.
        if (null != data) {
            columnId = data.getInt("column_id");
            newsId = data.getInt("news_id");
            fullNodeName = data.getString("fullNodeName");
            imageUrl = data.getString("leftImageUrl");
            fromList = data.getBoolean("isFromList", false);
        }
    }

    @Override
    protected void onPreInit() {
        // Runs again from switchVideo, so each presenter is replaced by one bound to the current
        // newsId and columnId.
        detailPresenter = new DetailPresenterImpl(this, newsId, app, columnId);
        favPresenter = new CollectPresenter(columnId, newsId, false, false);
        presenter = new CommentPresenter(this, app);

        // Only the collect presenter needs attachView here; the detail and comment presenters
        // receive the activity through their constructors.
        favPresenter.attachView(this);

        mListView.setDivider(null);
        vVideoView.setMode(22);
        vVideoView.setActivity(this);

        // uid and userName are taken only here, so they keep their earlier values until onPreInit
        // runs again, for example through switchVideo.
        account = loadAccount();
        if (account != null && account.getMember() != null) {
            uid = account.getMember().getUid();
            userName = account.getMember().getUsername();
        }

        // 由配置文件控制评论功能
        ConfigResponse.SiteConfig siteConfig = app.siteConfig;
        if (siteConfig != null) {
            ConfigResponse.Discuss discuss = siteConfig.getDiscuss();
            if (discuss != null) {
                auditType = discuss.getAuditType();
                anonymousAllowed = discuss.isShowAnonymous();
            }
        }
        // A blank auditType leaves both comment buttons as laid out. The value "2" hides them with
        // INVISIBLE, which keeps their space in the bar, and any other value shows them.
        if (!StringUtils.isBlank(auditType)) {
            if (!auditType.equals("2")) {
                commontBtn.setVisibility(View.VISIBLE);
                imgBtnCommontViewer.setVisibility(View.VISIBLE);
            } else {
                commontBtn.setVisibility(View.INVISIBLE);
                imgBtnCommontViewer.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * 视频切换时调用
     *
     * @param newsId
     * @param imgUrl
     */
    @Override
    public void switchVideo(int newsId, String imgUrl) {
        // Clearing detail and adapter makes the next show callback build a fresh adapter instead
        // of mixing in the previous video's rows; until the new detail arrives, comment extras
        // carry a null title.
        this.newsId = newsId;
        this.imageUrl = imgUrl;
        this.detail = null;
        this.adapter = null;
        //暂停更换视频
        vVideoView.togglePlayPause();
        //显示缓冲
        vVideoView.showLoading();
        // onPreInit must come before initData because it rebuilds the presenters with the new
        // newsId that initData's requests use.
        onPreInit();
        initData();
    }

    /**
     * Also reads detail.title, leaving it null in the same way when no detail has been loaded.
     */
    public void openCommentActivity(boolean userComment) {
        // userComment becomes isInput, the only value that differs from prepareCommentExtras; the
        // comment viewer button passes false.
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle extras = new Bundle();
        extras.putBoolean("isInput", userComment);
        extras.putInt("newsid", newsId);
        extras.putInt("source", 0);
        extras.putInt("type", 0);
        extras.putBoolean("isPdf", false);
        extras.putString("imageUrl", imageUrl);
        extras.putString("title", detail != null ? detail.title : null);
        extras.putString("fullNodeName", fullNodeName);
        intent.putExtras(extras);
        startActivity(intent);
    }

    public void loadCommentCount() {
        // Requests the count for newsId and writes the returned text unchanged; a null or empty
        // result keeps the current text, and a failure resets it to "0".
        CommentRequest.getInstance().getCommentCount(app.apiAddress, newsId, 0, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    commentNumText.setText(result);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (commentNumText != null) {
                    commentNumText.setText("0");
                }
            }
        });
    }

    /**
     * Passing null means helper.share receives no preset share URL.
     */
    public void shareNews() {
        doShare(null);
    }

    /**
     * Both statistics calls run even when detail is null, but the share sheet opens only after a
     * detail has loaded. The link joins app.videoShare, "/", newsId, "?site" and BaseApp.mode in
     * that order, so newsId 42 gives app.videoShare + "/42?site" followed by the mode.
     */
    public void doShare(String shareURL) {
        AnalyticsHelper.getInstance(app).logShare(newsId + "", fullNodeName);
        NewsStatisticsManager.getInstance(app).recordShare(newsId + "", fullNodeName);
        if (detail != null) {
            ShareHelper helper = ShareHelper.getInstance(this);
            helper.share(detail.title, detail.subtitle.toString(),
                    "", imageUrl, app.videoShare + "/" + newsId + "?site" + BaseApp.mode, shareURL);
        }
    }

    @OnClick({R.id.img_btn_detail_share, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle,
            R.id.img_btn_comment_publish, R.id.img_btn_detail_speak, R.id.img_btn_commont_viewer,
            R.id.lldetail_back})
    public void onClick(View v) {
        // Back finishes at once with no ClickFilter check. Share, comment and viewer taps return
        // early when ClickFilter reports a fast click, while collect relies on the favoriting flag
        // instead.
        switch (v.getId()) {
            case R.id.lldetail_back:
                finish();
                break;
            case R.id.img_btn_detail_share:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                shareNews();
                break;
            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:
                // When BaseApp.initialized is false, the user is sent to login instead. Both
                // collect buttons share this path because collectState, not the tapped view, tells
                // the presenter which way to toggle.
                if (BaseApp.initialized) {
                    if (!favoriting) {
                        favoriting = true;
                        favPresenter.toggleCollect(app.mainAddress, imageUrl, uid, BaseApp.mode, siteId, newsId, collectState, app.launchCount);
                    } else {
                        ToastUtils.show(context, "正在處理請稍後");
                    }
                } else {
                    Intent loginIntent = new Intent(context, NewLoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.img_btn_comment_publish:
            case R.id.img_btn_detail_speak:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                // 判断是否有登录
                account = loadAccount();
                if (anonymousAllowed) {
                    prepareCommentExtras();
                    initBottomSheet(false);
                    bottomSheet.show();
                } else {
                    if (account != null) {
                        prepareCommentExtras();
                        initBottomSheet(false);
                        bottomSheet.show();
                    } else {
                        ToastUtils.show(context, "請先登錄");
                        Intent login = new Intent(context, NewLoginActivity.class);
                        startActivity(login);
                    }
                }
                break;
            case R.id.img_btn_commont_viewer:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                openCommentActivity(false);
                break;
        }
    }

    @Override
    public void hideLoading() {
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void setCollectState(boolean isCollected) {
        // Re-enables the buttons that onCollectLoading disabled, then shows exactly one of them:
        // collect when not collected, cancel when collected.
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        if (isCollected) {
            collected = true;
            collectState = 1;
            collectBtn.setVisibility(View.GONE);
            collectCancleBtn.setVisibility(View.VISIBLE);
        } else {
            collected = false;
            collectState = 0;
            collectBtn.setVisibility(View.VISIBLE);
            collectCancleBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCollectResult(String result) {
        // Only the exact string "true" counts as success. On success the local state is flipped
        // from its current value, and favoriting is cleared on both paths so the next tap can send
        // again.
        if (StringUtils.isBlank(result) || !"true".equals(result)) {
            ToastUtils.show(context, "收藏接口异常");
        } else {
            AnalyticsHelper.getInstance(app).logCollect(newsId + "", fullNodeName);
            MobclickAgent.onEvent(context, "android_collect_news", fullNodeName);
            if (collected) {
                ToastUtils.show(context, "已从我的收藏中移除");
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                collected = false;
                collectState = 0;
            } else {
                ToastUtils.show(context, "收藏成功");
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                collected = true;
                collectState = 1;
                MobclickAgent.onEvent(context, "add2Fav");
            }
        }
        favoriting = false;
    }

    @Override
    protected void parseBundle(Bundle bundle) {

    }

    @Override
    public void showVideoAdv(VideoAdvDataBean.Data adv) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Playback is paused only if it was running, and wasPlaying records this so onResume
        // restarts it; a video the user paused stays paused.
        if (null != vVideoView.getVideoPlayer() && vVideoView.getVideoPlayer().isPlaying()) {
            wasPlaying = true;
            vVideoView.togglePlayPause();
        }
        if (null != wakeLock) {
            wakeLock.release();
        }
    }

    private boolean wasPlaying;

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A fresh screen-bright lock is acquired on each resume, keeping the screen on while the
        // activity is in front; ON_AFTER_RELEASE resets the screen timeout when onPause releases
        // it.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "DetailVideoActivity:");
        wakeLock.acquire();
        if (wasPlaying) {
            wasPlaying = false;
            vVideoView.togglePlayPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // saveCacheEntry receives the newsId current at destroy time, which is the last video
        // shown after any switchVideo calls.
        vVideoView.stopVideo();
        saveCacheEntry(newsId, fullNodeName);
    }

    private void loadCollectState() {
        favPresenter.queryCollectState(app.mainAddress, uid, newsId, BaseApp.mode, siteId);
    }

    /**
     * Three separate requests for the current newsId each report back through their own callback,
     * so each show method creates the adapter if it does not exist yet.
     */
    @Override
    protected void initData() {
        detailPresenter.start();
        loadCommentCount();
        loadCollectState();
    }

    @Override
    public void setVideoUrl(String url) {
        vVideoView.setVideoURI(url);
    }

    @Override
    public void showLoading() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShareUrl(String shareUrl) {

    }

    @Override
    public void onCollectLoading() {
        // Blocks both buttons while the collect request runs; setCollectState turns them back on.
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    @Override
    public boolean onSwipeRight(float x, float y) {
        // While seeking, a right swipe is left to the player; it is also not consumed in
        // landscape, so only a portrait swipe closes the screen with the slide-right animation.
        if (vVideoView.isSeeking()) {
            return false;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("DetailVideoActivity:", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // An orientation that is neither landscape nor portrait leaves the player layout
        // unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("DetailVideoActivity:", "切换为横屏");
            vVideoView.enterFullScreenLayout();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("DetailVideoActivity:", "切换为竖屏");
            vVideoView.exitFullScreenLayout();
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back only leaves full screen; a second press then runs the normal back
        // handling.
        if (vVideoView.fullScreen) {
            Log.d("DetailVideoActivity:", "切换为竖屏");
            vVideoView.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showNewsDetail(NewsDetailResponse detail) {
        // Keeping detail gives share and the comment extras its title. If this arrives first, it
        // creates the adapter with no recommends or comments; otherwise only the header texts
        // change and the rows already set are kept.
        this.detail = detail;
        title.setText(detail.title);
        String timeStr = TimeUtil.formatTime(detail.publishtime);
        time.setText(timeStr);
        readCount.setText(detail.countClick + "次播放");
        String content = StringUtils2.filterContent(detail.content);
        if (null == adapter) {
            // Concatenating with "" turns a null attAbstract into the text "null".
            adapter = new VideoListAdapter(this, null, null, this, "" + detail.attAbstract, content);
            mListView.setAdapter(adapter);
        } else {
            adapter.setHeaderTexts("" + detail.attAbstract, content);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRecommends(List<VideoRecommendBean> recommends) {
        if (null == adapter) {
            adapter = new VideoListAdapter(this, recommends, null, this, "", "");
            mListView.setAdapter(adapter);
        } else {
            adapter.setRecommends(recommends);
            adapter.notifyDataSetChanged();
        }
        // Runs once per fromList: with 5 recommends the list jumps to position 7, and a null list
        // clears the flag without scrolling.
        if (null != mListView && fromList) {
            fromList = false;
            if (null != recommends) {
                mListView.setSelection(recommends.size() + 2);
            }
        }
    }

    @Override
    public void showComments(List<Comment> comments) {
        // Same create-or-update pattern as showRecommends, replacing only the comment rows.
        if (null == adapter) {
            adapter = new VideoListAdapter(this, null, comments, this, "", "");
            mListView.setAdapter(adapter);
        } else {
            adapter.setComments(comments);
            adapter.notifyDataSetChanged();
        }
    }
}
