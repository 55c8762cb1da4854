/*
 * Shows a news photo gallery as a swipeable pager of image pages, optionally followed by one ad
 * page and one recommended-galleries page. Around the pager it shows the title, per-image caption,
 * page counter and bars for comments, praise, collect, share, emoji reactions and image saving. A
 * sticky DetailEvent handled in getNewDetailImgData supplies the article id, status, source and,
 * for cached articles, the local image list. initData then either fetches the detail from the
 * server or converts the cached images, builds ImagePagerAdapter, and loads collect, praise,
 * comment-count and emoji state. ImagePagerAdapter and onPageSelected share one index layout:
 * positions below imageEntities.size() are images, the next is the ad when adPhotoBean is set and
 * otherwise the recommendations. A status of "999" hides the bottom bars and stops page changes
 * from restyling the header.
 */
package com.galvovex.product.newsdetail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.adv.bean.ImageAdvDataBean;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.bean.DetailResponse;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.ResultBean;
import com.galvovex.product.newsdetail.fragments.ImageRecommendViewerFragment;
import com.galvovex.product.newsdetail.fragments.ImageViewerFragment;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.widget.EmojiPopup;
import com.galvovex.product.widget.HackyViewPager;
import com.galvovex.lib_framework.views.TypefaceTextView;
import com.google.gson.Gson;

import newsdata.CollectStore;
import articledata.CommentRequest;
import newsdata.DetailEvent;
import articledata.EmojiCache;
import newsdata.ImageDownloadTask;
import articledata.PraiseCache;

import presenter.DetailPresenter;

import utils.AnalyticsHelper;
import utils.LogUtils;
import utils.NewsStatisticsManager;
import util.StringUtils2;
import utils.ToastUtils;

import advert.AdFragment;

import adcache.AdClosedStore;
import adcache.AdFragmentFactory;

import collect.CollectView;

import callback.RequestCallback;

import share.ShareHelper;

import clickfilter.ClickFilter;

import presenter.CommentPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Pattern;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;

/**
 * Registered with ARouter under this path. Callers supply the keys read in readArguments, such as
 * column_id, news_id, fullNodeName, hiddenButton, isNewspaper, title and articleType.
 */
@Route(path = "/app/imageView")
public class ImageViewActivity extends CommentBaseActivity implements ViewPager.OnPageChangeListener, CollectView, AdFragment.AdListener {
    @Bind(R.id.imageview_contair)
    FrameLayout contair;
    @Bind(com.galvovex.reader.R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.layout_error)
    View layoutError;
    @Bind(R.id.image_viewpager)
    HackyViewPager imageViewpager;
    @Bind(R.id.tv_page_header)
    TextView tvPageHeade;
    @Bind(R.id.image_view_bottom)
    LinearLayout bottomLinearLayout;
    @Bind(R.id.image_view_bottom2)
    RelativeLayout bottomLinearLayout2;
    @Bind(R.id.tv_img_detail_title)
    TypefaceTextView tvImgDetailTitle;
    @Bind(R.id.tv_img_detail_content)
    TextView tvImgDetailContent;
    @Bind(R.id.text_image_scrollview)
    View textImageScrollview;
    @Bind(R.id.ll_detail_bottom)
    LinearLayout llDetailBottom;
    @Bind(R.id.lldetail_back)
    LinearLayout llDetailBack;
    @Bind(R.id.expression_comment_layout)
    public LinearLayout expressionLayout;
    @Bind(R.id.img_btn_detail_speak)
    View imgBtnCommentSpeak;
    @Bind(R.id.img_btn_commont_viewer)
    View imgBtnCommontViewer;
    @Bind(R.id.img_detail_praise)
    View imgDetailPraise;
    @Bind(R.id.img_detail_praise_cancle)
    View imgDetailPraiseCancle;
    @Bind(R.id.tv_detail_praise_num)
    TextView tvDetailPraiseNum;
    @Bind(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    @Bind(R.id.img_btn_detail_collect)
    View imgBtnDetailCollect;
    @Bind(R.id.img_btn_detail_collect_cancle)
    View imgBtnDetailCollectCancle;
    @Bind(R.id.lldetail_more)
    LinearLayout topMore;
    @Bind(R.id.imageview_chose_firstnum)
    TypefaceTextView firstNum;
    @Bind(R.id.imageview_chose_secondtnum)
    TypefaceTextView secondNum;
    @Bind(R.id.imageview_chose_firstnum2)
    TextView firstNum2;
    @Bind(R.id.imageview_chose_secondtnum2)
    TextView secondNum2;
    @Bind(R.id.save_img_btn)
    TextView saveImgBtn;
    @Bind(com.galvovex.reader.R.id.tv_detailed_comment_num)
    TextView commentNumText;
    @Bind(com.galvovex.reader.R.id.comment_list_layout)
    View comment_list_layout;//评论框整体
    @Bind(R.id.collect_layout)
    View collect_layout;//整体收藏布局
    @Bind(R.id.back_icon)
    ImageView backIcon;
    @Bind(R.id.share_icon)
    ImageView shareIcon;
    @Bind(R.id.titleview_bg)
    RelativeLayout titleviewBg;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.line_Layout)
    View lineLayout;
    @Bind(R.id.iv_expression_comment_viewer)
    public ImageView ivExpression;
    @Bind(R.id.tv_detailed_expression_comment_num)
    public TextView tvExpressionNum;

