/*
 * Shows one video news item: cover picture, title, reporter row, comment count, a collect toggle,
 * share, and comment entry points, with inline playback over the cover. onPreInit builds the
 * detail, collect and comment presenters from columnId and newsId and reads the account and
 * discussion settings. initData then starts the detail presenter, the comment-count request and
 * the collect-state check. Results come back through the DetailView and CollectView callbacks,
 * which fill the views. Playback goes through the shared MediaPlayerManager player, which is
 * paused and resumed with the activity lifecycle. VideoPlayCallback hides the player and restores
 * the cover when playback stops. reloadNews reruns the same setup for another newsId.
 */
package com.galvovex.product.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.galvovex.product.view.CircleImageView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.galvovex.product.widget.listvideo.VideoMediaController;
import com.galvovex.product.widget.listvideo.VideoSuperPlayer;
import com.umeng.analytics.MobclickAgent;

import callback.RequestCallback;

import clickfilter.ClickFilter;

import collect.CollectView;

import articledata.CommentRequest;

import presenter.CommentPresenter;

import detail.DetailView;

import image.ImageLoader;

import media.MediaPlayerManager;

import presenter.CollectPresenter;
import presenter.DetailPresenter;

import presenterimpl.VideoDetailPresenter;

import share.ShareHelper;

import utils.AnalyticsHelper;
import utils.NewsStatisticsManager;
import utils.ToastUtils;

import java.util.List;

/**
 * 视频详情页
 */

public class VerticalDetailVideoActivity extends CommentBaseActivity implements DetailView, CollectView {
    @Bind(R.id.add_follow_img)
    ImageView addFollowImg;
    private VideoListAdapter adapter;
    @Bind(R.id.cancel_follow_img)
    ImageView cancelFollowImg;
    @Bind(R.id.img_btn_detail_collect)
    public View collectBtn;
    @Bind(R.id.img_btn_detail_collect_cancle)
    public View collectCancleBtn;
    @Bind(R.id.collect_layout)
    FrameLayout collectLayout;
    @Bind(com.galvovex.reader.R.id.comment_list_layout)
    LinearLayout commentListLayout;
    @Bind(com.galvovex.reader.R.id.tv_detailed_comment_num)
    TypefaceTextView commentNumText;
    /**
     * columnId and newsId come from readArguments or reloadNews and are passed into every
     * presenter and request; both stay 0 if no bundle was given.
     */
    private int columnId;
    @Bind(R.id.img_btn_comment_publish)
    public View commontBtn;
    @Bind(R.id.detail_back)
    ImageView detailBack;
    @Bind(R.id.detail_more)
    ImageView detailMore;
    private NewsDetailResponse newsDetail;
    private DetailPresenter detailPresenter;
    private int newsId;
    private CollectPresenter collectPresenter;
    @Bind(R.id.img_btn_commont_viewer)
    View imgBtnCommontViewer;
    @Bind(R.id.ll_detail_bottom)
    LinearLayout llDetailBottom;
    private String username;
    private String leftImageUrl;
    private String fullNodeName;

    @Bind(R.id.reporter_img)
    CircleImageView reporterImg;
    @Bind(R.id.reporter_name)
    TypefaceTextViewInCircle reporterName;
    @Bind(R.id.reproter_layout)
    LinearLayout reproterLayout;
    @Bind(R.id.img_btn_detail_share)
    public View shareBtn;
    @Bind(R.id.video_detail_title)
    TextView title;
    @Bind(R.id.video_bg_img)
    ImageView videoBgImg;
    @Bind(R.id.video_detail_layout)
    LinearLayout videoDetailLayout;
    @Bind(R.id.video_icon)
    ImageView videoIcon;
    @Bind(R.id.video_videoview)
    VideoSuperPlayer videoView;
    private String videoUrl;
    private String imageUrl;
    /**
     * auditType stays empty unless siteConfig supplies a discussion setting. While it is blank,
     * onPreInit leaves the comment buttons as the layout defines them.
     */
    private String auditType = "";
    private boolean showAnonymous = false;
    /**
     * uid stays "0" while no member is logged in; that value is sent with every collect-state
     * request.
     */
    private String uid = "0";
    /**
     * collectState mirrors collected as a number: 1 when collected, 0 when not. It is sent to
     * changeCollectState, so the two must be updated together.
     */
    private int collectState = 0;
    private boolean collected = false;
    private String extraId = "0";
    private PowerManager powerManager;
    /**
     * A new wake lock is made and acquired in each onResume and released in onPause.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * collecting is true from a collect click until onCollectResult, and blocks a second collect
     * request in that window.
     */
    private boolean collecting = false;
    private boolean fromList=false;

