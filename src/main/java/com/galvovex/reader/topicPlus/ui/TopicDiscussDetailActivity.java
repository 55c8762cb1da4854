/*
 * Shows one discussion post with its comment thread, praise button and share action.
 * parseArguments reads the launch extras and also writes the comment-submission values into the
 * bundle shared with the base class. initData creates the presenters and calls loadData, which
 * starts three independent requests: post content, hot comments and paged normal comments. The
 * presenters answer through setTopicDiscussContent, getHotCommentsData, getNomalCommentsData and
 * setHasMoretData. Each comment callback raises its own loaded flag, and whichever callback finds
 * the other flag already set merges hot comments ahead of normal ones and hands the result to the
 * adapter. Praise taps update the count locally, record it in PraiseStore and post it to the
 * server. onDestroy broadcasts the new counts if a praise or comment succeeded.
 */
package com.galvovex.reader.topicPlus.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.reader.R;
import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.core.ShareHelper;
import com.galvovex.reader.base.CommentBaseActivity;
import com.galvovex.reader.comment.bean.NewsComment;
import com.galvovex.reader.comment.presenter.CommentCommitPresenter;
import com.galvovex.reader.comment.presenter.CommentListPresenter;
import com.galvovex.reader.comment.view.CommentView;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.common.OssImageInfoCommon.OssImageInfoBean;
import com.galvovex.reader.common.OssImageInfoCommon.OssImageInfoCallback;
import com.galvovex.reader.common.OssImageInfoCommon.OssImageInfoFetcher;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.home.util.SignUtil;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.reader.provider.PraiseStore;
import com.galvovex.reader.topicPlus.adapter.DetailTopicDiscussCommentListAdapter;
import com.galvovex.reader.topicPlus.adapter.DetailTopicImagesDiscussRVAdapter;
import com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.reader.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.reader.topicPlus.presenter.TopicDetailPresenter;
import com.galvovex.reader.topicPlus.view.TopicDiscussView;
import com.galvovex.reader.util.DateUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.util.UrlUtil;
import com.galvovex.reader.view.NewUIRoundImageView;
import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.reader.widget.GridSpacingItemDecoration;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.widget.MyRecycelView;
import com.galvovex.reader.widget.TypefaceTextView;
import com.galvovex.reader.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own comment view, discussion view, image-size callback and reply-click listener, so
 * every presenter and adapter callback lands in this one instance and shares its fields.
 */
public class TopicDiscussDetailActivity extends CommentBaseActivity implements CommentView, OssImageInfoCallback, DetailTopicDiscussCommentListAdapter.OnItemClickListener, TopicDiscussView {
    /**
     * Optional entity from the previous list. When it is present, its praise count takes
     * precedence over both the stored and the fetched count in setupPraiseButton.
     */
    private TopicDetailDiscussListResponse.ListEntity topicEntity;
    private DetailTopicImagesDiscussRVAdapter imagesAdapter;
    private DetailTopicDiscussCommentListAdapter commentAdapter;
    //点赞
    private PraiseStore praiseStore;
    private TopicDetailPresenter topicPresenter;
    private View headerView;
    private FooterView footerView;
    //屏幕的高度和宽度
    private int screenWidth;
    private int screenHeight;
    //没有数据
    TypefaceTextView noDataView;
    //图片
    private int topImageHeight;
    private int topImageHeightPx;