    /**
     * Tracks whether the caption area and bottom bar are shown. toggleBars flips it together with
     * those two views, so it must not be changed on its own.
     */
    private boolean barsVisible = true;
    /**
     * Starts from the server's countPraise, then moves by one after each successful praise or
     * cancel. The server count is not read again after that.
     */
    private int praiseCount = 0; //点赞数量
    /**
     * Page that cached galleries open on, taken from the DetailEvent. Server data always starts at
     * page 0.
     */
    private int startIndex = 0;
    /**
     * Set from the DetailEvent. It chooses in initData between the network request and converting
     * localImages.
     */
    private boolean fromCache = false;

    private View nightModeMask;
    private PopupWindow popupWindow;
    private WindowManager.LayoutParams windowParams;
    private Window window;
    private SharedPreferences readerPrefs;

    /**
     * Pages that show images. Its size is the boundary where the ad and recommendation pages
     * begin, both in ImagePagerAdapter and in onPageSelected. It stays null until initData fills
     * it.
     */
    private ArrayList<DetailResponse.ImagesEntity.ImagearrayEntity> imageEntities;
    /**
     * Cached image list taken from the DetailEvent. It is only read in the cache branch of
     * initData and in setupLocalPager.
     */
    private ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> localImages;
    private ImagePagerAdapter pagerAdapter;
    private int columnId;
    private String fullNodeName;
    /**
     * Cover picture used for sharing, collecting and the comment screens. It stays empty until
     * share fills it from the middle, small or big picture, or collect fills it from the big
     * picture.
     */
    private String imageUrl = "";
    /**
     * Article status from the DetailEvent, passed on to collect and read recording. The value
     * "999" hides the bars and makes the swipe and page handlers return early.
     */
    private String status = "0";
    private DetailResponse detailResponse;
    /**
     * Sent with the comment-count request and placed in the comment screen extras.
     */
    private int source = 0; //稿件来源

    /**
     * collectState (0 or 1) and isCollected are always changed together, by setCollected and by
     * onCollectResult.
     */
    private int collectState = 0; //收藏状态 1 收藏
    private boolean isCollected = false; //是否已收藏
    /**
     * Set when a collect request starts and cleared in onCollectResult, so a second tap while a
     * request is pending only shows a wait toast.
     */
    private boolean isCollecting = false; //正在收藏

    private DetailPresenter detailPresenter;
    /**
     * The activity itself, kept so anonymous callbacks and the handler can build toasts and
     * intents without an explicit outer this.
     */
    private final android.content.Context ctx = this;
    /**
     * Replaced in onPreInit by the stored member's user id. It keys emoji caches and is sent with
     * collect and read requests.
     */
    private String userId = "0"; //用户ID，默认0
    private String userName = ""; //用户名，默认""
    /**
     * From the site discuss config. A blank value or "2" hides the comment layout and makes
     * openComment do nothing.
     */
    private String auditType = ""; //评价审核类型
    /**
     * When true, onCommentClick opens the comment input without requiring a logged-in account.
     */
    private boolean showAnonymous = false;

    /**
     * Emoji id this user chose for this article, read from EmojiCache. updateExpression looks for
     * it in the article's emojis to show its icon.
     */
    private int expressionId; //表情的Id
    private boolean isNewspaper; //是否是报纸稿件
    /**
     * When true, onPreInit hides the comment bar, the collect layout and the share button.
     */
    private boolean hiddenButton;
    private String title, articleType;

    /**
     * The detail and praise requests are kept so onDestroy can cancel them and set them to null.
     * Their callbacks only touch views while the field is non-null, so a response that arrives
     * after destroy leaves the views alone.
     */
    private Call detailCall;
    private Call praiseCall;