    /**
     * Fills the extras for the inline comment sheet. It reads newsDetail.title, and sends a null
     * title before onNewsDetailLoaded. It sends imageUrl (the picked detail picture), whereas
     * openCommentPage sends leftImageUrl.
     */
    private void openCommentInput() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", true);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", newsDetail != null ? newsDetail.title : null);
        bundle.putString("fullNodeName", fullNodeName);
        setExtras(bundle);
    }

    /**
     * Only asks collectPresenter for the collect state of newsId; the detail itself is requested
     * by detailPresenter.start in initData.
     */
    private void requestDetailData() {
        collectPresenter.checkCollectState(app.mainAddress, uid, newsId, BaseApp.mode, extraId);
    }

    /**
     * Re-enables both buttons, which disableCollectButtons may have turned off, and shows exactly
     * one of them. For example, state true hides collectBtn and shows collectCancleBtn, setting
     * collectState to 1.
     */
    @Override
    public void updateCollectState(boolean state) {
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        if (state) {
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
    public void showVideo(String videoUrl) {
        // A blank URL is ignored. A valid one is kept in videoUrl so that tapping videoIcon can
        // restart it later.
        if (!StringUtils.isBlank(videoUrl)) {
            this.videoUrl = videoUrl;
            videoView.loadAndPlay(MediaPlayerManager.obtainPlayer(), videoUrl, 0, false, true);
            // A fresh callback is attached on every load, bound to the URL just started.
            videoView.setVideoPlayCallback(new VerticalDetailVideoActivity.VideoPlayCallback(videoIcon, videoView, videoUrl));
        }
    }

    @Override
    public void disableCollectButtons() {
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // A null bundle leaves newsId and columnId at 0, the strings null, and fromList false.
        if (bundle != null) {
            this.columnId = bundle.getInt("column_id");
            this.newsId = bundle.getInt("news_id");
            this.fullNodeName = bundle.getString("fullNodeName");
            this.leftImageUrl = bundle.getString("leftImageUrl");
            this.fromList = bundle.getBoolean("isFromList", false);
        }
    }

    @Override
    protected void parseBundle(Bundle bundle) {

    }

    @Override
    protected void initData() {
        // Relies on onPreInit having built detailPresenter and collectPresenter; reloadNews keeps
        // this order.
        detailPresenter.start();
        loadCommentCount();//加载评论数
        requestDetailData();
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
    protected void onPreInit() {
        // The presenters are rebuilt on every call, which is what lets reloadNews target the new
        // newsId.
        this.detailPresenter = new VideoDetailPresenter(this, this.newsId, this.app, this.columnId);
        this.collectPresenter = new CollectPresenter(this.columnId, this.newsId, false, false);
        presenter = new CommentPresenter(this, app);
        collectPresenter.attachView(this);
        // uid and username are only overwritten when a member is present; otherwise uid keeps its
        // current value, "0" on first run.
        this.account = this.loadAccount();
        if (account != null && account.getMember() != null) {
            uid = account.getMember().getUid();
            username = account.getMember().getUsername();
        }
        // A missing siteConfig or discussion section leaves auditType and showAnonymous at their
        // current values.
        if (this.app.siteConfig != null) {
            ConfigResponse.Discuss discuss = this.app.siteConfig.getDiscuss();
            if (discuss != null) {
                auditType = discuss.getAuditType();
                showAnonymous = discuss.isShowAnonymous();
            }
        }

        // auditType "2" makes both comment buttons INVISIBLE, so their space is kept. Any other
        // non-blank value makes them VISIBLE.
        if (!StringUtils.isBlank(auditType)) {
            if (auditType.equals("2")) {//不允许评论
                commontBtn.setVisibility(View.INVISIBLE);
                imgBtnCommontViewer.setVisibility(View.INVISIBLE);
            } else {//允许评论
                commontBtn.setVisibility(View.VISIBLE);
                imgBtnCommontViewer.setVisibility(View.VISIBLE);
            }
        }


        // Restarts playback from the stored videoUrl. Until showVideo has supplied a non-blank
        // URL, tapping the icon does nothing.
        videoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isBlank(videoUrl)) {
                    videoView.setVisibility(View.VISIBLE);
                    videoView.loadAndPlay(MediaPlayerManager.obtainPlayer(), videoUrl, 0, false, true);
                    videoView.setVideoPlayCallback(new VerticalDetailVideoActivity.VideoPlayCallback(videoIcon, videoView, videoUrl));
                }
            }
        });
    }

    /**
     * Order matters: onPreInit must rebuild the presenters with the new newsId before initData
     * starts the requests. newsDetail is cleared so share does nothing until the new detail
     * arrives. imageUrl is reset here.
     */
    @Override
    public void reloadNews(int newsId, String imgUrl) {
        //切换到另一条新闻并刷新当前页面
        this.newsId = newsId;
        // The new image becomes the one used by share, the comment page and the collect request.
        leftImageUrl = imgUrl;
        newsDetail=null;
        imageUrl = null;
        adapter=null;
        onPreInit();
        initData();
    }

    /**
     * Starts the full CommentActivity. Unlike openCommentInput it passes isPdf and leftImageUrl.
     * isInput is false when opened from the viewer button.
     */
    public void openCommentPage(boolean isInput) {
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        bundle.putString("imageUrl", leftImageUrl);
        bundle.putString("title", newsDetail != null ? newsDetail.title : null);
        bundle.putString("fullNodeName", fullNodeName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void loadCommentCount() {
        // On success the text is replaced only by a non-empty result, so an empty reply keeps
        // whatever count was shown. On failure "0" is shown.
        CommentRequest.getInstance().requestCommentCount(app.apiAddress, newsId, 0, new RequestCallback<String>() {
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
            public void onFail(String result) {
                if (commentNumText != null) {
                    commentNumText.setText("0");

                }
            }
        });
    }

    /**
     * Passes a null channel to doShare, the same as for detailMore and the share button.
     */
    public void showShareDialog() {
        this.doShare(null);
    }

    public void doShare(String channel) {
        // The analytics and statistics records are made even when newsDetail is still null; only
        // the share itself waits for the detail.
        String countId = "" + this.newsId;
        AnalyticsHelper.getInstance(this.app).logShare(countId, this.fullNodeName);
        NewsStatisticsManager.getInstance(this.app).recordShare(countId, this.fullNodeName);
        if (this.newsDetail != null) {
            ShareHelper sh = ShareHelper.getInstance(this);
            NewsDetailResponse detail = this.newsDetail;
            // The link is videoShare, then "/", newsId, "?site" and mode. For example, base
            // ".../v", id 42 and mode 1 give ".../v/42?site1".
            sh.share(detail.title, detail.subtitle.toString(), "", leftImageUrl, this.app.videoShare + "/" + this.newsId + "?site" + BaseApp.mode, channel);
        }
    }

    @Override
    public void onCollectResult(String result) {
        // Only the exact string "true" counts as success. The direction of the toggle comes from
        // the previous collected value: true means the item was just removed.
        if (!StringUtils.isBlank(result) && "true".equals(result)) {
            AnalyticsHelper.getInstance(app).logCollect("" + newsId, fullNodeName);
            MobclickAgent.onEvent(context, "android_collect_news", this.fullNodeName);
            if (collected) {
                ToastUtils.show(context, "\u5df2\u4ece\u6211\u7684\u6536\u85cf\u4e2d\u79fb\u9664");
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                collected = false;
                collectState = 0;
            } else {
                ToastUtils.show(context, "\u6536\u85cf\u6210\u529f");
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                collected = true;
                collectState = 1;
                MobclickAgent.onEvent(context, "add2Fav");
            }
        } else {
            ToastUtils.show(context, "\u6536\u85cf\u63a5\u53e3\u5f02\u5e38");
        }
        // Cleared on both the success and failure paths, so the collect buttons accept clicks
        // again.
        this.collecting = false;
    }

    @Override
    public void onNewsDetailLoaded(NewsDetailResponse newsDetail) {
        // Cover priority is picBig, then picMiddle, then picSmall. If all three are blank,
        // imageUrl stays null after reloadNews.
        this.newsDetail = newsDetail;
        // Fills the title and cover as soon as the detail arrives; the share and comment extras
        // also read this.newsDetail from here on.
        title.setText(newsDetail.title);
        if (!StringUtils.isBlank(this.newsDetail.picBig)) {
            imageUrl = this.newsDetail.picBig;
        } else if (!StringUtils.isBlank(this.newsDetail.picMiddle)) {
            imageUrl = this.newsDetail.picMiddle;
        } else if (!StringUtils.isBlank(this.newsDetail.picSmall)) {
            imageUrl = this.newsDetail.picSmall;
        }

        // A blank imageUrl sets the placeholder drawable directly instead of going through the
        // loader.
        if(!StringUtils.isBlank(imageUrl)){
            ImageLoader.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.content_view_bg_l).into(videoBgImg);
        }else{
            videoBgImg.setImageResource(R.drawable.content_view_bg_l);
        }

        // The reporter row appears only with a non-zero account id and a non-blank name. Otherwise
        // it is hidden.
        if (this.newsDetail.xyAccountID != 0 && !StringUtils.isBlank(this.newsDetail.xyAccount)){
            reproterLayout.setVisibility(View.VISIBLE);
            if(!StringUtils.isBlank(this.newsDetail.xyAccountIcon)){
                ImageLoader.with(this).load(this.newsDetail.xyAccountIcon).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.content_view_bg_l).into(reporterImg);
            }else{
                reporterImg.setImageResource(R.drawable.content_view_bg_l);
            }
            reporterName.setText(this.newsDetail.xyAccount);
            // Only addFollowImg is shown here; cancelFollowImg is left as the layout defines it.
            addFollowImg.setVisibility(View.VISIBLE);
        } else {
            reproterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Recommendations, comment lists, video end, load failure, empty results and ads are all
     * received but not shown on this screen.
     */
    @Override
    public void onRecommendLoaded(List<VideoRecommendBean> recommendBeans) {
    }

    @Override
    public void onCommentsLoaded(List<Comment> commentsData) {
    }


    @Override
    public void onVideoEnd() {

    }

    @Override
    public void onLoadFailed(String msg) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onAdvLoaded(VideoAdvDataBean.Data advData) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared player is released before the cache entry for newsId is saved.
        MediaPlayerManager.release();
        this.saveCacheEntry(this.newsId, this.fullNodeName);
    }


    /**
     * Playback pauses before super.onPause. paused is set true here and false again in
     * onResume.
     */
    @Override
    protected void onPause() {
        // Playback is paused before super.onPause runs.
        MediaPlayerManager.pause();
        super.onPause();
        this.paused = true;

        //释放屏幕常亮
        if (wakeLock != null) {
            // The lock stays referenced after release; the next onResume replaces it with a new
            // one.
            this.wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        // Reattaches the player to the player view's surface and resumes playback. Any exception
        // is printed and ignored, so the rest of onResume still runs.
        try {
            MediaPlayerManager.getPlayer().setSurface(videoView.surface);
            MediaPlayerManager.resume();
            if (MediaPlayerManager.getPlayer().isPlaying()) {
                videoView.mediaController.setPlayState(VideoMediaController.PlayState.PLAY);
            }
        } catch (Exception eg) {
            eg.printStackTrace();
        }
        super.onResume();
        this.paused = false;

        //保持屏幕不黑屏
        powerManager = (PowerManager) this.getSystemService(this.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright, and ON_AFTER_RELEASE keeps it on
        // briefly after release. acquire has no timeout, so the lock is held until onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "VerticalDetailVideoActivity:");
        wakeLock.acquire();
    }

    @OnClick({R.id.detail_back, R.id.detail_more, R.id.img_btn_comment_publish,
            R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_btn_detail_share, R.id.img_btn_commont_viewer, R.id.img_btn_detail_speak,R.id.add_follow_img,R.id.cancel_follow_img})
    public void onViewClicked(View view) {
        // Every bound click from the binder arrives here and is chosen by view id; ids with no
        // case do nothing.
        switch (view.getId()) {
            case R.id.detail_back:
                finish();
                break;
            case R.id.detail_more:
                this.showShareDialog();
                break;
            case R.id.img_btn_comment_publish:
            case R.id.img_btn_detail_speak:
                // When ClickFilter reports a fast repeat click, the click is dropped before any
                // work is done.
                if (ClickFilter.isFastClick()) {
                    return;
                }
                // The account is reloaded on every click, so a login completed in NewLoginActivity
                // is picked up.
                this.account = loadAccount();
                if (showAnonymous) {//允许匿名评论
                    openCommentInput();
                    // openCommentInput runs first, so the extras are already set when
                    // initBottomSheet(false) builds the sheet and show displays it.
                    initBottomSheet(false);
                    this.bottomSheet.show();
                } else {
                    if (account != null) {
                        openCommentInput();
                        initBottomSheet(false);
                        this.bottomSheet.show();
                    } else {
                        ToastUtils.show(context, "請先登錄");
                        startActivity(new Intent(context, NewLoginActivity.class));
                    }
                }
                break;
            case R.id.img_btn_commont_viewer:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                openCommentPage(false);
                break;
            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:
                // When BaseApp.initialized is false, the login screen opens instead of a collect
                // request.
                if (BaseApp.initialized) {
                    if (!this.collecting) {
                        this.collecting = true;
                        // Sends the current collectState (1 collected, 0 not) along with the
                        // image, uid and launch count.
                        this.collectPresenter.changeCollectState(this.app.mainAddress, leftImageUrl, this.uid, BaseApp.mode, this.extraId, this.newsId, this.collectState, this.app.launchCount);
                    } else {
                        ToastUtils.show(this.context, "\u6b63\u5728\u8655\u7406\u8acb\u7a0d\u5f8c");
                    }
                } else {
                    this.startActivity(new Intent(this.context, NewLoginActivity.class));
                }
                break;
            case R.id.img_btn_detail_share:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                this.showShareDialog();
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vertical_detail_video;
    }



    /**
     * An inner class, so it reaches the activity's videoDetailLayout and llDetailBottom directly.
     * It holds the icon and player it was created with.
     */
    class VideoPlayCallback implements VideoSuperPlayer.PlayCallback {
        View icon;
        String url;
        VideoSuperPlayer player;

        public VideoPlayCallback(View icon, VideoSuperPlayer player, String videoUrl) {
            this.icon = icon;
            this.url = videoUrl;
            this.player = player;
        }

        /**
         * Closes this player, releases the shared one and puts the cover icon back. It also shows
         * the overlays again, so a later icon tap can start a new load.
         */
        private void hidePlayer() {
            player.close();
            MediaPlayerManager.release();
            icon.setVisibility(View.VISIBLE);
            player.setVisibility(View.GONE);
            videoDetailLayout.setVisibility(View.VISIBLE);
            llDetailBottom.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPlaybackStopped() {
            hidePlayer();
        }

        @Override
        public void onPlaybackCompleted() {

        }

        @Override
        public void onControlsVisibilityChanged(boolean visible) {
            // The title and bottom bars follow the player controls: hidden while the controls are
            // hidden, so the video is unobstructed.
            if (visible) {
                videoDetailLayout.setVisibility(View.VISIBLE);
                llDetailBottom.setVisibility(View.VISIBLE);
            } else {
                videoDetailLayout.setVisibility(View.GONE);
                llDetailBottom.setVisibility(View.GONE);
            }
        }
    }
}