    @Bind(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;
    @Bind(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    NewUIRoundImageView faceView;
    TextView nameView;
    TextView dateView;
    LinearLayout itemLayout;
    @Bind(R.id.edt_topic_discuss_input_comment)
    TextView edtTopicDiscussInputComment;
    @Bind(R.id.edt_topic_input_topic)
    TextView edtTopicInputTopic;
    TypefaceTextViewInCircle contentView;
    ImageView onePicView;
    MyRecycelView picListView;
    TypefaceTextViewInCircle greatCountView;
    @Bind(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    @Bind(R.id.img_topic_discuss_detail_top_img)
    ImageView imgTopicDiscussDetailTopImg;
    TypefaceTextViewInCircle praiseAnimView;
    ImageView greatIconView;
    ImageView cancelIconView;
    @Bind(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;
    @Bind(R.id.ll_topic_detail_back)
    LinearLayout llTopicDetailBack;
    @Bind(R.id.lv_topic_discuss_content)
    ListViewOfNews lvTopicDiscussContent;
    LinearLayout greatLayout;
    private int discussId;
    private String topicTitle;
    private String imgUrl;
    @Bind(R.id.topic_toolbar)
    Toolbar topicToolbar;
    @Bind(R.id.tv_topic_dicuss_detail_title)
    TextView tvTopicDicussDetailTitle;
    private String topicId;
    private String newsTitle;
    private String columnFullName;

    private TopicDiscussContentResponse discussContent;
    /**
     * allComments is the list the adapter shows: up to hotCommentCount hot entries, followed by
     * every normal entry. hotComments and normalComments collect raw callback results until the
     * next refresh clears them.
     */
    private ArrayList<NewsComment.ListEntity> allComments = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<>();

    /**
     * Each comment callback sets its own flag. The merge runs only when the second of the two
     * arrives, and mergeComments and refreshCommentList then reset both flags.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;

    /**
     * hasMore and lastFileId are filled by setHasMoretData. lastFileId is sent back as the paging
     * cursor and is reset to its initial value by loadData.
     */
    private boolean hasMore = false;

    private String lastFileId = "0";

    /**
     * isRefresh and isFirstLoad make the comment callbacks clear the old lists before adding new
     * data. isLoadingMore makes the normal callback append a page straight to the adapter.
     */
    private boolean isRefresh = false;
    private boolean isLoadingMore = false;
    private boolean isFirstLoad = true;
    /**
     * Cap on leading hot rows. mergeComments lowers it to the number of hot comments actually
     * returned (2 returned gives 2) or to 0 when none arrive, and the value is passed to the
     * adapter with each data set.
     */
    private int hotCommentCount = 3;  //热评的条数，最多三条
    /**
     * Sent as rowNumber. loadData sets it to 0, and load-more sets it to the number of normal
     * comments already held.
     */
    private int rowOffset = 0;
    //获取评论的类型
    private int sourceType = 5;
    private boolean isFromTopicDetail = false;

    private CommentListPresenter commentListPresenter = null;
    //点赞
    private int praiseCount = 0;
    private int commentCount = 0;
    private boolean praiseChanged = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_discuss_detail;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // commitBundle refers to the same Bundle object that was passed in, so the puts below also
        // add these keys to the incoming arguments.
        this.commitBundle = bundle;
        topicTitle = bundle.getString("topicTitle");  //上个页面传送的“专题”名称
        discussId = bundle.getInt("discussID");  //上个页面传送的“讨论”ID
        //评论页面数据
        this.commitBundle.putInt("sourceType", sourceType);
        this.commitBundle.putInt("articleType", 102);
        this.commitBundle.putInt("newsid", discussId);  //讨论ID
        this.commitBundle.putString("topic", topicTitle);
        topicId = bundle.getString("topicID");  //上个页面传送的topicID 分享的时候用的

        // Used as the share text. When no newsTitle extra is given it falls back to the topic
        // title, and sharing is skipped if both are empty.
        newsTitle = bundle.getString("newsTitle") == null ? topicTitle : bundle.getString("newsTitle");
        columnFullName = bundle.getString("columnFullName");
        isFromTopicDetail = bundle.getBoolean("isFromTopicDetail");

        //上个页面列表中点击的讨论实体
        if (bundle.containsKey("topicEntity")) {
            // Read only when the key exists; otherwise topicEntity stays null, and the praise
            // count comes from the store or the fetched content.
            topicEntity = (TopicDetailDiscussListResponse.ListEntity) bundle.getSerializable("topicEntity");
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String message) {
    }

    public void showException(String message) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * On API 21 and later the window draws a transparent status bar, and the layout flags let
     * content extend underneath it, before the layout is set.
     */
    @Override
    public void setContentView(int layoutId) {
        //重载setContentView 沉浸式状态栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        super.setContentView(layoutId);
    }

    @Override
    protected void initViews() {
        // The app bar and list stay hidden behind the loading indicator until
        // setTopicDiscussContent receives non-null content. The header is added here, before
        // initData attaches the adapter.
        appbarLayoutTopic.setVisibility(View.GONE);
        avloadingprogressbar.setVisibility(View.VISIBLE);
        lvTopicDiscussContent.setVisibility(View.GONE);

        //初始化头部和脚部
        initHeaderView();

        // Only the comment trigger is shown on this screen; the topic input stays gone.
        edtTopicDiscussInputComment.setVisibility(View.VISIBLE);
        edtTopicInputTopic.setVisibility(View.GONE);

        // The footer is created but not attached; addFootViewForListView adds or removes it later
        // as paging state changes.
        initFooterView();
    }

    @Override
    protected void initData() {
        //评论、回复
        commitCommentPresenterIml = new CommentCommitPresenter(this);
        // Both presenters must exist before loadData, because it sends requests through them right
        // away.
        commentListPresenter = new CommentListPresenter(this);
        //详情页
        topicPresenter = new TopicDetailPresenter(this);

        // Requests start before the listeners and the adapter are set up below. The callbacks
        // touch commentAdapter, so they depend on the responses arriving after initData returns.
        loadData();

        llTopicDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //回复
        edtTopicDiscussInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 *1.如果未登录，跳转登录页面
                 *2.如果登录了，且需要绑定手机而未绑定，跳转绑定手机页面
                 *3.否则显示评论框
                 */
                Intent intent = new Intent();

                // Not logged in opens login. A logged-in account with uType above 0, no mobile and
                // the isMustBingPhone resource equal to "1" opens phone binding. Every other case
                // opens the comment dialog.
                if (readApp.isLogins) {
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0) {
                        if (StringUtil.isEmpty(getAccountInfo().getMobile()) &&
                                getResources().getString(R.string.isMustBingPhone).equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            intent.putExtras(bundle);
                            intent.setClass(TopicDiscussDetailActivity.this, NewRegisterActivity2.class);
                            startActivity(intent);
                            ToastUtil.show(TopicDiscussDetailActivity.this, getResources().getString(R.string.please_bing_phone_msg));
                        } else {
                            // A first argument of 0 prepares a top-level comment on the
                            // discussion; onItemClick passes the replied comment's id instead.
                            // showCommentComit(false) is the non-reply form.
                            setCommitData(0, discussId, topicTitle, "");
                            showCommentComit(false);
                            mMyBottomSheetDialog.showDialog();
                        }
                    } else {
                        setCommitData(0, discussId, topicTitle, "");
                        showCommentComit(false);
                        mMyBottomSheetDialog.showDialog();
                    }
                } else {
                    // Login is required before commenting; the toast tells the user why the screen
                    // changed.
                    intent.setClass(TopicDiscussDetailActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                    ToastUtil.show(context, context.getResources()
                            .getString(R.string.please_login));
                }
            }
        });
        //头部点击-点击头部可以将listview定位到头部
        appbarLayoutTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //定位到最顶部
                lvTopicDiscussContent.scrollToTop();
            }
        });
        // The header image and the app bar share one action: tapping either scrolls the list back
        // to the top.
        imgTopicDiscussDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //定位到最顶部
                lvTopicDiscussContent.scrollToTop();
            }
        });

        // Both loaded flags are cleared so the next pair of comment callbacks merges afresh.
        // loadData also resets the paging cursor and offset.
        lvTopicDiscussContent.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                isLoadingMore = false;
                normalLoaded = false;
                hotLoaded = false;
                TopicDiscussDetailActivity.this.loadData();
            }
        });

        // Only normal comments are requested here, so hotLoaded stays false and
        // getNomalCommentsData appends the page directly instead of merging.
        lvTopicDiscussContent.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                isRefresh = false;
                isLoadingMore = true;
                normalLoaded = false;
                hotLoaded = false;
                // The offset equals the number of normal comments already held; with 20 loaded,
                // the request carries rowNumber=20. When hasMore is false, nothing is requested.
                if (hasMore) {
                    rowOffset = normalComments.size();
                    loadNormalComments();
                }
            }
        });


        // The adapter starts with the allComments list and the initial hot count; later refreshes
        // replace both through setData.
        commentAdapter = new DetailTopicDiscussCommentListAdapter(context, allComments, hotCommentCount, this);
        lvTopicDiscussContent.setAdapter(commentAdapter);


        //分享
        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShowTopicPlus();
            }
        });
    }

    //分享
    public void shareShowTopicPlus() {
        // The link is the base URL, followed by the post_sid resource and the topic id under the
        // topicColumn path.
        String shareUrl = AppConfig.getInstance().getBaseUrl() + "/topicColumn/"
                + getResources().getString(R.string.post_sid) + "/" + topicId;

        String shareTitle = getResources().getString(
                R.string.share_left_text)
                + getResources().getString(
                R.string.app_name)
                + getResources().getString(R.string.share_right_text);

        // Sharing needs a non-empty newsTitle, which becomes the shared text.
        if (StringUtil.isEmpty(newsTitle) || StringUtil.isEmpty(shareUrl)) {
            return;
        }
        // Prepares the share record for this column and topic before the share sheet is shown.
        ShareHelper.getInstance(context).prepareShare(columnFullName,
                topicId + "", "0", "3");
        ShareHelper.getInstance(context).showShare(shareTitle, newsTitle, "", "", shareUrl, null);
    }

    private void initHeaderView() {
        // Inflated against the list for its layout params but not attached, because addHeaderView
        // inserts it. noDataView lives in this header, so the empty-state text appears under the
        // post inside the list.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_topic_discuss_detail_top, lvTopicDiscussContent, false);
        noDataView = (TypefaceTextView) ButterKnife
                .findById(headerView, R.id.tv_no_data);

        faceView = (NewUIRoundImageView) ButterKnife
                .findById(headerView, R.id.img_topic_discuss_face);
        nameView = (TextView) ButterKnife
                .findById(headerView, R.id.tv_topic_discuss_name);
        dateView = (TextView) ButterKnife
                .findById(headerView, R.id.tv_topic_discuss_date);
        itemLayout = (LinearLayout) ButterKnife
                .findById(headerView, R.id.ll_topic_discuss_item);
        contentView = (TypefaceTextViewInCircle) ButterKnife
                .findById(headerView, R.id.tv_topic_discuss_content);
        onePicView = (ImageView) ButterKnife
                .findById(headerView, R.id.img_topic_discuss_one_pic);
        picListView = (MyRecycelView) ButterKnife
                .findById(headerView, R.id.rv_topic_discuss_image);

        greatCountView = (TypefaceTextViewInCircle) ButterKnife
                .findById(headerView, R.id.tv_topic_discuss_great_count);
        praiseAnimView = (TypefaceTextViewInCircle) ButterKnife
                .findById(headerView, R.id.tv_topic_discuss_dianzan_1);
        greatIconView = (ImageView) ButterKnife
                .findById(headerView, R.id.img_topic_discuss_great_image);
        cancelIconView = (ImageView) ButterKnife
                .findById(headerView, R.id.img_topic_discuss_cancel_image);
        greatLayout = (LinearLayout) ButterKnife
                .findById(headerView, R.id.ll_topic_discuss_great);

        // The post, its pictures and the praise row scroll together with the comments as the
        // list's first row.
        lvTopicDiscussContent.addHeaderView(headerView);
    }

    @Override
    public void setTopicDiscussContent(final TopicDiscussContentResponse content) {
        // Null content is ignored, so the screen keeps its loading indicator and hidden list.
        if (content != null) {
            discussContent = content;
            //点赞
            praiseCount = discussContent.getPraiseCount();
            // Kept in fields for the update event sent from onDestroy.
            commentCount = discussContent.getCommentCount();
            //获取图片实际的宽高
            fetchTopicImageSize();
            // Reads discussContent, so it must run after the assignment above. The image-size
            // lookup before it is asynchronous, and its result arrives later through
            // getOssImageInfo.
            setupPraiseButton();

            //头部
            topicTitle = content.getTitle();
            this.imgUrl = content.getImgUrl();

            // The adapter receives the post's config before any comment rows are drawn with it.
            commentAdapter.setConfig(content.getConfig());
            //专题icon
            if (!StringUtil.isEmpty(this.imgUrl)) {
                // The top image is loaded only when a URL is present; otherwise the ImageView
                // keeps whatever the layout gives it.
                String imageUrl = this.imgUrl;
                LogUtil.log(tag, tag + ",topImageHeight:" + topImageHeight);
                LogUtil.log(tag, tag + ",topImageHeightPx:" + topImageHeightPx);
                LogUtil.log(tag, tag + ",imgUrl:" + imageUrl);
                //图片加载(使用Glide加载)
                Glide.with(context)
                        .load(imageUrl)
                        .asBitmap()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imgTopicDiscussDetailTopImg);
            }
            //专题标题
            if (isFromTopicDetail) {
                // Coming from topic detail: themed toolbar and status bar, no title and no top
                // image. Otherwise the topic title is shown over a transparent status bar.
                topicToolbar.setBackgroundColor(getResources().getColor(R.color.theme_color));
                tvTopicDicussDetailTitle.setText("");
                imgTopicDiscussDetailTopImg.setVisibility(View.GONE);
                //状态栏使用主题色
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(R.color.theme_color));
                }
            } else {
                tvTopicDicussDetailTitle.setText(topicTitle);
                //沉浸式状态栏
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
            //头像
            if (!StringUtil.isEmpty(content.getFaceUrl())) {
                // An empty face URL falls back to the default head icon; a failed load shows the
                // same icon as placeholder.
                Glide.with(context)
                        .load(content.getFaceUrl() + "")
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.me_icon_head)
                        .into(faceView);
            } else {
                faceView.setImageResource(R.drawable.me_icon_head);
            }
            //名字
            nameView.setText(content.getNickName());
            //时间
            if (!StringUtil.isEmpty(content.getCreateTime())) {
                dateView.setText(DateUtil.formatTime(content.getCreateTime()));
            }
            //评论内容
            contentView.setText(content.getContent());
            //图片
            if (content.getAttUrls() != null
                    && content.getAttUrls().getPics() != null) {
                // Picture count picks the layout. 0 hides both views. 1 uses the single view,
                // whose size getOssImageInfo adjusts later. 2 or more use a three-column grid.
                // Null attachments also hide both views.
                if (content.getAttUrls().getPics().size() == 0) {
                    //无图
                    onePicView.setVisibility(View.GONE);
                    picListView.setVisibility(View.GONE);
                } else if (content.getAttUrls().getPics().size() == 1) {
                    //一张图片
                    //图片加载(使用Glide加载)
                    String imageUrl = content.getAttUrls().getPics().get(0).getUrl() + "";
                    // The click handler below opens the viewer at position 0 with a one-element
                    // list.
                    Glide.with(context)
                            .load(imageUrl)
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(onePicView);
                    onePicView.setVisibility(View.VISIBLE);
                    picListView.setVisibility(View.GONE);
                    //点击图片
                    onePicView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imageList = new ArrayList<>();
                            imageList.add(content.getAttUrls().getPics().get(0).getUrl());
                            Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", imageList);
                            bundle.putInt("current_image_positon", 0);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    //多张图片
                    onePicView.setVisibility(View.GONE);
                    // Every picture URL is copied into a list for the grid adapter.
                    picListView.setVisibility(View.VISIBLE);
                    ArrayList<String> imageList = new ArrayList<String>();
                    for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity picsEntity : content.getAttUrls().getPics()) {
                        imageList.add(picsEntity.getUrl());
                    }
                    imagesAdapter = new DetailTopicImagesDiscussRVAdapter(context, imageList);
                    // Three columns, so five pictures fill one full row and two cells of the next.
                    picListView.setLayoutManager(new GridLayoutManager(context, 3));
                    picListView.addItemDecoration(new GridSpacingItemDecoration(context, getResources().getDrawable(R.drawable.topic_discuss_image_show_divider)));
                    picListView.setAdapter(imagesAdapter);
                    LogUtil.log(tag,tag + "-rvTopicDiscussImage.getWidth():" + picListView.getWidth());

                    imagesAdapter.setOnImageClickListener(new DetailTopicImagesDiscussRVAdapter.OnImageClickListener() {
                        @Override
                        public void onImageClick(int pos) {
                            // The URL list is rebuilt from content on each click, and the viewer
                            // opens at the tapped position.
                            ArrayList<String> imageList = new ArrayList<>();
                            for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity picsEntity : content.getAttUrls().getPics()) {
                                imageList.add(picsEntity.getUrl());

                            }
                            Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", imageList);
                            bundle.putInt("current_image_positon", pos);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                }
            } else {
                onePicView.setVisibility(View.GONE);
                picListView.setVisibility(View.GONE);
            }
            // Reveals the post and comments and hides the loading indicator; reached only with
            // non-null content.
            appbarLayoutTopic.setVisibility(View.VISIBLE);
            avloadingprogressbar.setVisibility(View.GONE);
            lvTopicDiscussContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getOssImageInfo(OssImageInfoBean ossImageInfoBean) {
        // A null result leaves onePicView at its layout size. The width and height arrive as
        // strings and are parsed in layoutImageByRatio.
        if (ossImageInfoBean == null) return;
        String imageWidth = ossImageInfoBean.getImageWidth().getValue();
        String imageHeight = ossImageInfoBean.getImageHeight().getValue();
        //layout宽高
        layoutImageByRatio(imageWidth, imageHeight);
    }

    private void fetchTopicImageSize() {
        // A size lookup is made only for exactly one picture with a non-empty URL, which matches
        // the case where onePicView is shown.
        if (discussContent.getAttUrls() != null
                && discussContent.getAttUrls().getPics() != null
                && discussContent.getAttUrls().getPics().size() == 1) {
            String firstImgUrl = discussContent.getAttUrls().getPics().get(0).getUrl();
            if (!StringUtil.isEmpty(firstImgUrl)) {
                //获取OSS图片的真实宽高
                OssImageInfoFetcher fetcher = new OssImageInfoFetcher(this);
                // The result comes back through getOssImageInfo, because this activity is the
                // fetcher's callback.
                fetcher.fetch(firstImgUrl);
            }
        }
    }

    private void layoutImageByRatio(String imageWidth, String imageHeight) {
        //获取屏幕分辨率和宽高
        Display display = getWindowManager().getDefaultDisplay();
        // Screen size in pixels; only screenHeight drives the sizes below.
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        LogUtil.log(tag, tag + "-listThreeImageWithPx-" + screenWidth);
        LogUtil.log(tag, tag + "-listThreeImageHeightPx-" + screenHeight);
        //根据图片返回的宽高位置确定图片展示的策略
        int imageWidthInt = 0;
        int imageHeightInt = 0;
        double imgShowWithInt = 0;
        double imgShowHeightInt = 0;
        // A value that fails to parse leaves both at 0, which selects the default size. A width
        // that parses with a height that fails also leads there.
        try {
            imageWidthInt = Integer.valueOf(imageWidth).intValue();
            imageHeightInt = Integer.valueOf(imageHeight).intValue();
        } catch (Exception e) {
        }
        // Worked example on a 1920-pixel-high screen: a 600x800 image has ratio 0.75 and gets 480
        // by 640. A 1200x900 image has ratio 1.33, so the height is 1920/3.5, about 548.6, and the
        // width is about 731.4, giving params 731 by 548.
        if (imageWidthInt > 0 && imageHeightInt > 0) {
            // Width over height. Both are positive here, so the ratio is positive and exactly one
            // branch below applies. It equals 1 only when the width and the height are the same.
            float radio = (float) (imageWidthInt) / (float) (imageHeightInt);
            LogUtil.log(tag, tag + "-CCC-0,radio:" + radio);
            // Tall images below 0.56 are capped: on a 1920 screen the width is 480 and the height
            // is 854.4 regardless of the real ratio. screenHeight/4 is integer division, so 1919
            // gives 479.
            if (radio > 0 && radio < 0.56) {
                //宽度为屏幕高度的1/4，高度为宽度的1.78倍
                imgShowWithInt = screenHeight / 4;
                imgShowHeightInt = 1.78 * imgShowWithInt;
                LogUtil.log(tag, tag + "-CCC-0,imgShowWithInt:" + imgShowWithInt + ",imgShowHeightInt:" + imgShowHeightInt);
            } else if (radio >= 0.56 && radio < 1) {
                //宽度为屏幕高度的1/4，按原比例计算高度
                imgShowWithInt = screenHeight / 4;
                // Keeps the real proportions at the fixed width; 0.75 gives 480/0.75, which is
                // 640.
                imgShowHeightInt = imgShowWithInt / radio;
                LogUtil.log(tag, tag + "-CCC-1,imgShowWithInt:" + imgShowWithInt + ",imgShowHeightInt:" + imgShowHeightInt);
            } else if (radio == 1) {
                //1:1显示，宽高为屏幕高度的1/4
                imgShowHeightInt = imgShowWithInt = screenHeight / 4;
                LogUtil.log(tag, tag + "-CCC-2,imgShowWithInt:" + imgShowWithInt + ",imgShowHeightInt:" + imgShowHeightInt);
            } else if (radio > 1 && radio <= 1.78) {
                //高度为屏幕高度的1/3.5，按原比例计算宽度
                imgShowHeightInt = (float) screenHeight / 3.5;
                // Keeps the real proportions at the fixed height, so the width grows with the
                // ratio up to 1.78 times the height.
                imgShowWithInt = radio * imgShowHeightInt;
                LogUtil.log(tag, tag + "-CCC-3,imgShowWithInt:" + imgShowWithInt + ",imgShowHeightInt:" + imgShowHeightInt);
            } else if (radio > 1.78) {
                //高度为屏幕高度的1/3.5，宽度为高度的1.78倍
                imgShowHeightInt = (float) screenHeight / 3.5;
                // Wider images are capped at 1.78 times the height, about 976 on a 1920 screen.
                imgShowWithInt = 1.78 * imgShowHeightInt;
                LogUtil.log(tag, tag + "-CCC-4,imgShowWithInt:" + imgShowWithInt + ",imgShowHeightInt:" + imgShowHeightInt);
            }

        } else {
            //默认图
            imgShowWithInt = screenHeight / 4;
            // Same size as the tallest case: 480 by 854 on a 1920-pixel-high screen.
            imgShowHeightInt = 1.78 * imgShowWithInt;
        }
        //动态设置图片的实际宽高
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) imgShowWithInt, (int) imgShowHeightInt);
        // The int casts truncate, so 854.4 becomes 854.
        onePicView.setLayoutParams(params);
    }

    //数据请求
    //获取评论列表的地址+头部点赞什么的
    public void loadData() {
        // Resets paging so the normal request starts again from the first page. The three requests
        // below run without waiting for one another.
        isRefresh = true;
        isLoadingMore = false;
        lastFileId = "0";
        rowOffset = 0;
        // Post content, hot comments and the first normal page are fetched separately; the two
        // comment callbacks coordinate through the loaded flags.
        loadTopicDetail();
        loadHotComments();
        loadNormalComments();
    }

    private void loadTopicDetail() {
        // The result arrives through setTopicDiscussContent.
        topicPresenter.loadDiscussContent(String.valueOf(discussId));
    }

    private void loadHotComments() {
        // The result arrives through getHotCommentsData.
        commentListPresenter.loadHotComments(getHotCommentDataUrl(String.valueOf(discussId), sourceType));
    }

    private void loadNormalComments() {
        // Uses the current lastFileId and rowOffset, so callers set those first, as loadData and
        // load-more do.
        commentListPresenter.loadNormalComments(getGeneralCommentDataUrl(String.valueOf(discussId), sourceType, lastFileId, rowOffset));
    }

    //点赞功能
    private void setupPraiseButton() {
        // The store keeps the praise state for each discussion id. A stored record means this
        // discussion was already praised here.
        praiseStore = new PraiseStore(context);
        praiseStore.prepare(discussContent.getDiscussID());

        // A stored record shows the cancel icon, which marks the item as already praised; no
        // record shows the praise icon.
        TopicDetailDiscussListResponse.ListEntity storeValue = praiseStore.findPraise(discussContent.getDiscussID());
        // Local variable that hides the praiseCount field; the field changes only when the praise
        // request succeeds.
        int praiseCount = 0;
        if (storeValue != null) {
            greatIconView.setVisibility(View.GONE);
            cancelIconView.setVisibility(View.VISIBLE);
            // Priority for the displayed count: the passed-in entity, then the stored count.
            praiseCount = topicEntity != null ? topicEntity.getPraiseCount() : storeValue.getPraiseCount();
        } else {
            greatIconView.setVisibility(View.VISIBLE);
            cancelIconView.setVisibility(View.GONE);

            // Without a stored record, the fetched content's count is used when no entity was
            // passed.
            praiseCount = topicEntity != null ? topicEntity.getPraiseCount() : discussContent.getPraiseCount();
        }

        greatCountView.setText(String.valueOf(praiseCount));

        praiseAnimView.setVisibility(View.GONE);
        //动画显示
        greatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the cancel icon is showing, another tap only shows a toast and returns, so
                // each screen sends at most one praise from this button.
                if (cancelIconView.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context,context.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT).show();
                    return;
                } else if (greatCountView != null) {
                    // The icons swap immediately, without waiting for the server.
                    greatIconView.setVisibility(View.GONE);
                    cancelIconView.setVisibility(View.VISIBLE);

                    Animation anim_press = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                    anim_press.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // This runs when the animation begins on a later frame, after the
                            // increment below, so it shows the new count.
                            greatCountView.setText(String.valueOf(discussContent.getPraiseCount()));
                            praiseAnimView.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            praiseAnimView.setVisibility(View.GONE);
                            praiseAnimView.clearAnimation();
                        }
                    });
                    // The animation plays on the separate +1 view, which is hidden again at its
                    // end.
                    praiseAnimView.startAnimation(anim_press);
                }

                discussContent.setPraiseCount(discussContent.getPraiseCount() + 1);
                // The count is increased and stored before the request is sent; the failure path
                // only shows a toast.
                praiseStore.savePraise(discussContent.getDiscussID(), discussContent.getPraiseCount());
                //调用点赞接口

                HttpClient.getInstance().post(getPraiseUrl(), buildPraiseParams(discussContent.getDiscussID()+""), new RequestCallback() {
                    @Override
                    public void onFail(Object obj) {
                        handleFail((String) obj);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((String) obj);
                    }

                    @Override
                    public void onStart() {

                    }

                    // Only a positive count from the server updates the field, sets praiseChanged
                    // and broadcasts PraiseChangedEvent with the discussID from the response.
                    public void handleSuccess(String result) {
                        LogUtil.log("AAA", "prise-onSuccess:" + result);
                        // A body without praiseCount or discussID throws JSONException, which is
                        // only logged.
                        if (!StringUtil.isEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                int praiseCount = json.getInt("praiseCount");
                                String discussID = json.getString("discussID");
                                if (praiseCount > 0) {
                                    TopicDiscussDetailActivity.this.praiseCount = praiseCount;
                                    praiseChanged = true;
                                    EventBus.getDefault().post(new EventMessages.PraiseChangedEvent(TopicDiscussDetailActivity.this.praiseCount, discussID));
                                    LogUtil.log("===prise-onSuccess", "prise-onSuccess:" + praiseCount);
                                }
                            } catch (JSONException e) {
                                LogUtil.log("prise-onFail", "prise-onFail:" + e.toString());
                            }
                        }
                    }

                    // The server's error text is logged, and the user sees a generic failure
                    // toast.
                    public void handleFail(String result) {
                        LogUtil.log("AAA", "prise-onFail-0:" + result);
                        Toast.makeText(context,context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }
    /**
     * Praise endpoint, relative to the base URL.
     */
    private String getPraiseUrl(){
        return AppConfig.getInstance().getBaseUrl() + "/" + "topicApi/discussPraise";
    }
    /**
     * Sends post_sid, the discussion id and a signature over post_sid joined with that id. Any
     * exception while building makes this return null.
     */
    private HashMap buildPraiseParams(String discussID) {
        HashMap params;
        try {
            params = new HashMap();
            String signString = SignUtil.sign("",
                    (context.getResources().getString(R.string.post_sid) + discussID));
            params.put("", context.getResources().getString(R.string.post_sid));
            params.put("discussID", discussID);
            params.put("sign", signString);
        } catch (Exception e) {
            params = null;
        }
        return params;
    }

    @Override
    public void onItemClick(Object obj) {
        //二级评论 回复的评论
        NewsComment.ListEntity commentEntity = (NewsComment.ListEntity) obj;
        // The reply text is prefilled with the reply label and the formatted name of the comment's
        // author.
        String commentContent = getResources().getString(R.string.base_replay)
                + UrlUtil.formatName(commentEntity.getUserName()) ;
        // The comment's own id is passed as the first argument, so the submission becomes a reply
        // to that comment.
        setCommitData(commentEntity.getCommentID(), discussId,
                topicTitle, commentContent);
        showCommentComit(true);
        mMyBottomSheetDialog.showDialog();
    }

    @Override
    protected void onCommentSent(boolean isSuccess) {
        // Hides the keyboard whether the send succeeded or failed.
        if(softInputManagerComment != null){
            softInputManagerComment.hideSoftInput();
        }

        // A successful send sets praiseChanged, so onDestroy reports the update, and reloads
        // everything so the new comment appears.
        if (isSuccess) {
            praiseChanged = true;
            loadData();
        }
    }

    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> hotCommentsData) {
        // Trace on first load: hot returns 3 and sets hotLoaded, but normalLoaded is still false,
        // so it waits. Normal returns 10, finds hotLoaded set, merges 13 rows and refreshes. An
        // empty result still sets the flag, so the merge is not blocked.
        hotLoaded = true;
        if (hotCommentsData != null && hotCommentsData.size() > 0) {
            // Old lists are cleared only when non-empty data arrives during a refresh or the first
            // load; an empty refresh result keeps the previous hot comments.
            if (isRefresh || isFirstLoad) {
                hotComments.clear();
                allComments.clear();
            }
            hotComments.addAll(hotCommentsData);
        }
        if (normalLoaded) {
            LogUtil.log(tag, tag + "AAA-getHotCommentsData-0-" + allComments.size());
            allComments = mergeComments(hotComments, normalComments);
            LogUtil.log(tag, tag + "AAA-getHotCommentsData-1-" + allComments.size());
            refreshCommentList();
        }
    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> normalCommentsData) {
        // Mirror of getHotCommentsData; either callback may arrive first.
        normalLoaded = true;
        if (normalCommentsData != null && normalCommentsData.size() > 0) {
            if (isRefresh || isFirstLoad) {
                normalComments.clear();
                allComments.clear();
            }
            normalComments.addAll(normalCommentsData);

            // On load-more the new page is appended straight to the adapter. The merge below does
            // not run then, because load-more leaves hotLoaded false.
            if (isLoadingMore) {
                LogUtil.log(tag, tag + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingMore);
                isLoadingMore = false;
                allComments.addAll(normalCommentsData);
                commentAdapter.addData(normalCommentsData);
            }
        }
        // Ends the pull-to-refresh state once the normal comments have returned, whether or not
        // they were empty.
        if (isRefresh) {
            lvTopicDiscussContent.onRefreshComplete();
        }
        // The merge rebuilds allComments as a new list and hands it to the adapter through
        // refreshCommentList.
        if (hotLoaded) {
            LogUtil.log(tag, tag + "AAA-getNomalCommentsData-0-" + allComments.size());
            allComments = mergeComments(hotComments, normalComments);
            LogUtil.log(tag, tag + "AAA-getNomalCommentsData-1-" + allComments.size());
            refreshCommentList();
        }
    }

    @Override
    public void setHasMoretData(boolean hasMore, String lastFileId) {
        LogUtil.log(tag, tag + "AAA-setHasMoretData-hasMore-" + hasMore + "，lastFileId：" + this.lastFileId);
        this.hasMore = hasMore;
        this.lastFileId = lastFileId;
        addFootViewForListView(hasMore);
    }

    /**
     * Builds a new list: the first hotCommentCount hot comments, each flagged as hot, then all
     * normal comments. With a cap of 3 and 5 hot comments, the result is 3 flagged rows followed
     * by every normal row.
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotComments, ArrayList<NewsComment.ListEntity> normalComments) {
        LogUtil.log(tag, tag + "AAA-getCommentData-0-" + allComments.size());

        // Clearing both flags makes the next merge wait for a fresh pair of callbacks.
        normalLoaded = false;
        hotLoaded = false;

        //第一次请求成功后把isFirstLoad设置为false
        if (isFirstLoad) isFirstLoad = false;
        // The first completed merge clears isFirstLoad, so later callbacks clear the lists only
        // during a refresh.
        ArrayList<NewsComment.ListEntity> tempAllComments = new ArrayList<>();
        if (hotComments != null && hotComments.size() > 0) {
            // The cap is lowered to the number of hot comments available, and it stays at the
            // lower value for later merges.
            hotCommentCount = hotCommentCount <= hotComments.size() ? hotCommentCount
                    : hotComments.size();
            for (int i = 0; i < hotCommentCount; i++) {
                hotComments.get(i).setIsHotComment(true);
                tempAllComments.add(hotComments.get(i));
            }
        } else {
            // No hot comments means no hot rows, so the adapter treats every row as normal.
            hotCommentCount = 0;
        }
        if (normalComments != null && normalComments.size() > 0) {
            tempAllComments.addAll(normalComments);
        }

        return tempAllComments;
    }

    private void refreshCommentList() {
        normalLoaded = false;
        hotLoaded = false;
        isRefresh = false;
        // 更新
        if (allComments.size() > 0) {
            // Any rows hide the empty-state text in the header.
            LogUtil.log(tag, tag + ":mCommentData:" + allComments.size());
            noDataView.setVisibility(View.GONE);
            // Ten or more rows show the loading footer, even before setHasMoretData reports the
            // server's flag.
            if (allComments.size() >= 10) {
                addFootViewForListView(true);
            }
            // The adapter receives the merged list and how many of its leading rows are hot.
            commentAdapter.setData(allComments, hotCommentCount);
        } else {//无数据
            // No rows removes the footer and shows the empty-state text under the post.
            addFootViewForListView(false);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    //脚部显示
    public void initFooterView() {
        // Created once and reused; its text is reset each time it is shown.
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    public void addFootViewForListView(boolean showAddFootView) {
        if (showAddFootView) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            // Adds the footer only when the list's footer count is not already 1, so repeated
            // calls do not stack copies while it is the only footer.
            if (lvTopicDiscussContent.getFooterViewsCount() != 1) {
                lvTopicDiscussContent.addFooterView(footerView);
            }
        } else {
            // Hides the loading footer when there is no more data or no data at all.
            lvTopicDiscussContent.removeFooterView(footerView);
        }
    }

    /**
     * The sid resource goes into the query unchanged right after "?&". For rootID 42 the result
     * ends with rootID=42&sourceType=5. None of the values are URL-encoded.
     */
    public String getHotCommentDataUrl(String rootID, int sourceType) {
        return AppConfig.getInstance().getApiUrl() + "/getHotComments?&"
                + this.getResources()
                .getString(R.string.sid)
                + "&rootID="
                + rootID
                + "&sourceType=" + sourceType;
    }

    /**
     * Same base as the hot URL, plus the paging cursor and offset; the offset is sent under the
     * name rowNumber.
     */
    public String getGeneralCommentDataUrl(String rootID, int sourceType, String lastFileID, int rowOffset) {
        return AppConfig.getInstance().getApiUrl() + "/getComments?&"
                + this.getResources()
                .getString(R.string.sid)
                + "&rootID="
                + rootID
                + "&sourceType="
                + sourceType
                + "&lastFileID="
                + lastFileID
                + "&rowNumber=" + rowOffset;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent only after a successful praise or comment, and only once content has loaded. It
        // carries the discussion id with the latest counts so other screens can update their rows.
        if (praiseChanged && discussContent != null) {
            EventBus.getDefault().post(new EventMessages.DiscussUpdatedEvent(discussId, praiseCount, commentCount));
        }
    }
}