    @Override
    protected void initData() {
        Log.i(TAG, TAG + "-getNewDetailImgData-initData" + fromCache);
        //如果是云端稿件
        if (!fromCache) {
            // onStart shows the progress bar and hides the bottom bar before any result arrives.
            // onFail keeps the progress state hidden and shows the error layout.
            detailCall = CommentRequest.getInstance().getImageDetail(app.apiAddress, columnId, newsId, new RequestCallback<String>() {
                @Override
                public void onFail(String response) {
                    if (detailCall != null) {
                        setProgressVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    // A response of "empty" is skipped entirely, so none of the views below
                    // change.
                    if (detailCall != null && !"empty".equals(data)) {
                        LogUtils.log("图文详情", data);
                        detailResponse = DetailResponse.objectFromData(data);
                        // A column id of 0 or -1 means the caller did not know the column. It is
                        // replaced here from the response, before the ad key below is built from
                        // it.
                        if ((columnId == -1 || columnId == 0) && detailResponse != null) {
                            columnId = StringUtils2.parseIntOr(detailResponse.getColumnID(), -1);
                        }

                        if (detailResponse != null) {
                            boolean adAllowed = detailResponse.getAdvClosed() == 0;
                            // The ad fragment is created only when the server allows ads and no ad
                            // was closed under the key "columnId-newsId", for example "5-1234".
                            // This is the same key onAdClosed marks. Creating it adds no page by
                            // itself; a page appears only once onAdLoaded sets adPhotoBean.
                            if (adAllowed && !AdClosedStore.instance.isClosed(columnId + "-" + newsId)) {
                                adFragment = AdFragmentFactory.instance.create(columnId, ImageViewActivity.this);
                            }

                            // A discussClosed value of 1 disables comments. updateCommentLayout
                            // runs again because this flag is only known now.
                            discussEnabled = detailResponse.getDiscussClosed() != 1;

                            updateCommentLayout();

                            if (detailResponse.getShareClosed() == 1) {
                                imgBtnDetailShare.setVisibility(View.GONE);
                            } else {
                                imgBtnDetailShare.setVisibility(View.VISIBLE);
                            }

                            String countPraise = detailResponse.getCountPraise();
                            // A blank count leaves praiseCount at its previous value before it is
                            // formatted and shown.
                            if (!StringUtils.isBlank(countPraise)) {
                                praiseCount = Integer.parseInt(countPraise);
                            }
                            String countStr = StringUtils2.formatCount(praiseCount);
                            tvDetailPraiseNum.setText(countStr); // 点赞数量
                        }

                        if (detailResponse == null || detailResponse.getImages() == null || detailResponse.getImages().size() <= 0) {
                            //错误界面显示
                            layoutError.setVisibility(View.VISIBLE);
                        } else {
                            // Only the first image group's array becomes pages, and the pager then
                            // starts at page 0.
                            imageEntities = (ArrayList<DetailResponse.ImagesEntity.ImagearrayEntity>) detailResponse.getImages().get(0).getImagearray();
                            setupPager(0);
                            setProgressVisibility(View.GONE);
                            layoutError.setVisibility(View.GONE);
                            llDetailBottom.setVisibility(View.VISIBLE);
                        }

                        // Runs after detailResponse is set in both the success and no-images
                        // cases, and hides the emoji layout when the article has no emojis.
                        updateExpression();
                    }
                }

                @Override
                public void onStart() {
                    setProgressVisibility(View.VISIBLE);
                    llDetailBottom.setVisibility(View.GONE);
                }
            });
        }
        //缓存稿件
        else {
            // Every cached bean becomes exactly one entry, even one with an empty url, so the page
            // count matches localImages. A summary is copied, with HTML stripped, only when the
            // bean also has a url.
            setProgressVisibility(View.GONE);
            imageEntities = new ArrayList<>();
            for (int i = 0; i < localImages.size(); i++) {
                NewsDetailResponse.ImagesBean.ImagearrayBean bean = localImages.get(i);
                Log.i(TAG, TAG + "-detail-img-" + new Gson().toJson(bean));
                DetailResponse.ImagesEntity.ImagearrayEntity imagearrayEntity = new DetailResponse.ImagesEntity.ImagearrayEntity();

                String url = localImages.get(i).imageUrl;
                String summary = localImages.get(i).summary;
                if (url != null && !url.equals("")) {
                    imagearrayEntity.setImageUrl(url);
                    if (summary != null && !summary.equals("")) {
                        imagearrayEntity.setSummary(stripHtml(summary));
                    }
                }
                imageEntities.add(imagearrayEntity);
            }
            // Opens on the page chosen in the DetailEvent rather than on 0.
            setupLocalPager(startIndex);
        }
        // These run for both branches, right after the request is started or the local pager is
        // built. They do not wait for the network detail.
        loadCollectState();
        loadPraiseState();
        loadCommentCount();
        recordRead();
        loadExpressionId();
    }

    @Override
    protected void onPreInit() {
        // Registering on the main thread delivers a pending sticky DetailEvent to
        // getNewDetailImgData during this call. That sets fields such as newsId, status and
        // fromCache before the presenters below are created.
        EventBus.getDefault().register(this);

        window = getWindow();
        windowParams = window.getAttributes();
        readerPrefs = getSharedPreferences("readerMsg", MODE_PRIVATE);

        nightModeMask = new View(this);
        nightModeMask.setId(R.id.view_nightmode_mask);
        // The mask is black with alpha 0x80, about half opacity.
        nightModeMask.setBackgroundColor(0x80000000);

        if (hiddenButton) {
            comment_list_layout.setVisibility(View.GONE);
            collect_layout.setVisibility(View.GONE);
            imgBtnDetailShare.setVisibility(View.GONE);
        }

        // Built with the columnId and newsId known at this point. Attaching this activity as the
        // view lets collect results reach setCollected and onCollectResult.
        detailPresenter = new DetailPresenter(columnId, newsId, false);
        presenter = new CommentPresenter(this, app);
        detailPresenter.attachView(this);
        // userId and userName keep their defaults "0" and "" when no account or member is stored.
        this.account = loadAccount();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getUsername();
        }

        ConfigResponse.SiteConfig siteConfig = app.siteConfig;
        if (siteConfig != null) {
            ConfigResponse.Discuss discuss = siteConfig.getDiscuss();
            if (discuss != null) {
                auditType = discuss.getAuditType();
                showAnonymous = discuss.isShowAnonymous();
            }
        }
        // discussEnabled is still false here unless the DetailEvent enabled it, so comments stay
        // hidden until the event or the detail response allows them.
        updateCommentLayout();
        bottomLine.setBackgroundColor(getResources().getColor(R.color.title_color));

        if (isNewspaper) {
            expressionLayout.setVisibility(View.GONE);
        }

        // articleType "101" hides both the emoji layout and the collect layout.
        if (articleType != null && articleType.equals("101")) {
            expressionLayout.setVisibility(View.GONE);
            collect_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the cache entry before the pending detail and praise calls are cancelled and
        // cleared.
        saveCacheEntry(newsId, fullNodeName);
        if (detailCall != null) {
            detailCall.cancel();
            detailCall = null;
        }
        EventBus.getDefault().unregister(this);
        if (praiseCall != null) {
            praiseCall.cancel();
            praiseCall = null;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.image_view_activity;
    }

    @Override
    public boolean useLightStatusBar() {
        return false;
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
        return "圖集";
    }

    @Override
    protected boolean isSlideBackEnabled() {
        return false;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            columnId = arguments.getInt("column_id");
            newsId = arguments.getInt("news_id");
            fullNodeName = arguments.getString("fullNodeName");
            hiddenButton = arguments.getBoolean("hiddenButton");
            isNewspaper = arguments.getBoolean("isNewspaper", false);//是否是报纸稿件
            title = arguments.getString("title");
            articleType = arguments.getString("articleType");
        }
        // The view is recorded with newsId as it stands, even when arguments is null.
        NewsStatisticsManager.getInstance(ReaderApplication.getInstance())
                .recordNews("" + newsId, fullNodeName);
    }

    @Override
    protected void parseBundle(Bundle extras) {

    }

    /**
     * Pages are built on the activity's fragment manager. Page count and contents are derived from
     * imageEntities, detailResponse.getRelated(), adPhotoBean and adFragment on every call, so
     * detailResponse must be set before the adapter is attached.
     */
    private class ImagePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public ImagePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            if ((detailResponse.getRelated() != null && detailResponse.getRelated().size() > 0)
                    && (adPhotoBean != null && adFragment != null)) { //存在推荐图集，存在广告
                return imageEntities.size() + 2;
            } else if ((detailResponse.getRelated() != null && detailResponse.getRelated().size() > 0)
                    && adPhotoBean == null) { //存在推荐图集，不存在广告
                return imageEntities.size() + 1;
            } else if ((detailResponse.getRelated() == null || detailResponse.getRelated().size() == 0)
                    && adPhotoBean != null) { //不存在推荐图集，存在广告
                return imageEntities.size() + 1;
            } else {
                return imageEntities.size();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            if (((Fragment) object).isAdded()) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {

            if (position == imageEntities.size()) {
                if (adPhotoBean != null) {
                    return adFragment;
                } else if (detailResponse.getRelated() != null && detailResponse.getRelated().size() > 0) {
                    Fragment recommendViewerFragment = new ImageRecommendViewerFragment();
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("related", (Serializable) detailResponse.getRelated());
                    arguments.putInt("columnID", columnId);
                    recommendViewerFragment.setArguments(arguments);
                    return recommendViewerFragment;
                }
            } else if (position == imageEntities.size() + 1) {
                if (detailResponse.getRelated() != null && detailResponse.getRelated().size() > 0) {
                    Fragment recommendViewerFragment = new ImageRecommendViewerFragment();
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("related", (Serializable) detailResponse.getRelated());
                    arguments.putInt("columnID", columnId);
                    recommendViewerFragment.setArguments(arguments);
                    return recommendViewerFragment;
                }
            } else {
                ImageViewerFragment imageViewerFragment = new ImageViewerFragment();
                Bundle arguments = new Bundle();
                // Each image page gets its entry as a Serializable under "imgEntity", and the
                // recommendation page gets the related list under "related" plus "columnID".
                arguments.putSerializable("imgEntity", (Serializable) imageEntities.get(position));
                imageViewerFragment.setArguments(arguments);
                return imageViewerFragment;
            }

            return null;
        }

    }

    private boolean isPraised = false;

    /**
     * Does nothing until detailResponse exists. Otherwise it records the share in both statistics
     * helpers and hands the title, cover and link to ShareHelper.
     */
    public void share() {
        if (detailResponse != null) {
            // An empty imageUrl is filled by trying the middle, then the small, then the big
            // picture. The first non-empty one is kept for later shares and comments.
            if (imageUrl == null || "".equals(imageUrl)) {
                imageUrl = detailResponse.getPicMiddle();
                if (imageUrl == null || "".equals(imageUrl)) {
                    imageUrl = detailResponse.getPicSmall();
                }
                if (imageUrl == null || "".equals(imageUrl)) {
                    imageUrl = detailResponse.getPicBig();
                }
            }

            AnalyticsHelper.getInstance(app).recordShare("" + newsId, fullNodeName);
            NewsStatisticsManager.getInstance(app).recordShareCount("" + newsId, fullNodeName);
            // For fileId 88 and column 5 the inner path is label +
            // "/dist/index.html#/imageDetail/88/5?isShare=true". It is appended as is after
            // "?shareurl=" on the article's share url.
            String shareSubUrl = app.label + "/dist/index.html#/imageDetail/" + detailResponse.getFileId() + "/" + columnId + "?isShare=true";
            shareSubUrl = detailResponse.getShareUrl() + "?shareurl=" + shareSubUrl;
            ShareHelper.getInstance(this).share(detailResponse.getTitle(), null, "", imageUrl, shareSubUrl);
        }
    }

    /**
     * Tags are removed by the regex, then Html.fromHtml decodes entities, so "<p>A &amp; B</p>"
     * becomes "A & B". Null or empty input gives "".
     */
    private String stripHtml(String source) {
        if (TextUtils.isEmpty(source))
            return "";

        String regex = "<[^>]+>";
        String newSource = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
                .matcher(source).replaceAll("");
        newSource.replaceAll("&nbsp", "");
        return Html.fromHtml(newSource).toString();
    }

    @OnClick({R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_detail_speak,
            R.id.img_btn_commont_viewer, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle,
            R.id.img_detail_praise, R.id.img_detail_praise_cancle,
            R.id.lldetail_more, R.id.img_btn_comment_publish, R.id.save_img_btn, R.id.layout_error, R.id.expression_comment_layout
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lldetail_back:
                finish();
                break;
            case R.id.img_btn_comment_publish:
            case R.id.img_btn_commont_viewer:
            case R.id.img_btn_detail_speak:
                onCommentClick();
                break;
            case R.id.img_btn_detail_share:
            case R.id.lldetail_more:
                share();
                break;
            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:
                // When BaseApp.initialized is false, collecting is not attempted and the login
                // screen opens instead.
                if (BaseApp.initialized) {
                    if (!isCollecting) {
                        if (account == null) {
                            account = loadAccount();
                            userId = account.getMember().getUserid();
                        }
                        isCollecting = true;

                        // The collect record needs a picture, so an empty imageUrl falls back to
                        // the big picture. This reads detailResponse, so that must already be set.
                        if (StringUtils.isBlank(imageUrl)) {
                            if (!StringUtils.isBlank(detailResponse.getPicBig())) {
                                imageUrl = detailResponse.getPicBig();
                            }
                        }
                        // Passes the current collectState, 0 or 1 as kept by setCollected and
                        // onCollectResult, with the article and user details. The result comes
                        // back through onCollectResult.
                        detailPresenter.toggleCollect(app.mainAddress, imageUrl, userId, BaseApp.mode, status, newsId, collectState, columnId);
                    } else {
                        ToastUtils.show(ctx, "正在處理請稍後");
                    }
                } else {
                    startActivity(new Intent(ctx, NewLoginActivity.class));
                }
                break;
            case R.id.img_detail_praise:
            case R.id.img_detail_praise_cancle:
                dealPraise();
                break;

            case R.id.save_img_btn:
                saveImage();
                break;
            case R.id.layout_error://点击网络异常重新加载
                // Retries loading the whole detail after a network failure.
                initData();
                break;
            case R.id.expression_comment_layout:
                // ClickFilter drops rapid repeated taps before any popup work is done.
                if (ClickFilter.isFastClick()) {
                    return;
                }
                // The popup is skipped only when BaseApp.initialized is false and an emoji is
                // already recorded. In every other case it opens.
                if (!BaseApp.initialized && expressionId > 0) {
                    break;
                }
                showEmojiPopup(expressionLayout);
                break;
            default:
                break;
        }
    }

    /**
     * Needs the article's emoji list. The chosen index goes through onEmojiSelected to
     * submitEmoji, and an empty list gives a toast instead.
     */
    private void showEmojiPopup(View view) {
        if (detailResponse != null && (detailResponse.emojis != null && detailResponse.emojis.size() > 0)) {
            EmojiPopup emojiPopup = new EmojiPopup(ImageViewActivity.this,
                    detailResponse.emojis);
            emojiPopup.setListener(integer -> onEmojiSelected(integer));
            emojiPopup.show(view);
        } else {
            ToastUtils.show(ImageViewActivity.this, "沒有可用表情");
        }
    }

    /**
     * Reloads the account on each click and keeps it. Anonymous comments or a logged-in account
     * lead to the comment bottom sheet with fresh extras; otherwise the login screen opens.
     */
    private void onCommentClick() {
        Account account = loadAccount();

        this.account = account;
        if (showAnonymous) {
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

    private void gotoLogin() {
        ToastUtils.show(ctx, "請先登錄");
        startActivity(new Intent(ctx, NewLoginActivity.class));
    }

    private void saveImage() {
        // Ad and recommendation pages sit at indexes at or beyond imageEntities.size(), so saving
        // is skipped there.
        if (imageViewpager.getCurrentItem() >= imageEntities.size()) return;
        // The download runs on a new thread. Its callbacks only post a message to saveHandler, so
        // the toast is shown on the thread that owns the handler.
        Runnable downloadRunnable = new ImageDownloadTask(getApplicationContext(), imageEntities.get(imageViewpager.getCurrentItem()).getImageUrl(), new ImageDownloadTask.DownloadCallback() {
            @Override
            public void onSuccess() {
                Message message = saveHandler.obtainMessage();
                message.what = whatSuccess;
                saveHandler.sendMessage(message);
            }

            @Override
            public void onFail() {
                Message message = saveHandler.obtainMessage();
                message.what = whatFailed;
                saveHandler.sendMessage(message);
            }
        });
        new Thread(downloadRunnable).start();
    }

    /**
     * Message codes that saveHandler turns into toasts: done, failed, or already exists.
     */
    private final int whatSuccess = 0;
    private final int whatFailed = 1;
    private final int whatExists = 2;

    /**
     * Created while the activity is constructed, so it is tied to the main thread's looper and
     * handleMessage runs on the UI thread.
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case whatSuccess: {
                    ToastUtils.show(ctx, "下載完成");
                    break;
                }
                case whatFailed: {
                    ToastUtils.show(ctx, "下載失敗");
                    break;
                }
                case whatExists: {
                    ToastUtils.show(ctx, "圖片已存在");
                    break;
                }
            }
        }
    };

    /**
     * 处理点赞
     */
    private boolean isPraising = false;

    /**
     * Sends type 1 to praise and type 9 to cancel, using the member uid or "0" without an account.
     * isPraising is set in onStart and cleared in both outcomes, so taps during a request return
     * at once.
     */
    private void dealPraise() {
        if (isPraising) {
            return;
        }
        int type = 9;
        if (!isPraised) {
            type = 1;
        }
        Account myAccount = loadAccount();
        String uid = myAccount != null ? myAccount.getMember().getUid() : "0";
        praiseCall = CommentRequest.getInstance().
                praise(uid, newsId + "", 0, type, new RequestCallback<String>() {
                    @Override
                    public void onFail(String response) {
                        if (praiseCall != null) {
                            Log.i(TAG, TAG + "-dealPrise-onFail:" + response);
                            if (isPraised) {
                                ToastUtils.show(ctx, getResources().getString(R.string.prise_no_failed));
                            } else {
                                ToastUtils.show(ctx, getResources().getString(R.string.prise_failed));
                            }
                        }
                        isPraising = false;
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (praiseCall != null) {
                            Log.i(TAG, TAG + "-dealPrise-onSuccess:" + data);
                            // Only the literal "true" counts as success. Then the cache and count
                            // change by one, for example a count of 12 becomes 13 after a praise,
                            // and the buttons swap.
                            if (data != null && data.equals("true")) {
                                if (isPraised) {    //取消点赞成功后
                                    ToastUtils.show(ctx, getResources().getString(R.string.prise_no_sucess));
                                    PraiseCache.getInstance().removePraise("" + newsId);
                                    isPraised = false;
                                    praiseCount--;
                                } else {    //点赞成功后
                                    ToastUtils.show(ctx, getResources().getString(R.string.prise_sucess));
                                    // isPraised takes the return value of addPraise rather than
                                    // plain true.
                                    isPraised = PraiseCache.getInstance().addPraise("" + newsId);
                                    praiseCount++;
                                }
                                String countStr = StringUtils2.formatCount(praiseCount);
                                tvDetailPraiseNum.setText(countStr); //点赞数量
                                //切换点赞和取消点赞显示状态
                                updatePraiseButtons(isPraised);
                            } else {
                                if (isPraised) {
                                    ToastUtils.show(ctx, getResources().getString(R.string.prise_no_failed));
                                } else {
                                    ToastUtils.show(ctx, getResources().getString(R.string.prise_failed));
                                }
                            }
                        }
                        isPraising = false;
                    }

                    @Override
                    public void onStart() {
                        isPraising = true;
                    }
                });
    }

    /**
     * Exactly one of the two praise buttons is visible: praise when not praised, cancel when
     * praised.
     */
    public void updatePraiseButtons(boolean isPraised) {
        imgDetailPraise.setVisibility(!isPraised ? View.VISIBLE : View.GONE);
        imgDetailPraiseCancle.setVisibility(!isPraised ? View.GONE : View.VISIBLE);
    }

    /**
     * Same rule for collect: exactly one of the two buttons is visible.
     */
    public void updateCollectButtons(boolean isCollected) {
        imgBtnDetailCollect.setVisibility(!isCollected ? View.VISIBLE : View.GONE);
        imgBtnDetailCollectCancle.setVisibility(!isCollected ? View.GONE : View.VISIBLE);
    }

    public void setProgressVisibility(int visibility) {
        contentInitProgressbar.setVisibility(visibility);
    }

    private void setupLocalPager(int index) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        // The offscreen limit equals the image count, so every image page stays alive while
        // swiping.
        imageViewpager.setOffscreenPageLimit(localImages.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(index);
        tvImgDetailTitle.setText(title);
        tvImgDetailContent.setText(stripHtml(imageEntities.get(index).getSummary()));
        // For index 2 of 7 images, the counters read "3" and " / 7".
        firstNum.setText(index + 1 + "");
        secondNum.setText(" / " + imageEntities.size());
        firstNum2.setText(index + 1 + "");
        secondNum2.setText(" / " + imageEntities.size());
    }

    /**
     * Used for server data. The caption comes from the first image, and the title from the
     * response.
     */
    private void setupPager(int index) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        imageViewpager.setOffscreenPageLimit(imageEntities.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(index);
        tvImgDetailTitle.setText(detailResponse.getTitle());
        tvImgDetailContent.setText(stripHtml(imageEntities.get(0).getSummary()));
        firstNum.setText(index + 1 + "");
        secondNum.setText(" / " + imageEntities.size());
        firstNum2.setText(index + 1 + "");
        secondNum2.setText(" / " + imageEntities.size());
    }

    /**
     * Set from outside through setScrollX. onSwipeLeft only opens comments while it is no larger
     * than the screen width.
     */
    private int scrollX = 0;

    @Override
    public boolean onSwipeLeft(float x, float y) {
        if ("999".equals(status)) return false;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (scrollX <= screenWidth && imageEntities != null) {
            if (pagerAdapter.getCount() - 1 == imageViewpager.getCurrentItem()) {
                //need open comment dialog
                openComment(false);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onSwipeRight(float x, float y) {
        return false;
    }

    @Override
    public boolean onSwipeUp(float x, float y) {
        if (imageEntities != null && imageViewpager.getCurrentItem() == imageEntities.size()
        ) {
            return false;
        }
        isInsideView(textImageScrollview, x, y);
        return false;
    }

    @Override
    public boolean onSwipeDown(float x, float y) {
        if (imageEntities != null && imageViewpager.getCurrentItem() == imageEntities.size()
        ) {
            return false;
        }
        isInsideView(textImageScrollview, x, y);
        return false;
    }

    // 判断屏幕坐标是否落在view范围内
    private boolean isInsideView(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        if (x < viewX || x > (viewX + view.getWidth())) {
            return false;
        }

        if (y < viewY || y > (viewY + view.getHeight())) {
            return false;
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        int currentPage = position;
        Log.d("getCurrentItem", "= " + imageViewpager.getCurrentItem());
        if (currentPage == imageEntities.size()) {
            if ("999".equals(status)) return;
            if (adPhotoBean != null) {
                bottomLinearLayout.setVisibility(View.VISIBLE);
                bottomLinearLayout2.setVisibility(View.VISIBLE);
                backIcon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.top_goback));
                shareIcon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.image_top_more));
                tvPageHeade.setVisibility(View.GONE);
                titleviewBg.setBackgroundColor(0xff000000);

                if (adPhotoBean.getAdvs() != null && adPhotoBean.getAdvs().size() > 0) {
                    // The ad title is shown only when the ad has at least one entry and titleShow
                    // is 1. Otherwise the title is cleared.
                    if (adPhotoBean.getTitleShow() == 1) {
                        tvImgDetailTitle.setText(adPhotoBean.getAdvs().get(0).getResourceName());
                    } else {
                        tvImgDetailTitle.setText("");
                    }
                } else {
                    tvImgDetailTitle.setText("");
                }
                tvImgDetailContent.setText("");
                firstNum.setText("");
                secondNum.setText("");
                // If the caption area is hidden, toggleBars brings it back, so the ad title can be
                // seen.
                if (textImageScrollview.getVisibility() == View.GONE) {
                    toggleBars();
                }
            } else if (detailResponse.getRelated() != null && detailResponse.getRelated().size() > 0) {
                tvPageHeade.setText("推薦圖冊");
                tvPageHeade.setVisibility(View.VISIBLE);
                backIcon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.toolbar_goback));
                shareIcon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.detail_right_more));
                titleviewBg.setBackgroundColor(0xffffffff);
                bottomLinearLayout.setVisibility(View.GONE);
                bottomLinearLayout2.setVisibility(View.GONE);
            }
        } else if (currentPage == imageEntities.size() + 1) {
            if ("999".equals(status)) return;
            if (detailResponse.getRelated() != null && detailResponse.getRelated().size() > 0) {
                tvPageHeade.setText("推薦圖冊");
                tvPageHeade.setVisibility(View.VISIBLE);
                backIcon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.toolbar_goback));
                shareIcon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.detail_right_more));
                titleviewBg.setBackgroundColor(0xffffffff);
                bottomLinearLayout.setVisibility(View.GONE);
                bottomLinearLayout2.setVisibility(View.GONE);

            }
        } else {
            // The counters update before the "999" check, so they keep counting even when the rest
            // of the styling is skipped.
            firstNum.setText((currentPage + 1) + "");
            secondNum.setText(" / " + imageEntities.size());
            firstNum2.setText((currentPage + 1) + "");
            secondNum2.setText(" / " + imageEntities.size());
            if ("999".equals(status)) return;
            lineLayout.setVisibility(View.GONE);
            bottomLinearLayout.setVisibility(View.VISIBLE);
            bottomLinearLayout2.setVisibility(View.VISIBLE);
            backIcon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.top_goback));
            shareIcon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.image_top_more));
            tvPageHeade.setVisibility(View.GONE);
            titleviewBg.setBackgroundColor(0xff000000);
            tvImgDetailTitle.setText(detailResponse.getTitle());
            tvImgDetailContent.setText(stripHtml(imageEntities.get(currentPage).getSummary()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Shows or hides the caption area and the bottom bar together. It does nothing when status is
     * "999".
     */
    public void toggleBars() {
        if ("999".equals(status)) return;
        if (barsVisible) {
            textImageScrollview.setVisibility(View.GONE);
            llDetailBottom.setVisibility(View.GONE);
            barsVisible = false;
        } else {
            textImageScrollview.setVisibility(View.VISIBLE);
            llDetailBottom.setVisibility(View.VISIBLE);
            barsVisible = true;
        }
    }

    /**
     * 收藏接口返回结果，更新收藏状态
     */
    @Override
    public void onCollectResult(String data) {
        if (StringUtils.isBlank(data) || !"true".equals(data)) {
            ToastUtils.show(ctx, "收藏接口异常");
        } else {
            if (isCollected) {
                AnalyticsHelper.getInstance(app).removeCollect("" + newsId, fullNodeName);
                ToastUtils.show(ctx, "已从我的收藏中移除");
                imgBtnDetailCollect.setVisibility(View.VISIBLE);
                imgBtnDetailCollectCancle.setVisibility(View.GONE);
                isCollected = false;
                collectState = 0;
            } else {
                ToastUtils.show(ctx, "收藏成功");
                imgBtnDetailCollect.setVisibility(View.GONE);
                imgBtnDetailCollectCancle.setVisibility(View.VISIBLE);
                isCollected = true;
                collectState = 1;
            }

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        isCollecting = false;
    }

    private boolean discussEnabled;

    /**
     * Comments are hidden when auditType is blank, when it is "2", or when discussion is disabled.
     * openComment applies the same test.
     */
    private void updateCommentLayout() {
        if (StringUtils.isBlank(auditType) || auditType.equals("2") || !discussEnabled) {
            comment_list_layout.setVisibility(View.GONE);
        } else {
            comment_list_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 读取本地收藏状态
     */
    private void loadCollectState() {
        String id = "" + newsId;
        boolean isCollected = CollectStore.getInstance().isCollected(id);
        updateCollectButtons(isCollected);
    }

    /**
     * 处理点赞
     */
    private void loadPraiseState() {
        String id = "" + newsId;
        isPraised = PraiseCache.getInstance().isPraised(id);
        updatePraiseButtons(isPraised);
    }

    /**
     * 处理评论数量
     */
    public void loadCommentCount() {
        final String originalTextNum = commentNumText.getText().toString();
        CommentRequest.getInstance().getCommentCount(app.apiAddress, newsId, source, new RequestCallback<String>() {
            @Override
            public void onFail(String response) {
                if (null != commentNumText) {
                    if (null == originalTextNum) {
                        commentNumText.setText("");
                    } else {
                        commentNumText.setText(originalTextNum);
                    }
                }
            }

            @Override
            public void onSuccess(String data) {
                if (data != null && data.length() > 0) {
                    int commmentCount = 0;
                    try {
                        commmentCount = Integer.parseInt(data);
                    } catch (Exception e) {
                        commmentCount = 0;
                    }
                    String countStr = StringUtils2.formatCount(commmentCount);
                    commentNumText.setText(countStr);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    /**
     * 获取选择表情的ID
     */
    private void loadExpressionId() {
        expressionId = EmojiCache.getInstance().getExpressionId(userId, "" + newsId);
    }

    /**
     * 更新评论表情和评论表情数量
     */
    private void updateExpression() {
        if (detailResponse == null
                || (detailResponse != null && (detailResponse.emojis == null || detailResponse.emojis.size() == 0))) {
            expressionLayout.setVisibility(View.GONE);
            return;
        }

        String countStr = StringUtils2.formatCount(detailResponse.getEmojiUseCount());
        tvExpressionNum.setText(countStr);

        for (NewsDetailResponse.EmojiBean emojiBean : detailResponse.emojis) {
            if (emojiBean.getId() == expressionId) {
                loadEmojiImage(emojiBean.getImage());
                break;
            }
        }
    }

    /**
     * 加载Emoji图片
     *
     * @param url
     */
    private void loadEmojiImage(String url) {
        // Glide loads the url as a bitmap without animation, caches it on disk, and shows the
        // toolbar expression drawable until the image arrives.
        Glide.with(ImageViewActivity.this).load(url).
                asBitmap().
                dontAnimate().
                diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.drawable.toolbar_newsdetail_expression).into(ivExpression);
    }

    /**
     * 选择了表情
     * @param position
     */
    private void onEmojiSelected(int position) {
        submitEmoji(position);

    }

    /**
     * position indexes detailResponse.emojis. Code 200 counts as success, and then the shown count
     * is the article's emoji count plus one. detailResponse itself is not changed, and the chosen
     * id is saved to EmojiCache and expressionId.
     */
    public void submitEmoji(int position) {
        Account account = loadAccount();
        String uid = account != null ? account.getMember().getUserid() : "0";
        CommentRequest.getInstance().submitEmoji(
                newsId + "",
                detailResponse.emojis.get(position).getId() + "",
                uid,
                app.androidId,
                new RequestCallback<ResultBean>() {
                    @Override
                    public void onFail(ResultBean response) {
                        Log.i(TAG, TAG + "-dealPrise-onFail:" + response);
                        ToastUtils.show(ctx, "評論失敗");
                    }

                    @Override
                    public void onSuccess(ResultBean data) {
                        Log.i(TAG, TAG + "-dealPrise-onSuccess:" + data);
                        if (data != null && data.getCode() == 200) {
                            ToastUtils.show(ctx, "評論成功");
                            String countStr = StringUtils2.formatCount(detailResponse.getEmojiUseCount() + 1);
                            tvExpressionNum.setText(countStr);

                            NewsDetailResponse.EmojiBean bean = detailResponse.emojis.get(position);
                            loadEmojiImage(bean.getImage());
                            EmojiCache.getInstance().saveExpressionId(
                                    userId,
                                    newsId + "",
                                    detailResponse.emojis.get(position).getId());

                            expressionId = detailResponse.emojis.get(position).getId();
                        } else {
                            ToastUtils.show(ctx, "評論失敗");
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * 记录阅读
     */
    private void recordRead() {
        // Sends the read with the main address, user id, article, mode and status through the
        // presenter.
        detailPresenter.recordRead(app.mainAddress, userId, newsId, BaseApp.mode, status);
    }

    /**
     * Does nothing while comments are disabled by the same test as updateCommentLayout. Otherwise
     * it opens CommentActivity for this article with type 0.
     */
    private void openComment(boolean isInput) {
        if (StringUtils.isBlank(auditType) || auditType.equals("2") || !discussEnabled) {
        } else {
            Intent intent = new Intent(ctx, CommentActivity.class);
            Bundle extras = new Bundle();
            extras.putBoolean("isInput", isInput);
            extras.putInt("newsid", newsId);
            extras.putInt("source", source);
            extras.putInt("type", 0);
            extras.putString("imageUrl", imageUrl);
            extras.putString("title", title);
            extras.putString("fullNodeName", fullNodeName);
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    /**
     * 设置评论输入所需的参数
     */
    private void openCommentInput() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", true);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", source);
        bundle.putInt("type", 0);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", title);
        bundle.putString("fullNodeName", fullNodeName);
        setExtras(bundle);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getNewDetailImgData(DetailEvent data) {
        Log.i(TAG, TAG + "-getNewDetailImgData-" + data.logTag);
        newsId = data.getNewsId();
        fromCache = data.isFromCache();
        title = data.getTitle();
        startIndex = data.getStartIndex();
        localImages = data.getImageList();
        source = data.source;
        detailResponse = data.detailResponse;
        status = data.status;

        // Status "999" hides the bottom bar, the top more button and the caption bar.
        if ("999".equals(status)) {
            llDetailBottom.setVisibility(View.GONE);
            topMore.setVisibility(View.GONE);
            bottomLinearLayout.setVisibility(View.GONE);
        }

        loadCommentCount();
        // A discussClosed value of 1 from the event disables comments, and the comment layout is
        // refreshed right away.
        this.discussEnabled = data.getDiscussClosed() != 1;
        updateCommentLayout();

        EventBus.getDefault().removeStickyEvent(data);
    }

    @Override
    public void setCollected(boolean isCollected) {
        imgBtnDetailCollect.setClickable(true);
        imgBtnDetailCollectCancle.setClickable(true);
        if (isCollected) {
            this.isCollected = true;
            collectState = 1;
            imgBtnDetailCollect.setVisibility(View.GONE);
            imgBtnDetailCollectCancle.setVisibility(View.VISIBLE);
        } else {
            this.isCollected = false;
            collectState = 0;
            imgBtnDetailCollect.setVisibility(View.VISIBLE);
            imgBtnDetailCollectCancle.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null adPhotoBean adds the ad page to the pager. adFragment is created in initData only
     * when ads are allowed and were not closed.
     */
    private ImageAdvDataBean.PhotosBean adPhotoBean;
    private AdFragment adFragment;

    @Override
    public void onAdLoaded(ImageAdvDataBean.PhotosBean bean) {
        adPhotoBean = bean;
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onAdShown() {
        imgBtnDetailCollect.setClickable(false);
        imgBtnDetailCollectCancle.setClickable(false);
    }

    @Override
    public void onAdClosed() {
        adPhotoBean = null;
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            AdClosedStore.instance.markClosed(columnId + "-" + newsId);
        }
    }
}
