/*
 * Runs the app's main screen. It loads the column list, builds a bottom tab bar from it, and shows
 * one fragment per selected column, picking the fragment type from the column's columnStyle
 * string. Each created fragment is cached in a per-style map keyed by the column id, so coming
 * back to a tab shows the existing fragment instead of adding a new one. The toolbar is
 * re-inflated by initHeaderUI on each tab click, and many visibility helpers set its icons from
 * resource flags. Launch extras (push payload, ad article, router target) open detail screens.
 * Back presses and EventBus login, score and title events are handled here too.
 */
package com.galvovex.reader.home.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvovex.reader.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.core.ShareHelper;
import com.galvovex.reader.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.reader.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.bean.ColumnConverter;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.common.AccountManager;
import com.galvovex.reader.common.AnalyticsManager;
import com.galvovex.reader.common.ColumnCache;
import com.galvovex.reader.common.EventMessages;
import callback.RequestCallback;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.digital.epaper.ui.EpaperFragment;
import com.galvovex.reader.home.presenter.WxActivityPresenter;
import com.galvovex.reader.home.view.HomeViewCallback;
import com.galvovex.reader.home.downTemplate.DownTemplateService;
import com.galvovex.reader.home.model.HomeWxResponse;
import com.galvovex.reader.home.ui.adapter.AboveColumnAdapter;
import com.galvovex.reader.home.ui.adapter.UnderColumnAdapter;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.reader.home.ui.political.HomePoliticalFragment;
import com.galvovex.reader.home.ui.service.HomeServiceClassifyFragmentK;
import com.galvovex.product.home.ui.HomeServiceFragment;
import com.galvovex.product.home.ui.HomeBaoliaoFragment;
import com.galvovex.reader.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.reader.jifenMall.CreditActivity;
import com.galvovex.reader.jifenMall.MallManager;
import com.galvovex.reader.jifenMall.MallUrlListener;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.reader.newsdetail.ImageViewActivity;
import com.galvovex.reader.newsdetail.LinkAndAdvDetailService;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.reader.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.NewsSpecialActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.reader.search.ui.SearchNewsActivity;
import com.galvovex.reader.subscribe.ui.SubListFragmentK;
import com.galvovex.reader.topicPlus.ui.TopicDetailActivity;
import com.galvovex.reader.topicPlus.ui.TopicPlusColumnDetailFragment;
import com.galvovex.reader.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.reader.util.ColorTintUtils;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.RouterMapManager;
import com.galvovex.reader.util.StatusBarUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.view.CustomGridView;
import com.galvovex.product.view.DragGridView;
import com.galvovex.reader.welcome.model.WelcomeDataManager;
import com.galvovex.reader.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.reader.widget.TypefaceTextView;
import com.galvovex.reader.widget.niceTabLayoutVp.NiceTabLayout;
import com.galvovex.reader.widget.tabSlideLayout.TabSlideLayout;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.WebView;
import com.zxinsight.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as click listener for the toolbar views found in initHeaderUI, as view callback for
 * WxActivityPresenter, as drawer callback, as MallUrlListener for MallManager, and as the
 * drag-grid click listener of customGridviewAbove.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeViewCallback, NavigationDrawerFragment.NavigationDrawerCallbacks, MallUrlListener, DragGridView.DragGridViewItemClickListener {
    /**
     * Static, so its value is shared across instances of the activity. readArguments sets it from
     * the launch bundle, and onResume consumes it: it calls handleMagicWindow once, then clears
     * the flag so later resumes do not repeat the jump.
     */
    public static boolean isMagicWindowCome = false;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.home_activity_title);
    }

    /**
     * Left and right move gestures are reported as disabled by isLeftMoveEnabled and
     * isRightMoveEnabled below, which is why both move handlers are empty.
     */
    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected boolean isLeftMoveEnabled() {
        return false;
    }

    @Override
    protected boolean isRightMoveEnabled() {
        return false;
    }

    /**
     * The base class is told not to color the status bar; applyStatusBarColor does it instead,
     * through the drawer layout, right after setContentView.
     */
    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    private ActionBar actionBar;
    /**
     * Holds at most one tab strip view at a time: every init and set method for tab layouts calls
     * removeAllViews on it before adding.
     */
    FrameLayout newsNiceTabContainer;
    FrameLayout rightColumnManager;
    TextView titleTextView;
    RelativeLayout leftNavRelativeLayout;
    /**
     * These views live inside mToolbar and are looked up again each time initHeaderUI inflates a
     * toolbar, so they always refer to the current one. subscribeNiceTabImage is only looked up in
     * header mode "1"; in the other mode it keeps its earlier value, which is null until header
     * mode has been inflated once, hence the null checks on it.
     */
    ImageView leftMenuImage, youzanBackImage, leftMenuGoneImage, subscribeNiceTabImage;
    View customizeHeadView;
    public ImageView imgNewsSubcribe;
    @Bind(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    ImageView searchImage, niceSearchImage;
    ImageView scoreMallImage, leftSearchImage;
    @Bind(R.id.container)
    FrameLayout layoutContainer;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;

    FrameLayout logoCenterLayout;
    LinearLayout logoLeftLayout, leftSearchLayout;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    // 名为自定义的布局
    @Bind(R.id.ll_column_custmer)
    public View popViewSubScribe;
    /**
     * Its item clicks come back through OnDragGridViewItemClick, wired up in initViews.
     */
    @Bind(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    @Bind(R.id.custom_gridview_under)
    public CustomGridView customGridviewUnder;
    @Bind(R.id.tv_column_complete)
    public TextView tvColumnComplete;

    /**
     * Found in initViews. The drawer, key, score and login handlers use it without a null check,
     * so they depend on initViews having run.
     */
    public NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Adapters for the two grids of the custom column panel.
     */
    public UnderColumnAdapter underColumnAdapter;
    public AboveColumnAdapter aboveAdapter;
    /**
     * Holds the most recently created user-center fragment; showColumnFragment overwrites it each
     * time it creates a new one.
     */
    public HomeUserCenterFragmentK userCenterFragmentK;//为了刷新
    @Bind(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;//底部tab item

    private FragmentManager fragmentManager;
    /**
     * The column last selected. loadAllColumns and the bottom-tab click handler assign it before
     * calling selectColumn. setToolBarShowContent, the analytics call and
     * getCurrentNewsViewPagerFragment all read it, so it must match the column passed to
     * selectColumn.
     */
    private NewColumn currentColumn;
    /**
     * Raw JSON text of a push payload. It is only read when isFromGeTui was true in the launch
     * bundle; buildPushIntent parses it.
     */
    private String getuiData;
    private ConfigResponse.AdvEntity adArticleContent;

    /**
     * Launch bundle kept from readArguments.
     */
    private Bundle intentBundle;
    /**
     * True for the 2000 ms after the first back press that reached callBackOnKeyDown; a second
     * press while it is true exits the app.
     */
    private boolean backPressedOnce = false;
    /**
     * Index of the selected bottom tab; -1 until columns have loaded. It is also used as an index
     * into ColumnCache.columns, which setupBottomTabs makes the same list as the tabs.
     */
    public int currentIndex = -1;
    /**
     * Column id of the last column shown; set at the start of showColumnFragment.
     */
    private int currentColumnId = -1;
    private boolean isFromGeTui = false;
    private boolean hasAdArticle = false;
    /**
     * Parent id sent to loadColumns as a string; 0 gives "0".
     */
    private long parentColumnId = 0;
    private long lastParentColumnId = 0;
    /**
     * Icon views of the bottom tabs, in tab order. setupBottomTabs rebuilds it and
     * updateBottomTabState indexes it by cache position.
     */
    private ArrayList<ImageView> bottomTabImages = new ArrayList<>();
    public Account account = null;
    /**
     * Set to true only by the toolbar back image. In that case a web view with no page to go back
     * to does not start the exit toast. onKeyDown resets it to false before a hardware back press.
     */
    private boolean youzanBackPressed = false;

    /**
     * Router target type and id from the launch bundle; handleMagicWindow reads both.
     */
    private String magicWindowType = "";
    private String magicWindowId = "";
    /**
     * Defaults for the user-center tab settings. initViews replaces all four with the config's
     * values whenever config is non-null, and that can include null, hence the null checks on
     * ucTabShow elsewhere. "1" in ucTabShow puts a user-center tab in the bottom bar;
     * ucTabPosition says where.
     */
    private String ucTabShow = "0";
    private String ucTabPosition = "1";
    private String ucTabName = "我的";
    /**
     * Starts as an empty ConfigResponse. readArguments replaces it when a cached config string
     * exists.
     */
    private ConfigResponse config = new ConfigResponse();
    private String ucTabIcon = null;
    /**
     * Resource flag read in applyStatusBarColor. When true, and the user-center tab is shown,
     * selectColumn shows niceSearchImage only on the first tab.
     */
    private boolean tabSearchLeft = false;

    /**
     * The status bar is colored right after the layout is set, because applyStatusBarColor looks
     * up R.id.drawer_layout, which only exists once the content view is in place.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyStatusBarColor();
    }

    private void applyStatusBarColor() {
        // Reads the header flag and tab_search_left early; initViews reads the header flag again.
        toolsBarHeaderFlag = getResources().getString(R.string.isShowToolsBarHeader);
        tabSearchLeft = getResources().getBoolean(R.bool.tab_search_left);

        final int statusBarColor = getResources().getColor(R.color.toolbar_status_color);
        int tranWhiteColor = getResources().getColor(R.color.white);
        int tranblackColor = getResources().getColor(R.color.transparent);
        // When the status color resource equals either the white or the transparent color
        // resource, 255 is passed as the last argument; for any other color, 0 is passed.
        if (statusBarColor == tranWhiteColor || statusBarColor == tranblackColor) {
            StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), statusBarColor, 255);
        } else {
            StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), statusBarColor, 0);
        }
    }

    /**
     * Dereferences the bundle right away, so it requires a non-null launch bundle. Missing boolean
     * keys read as false, so a plain launch sets no push, ad or router flags.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        this.intentBundle = bundle;
        isFromGeTui = this.intentBundle.getBoolean("isFromGeTui");
        if (isFromGeTui) {
            getuiData = this.intentBundle.getString("getuiData");
        }
        // The ad entity is only read when the flag is set; buildAdIntent later relies on it being
        // non-null.
        hasAdArticle = this.intentBundle.getBoolean("isHasAdArticalContent");
        if (hasAdArticle) {
            adArticleContent = (ConfigResponse.AdvEntity) this.intentBundle.getSerializable("AdArticalContent");
        }
        //读取配置文件
        String configCache = mCache.getAsString("cache_config");
        // The cache may hold the literal text "null" or an empty string; both are skipped so
        // config keeps its empty default.
        if (configCache != null && !"null".equalsIgnoreCase(configCache) && configCache.length() > 0) {
            config = ConfigResponse.objectFromData(configCache);
        }
        // The static flag is overwritten on every launch that goes through this method, clearing
        // any leftover true when the extra is absent.
        isMagicWindowCome = this.intentBundle.getBoolean("magic_window_flag");
        if (isMagicWindowCome) {
            magicWindowType = this.intentBundle.getString("magic_window_type");
            magicWindowId = this.intentBundle.getString("magic_window_id");
        }
    }

    /**
     * Order matters here: the uc tab settings are copied from config first, because initHeaderUI
     * reads ucTabShow when it decides whether to hide the left navigation area.
     */
    @Override
    protected void initViews() {
        toolsBarHeaderFlag = getResources().getString(R.string.isShowToolsBarHeader);
        if (config != null) {
            //判断是否展示“我的”tab
            ucTabShow = config.getUcTabisShow();
            //判断“我的”tab位置
            ucTabPosition = config.getUcTabPosition();
            // 判断“我的”tab文本
            ucTabName = config.getUcTabString();
            //判断“我的”tab 图标
            ucTabIcon = config.getUcTabIcon();
        }

        // Must run before titleTextView is touched on the next line, since titleTextView is looked
        // up inside the toolbar that initHeaderUI inflates.
        initHeaderUI(toolsBarHeaderFlag);

        // Clicks in the draggable grid of the custom column panel arrive in
        // OnDragGridViewItemClick.
        customGridviewAbove.setDragGridViewItemClickListener(this);
        titleTextView.setVisibility(View.VISIBLE);

        // The custom column panel starts hidden. Its visibility is later toggled only by the
        // animation ends in setCustomColumnLayoutHideShow.
        popViewSubScribe.setVisibility(View.GONE);
        fragmentManager = getSupportFragmentManager();
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // The drawer is set up with the toolbar inflated just above. Later initHeaderUI calls
        // replace mToolbar without repeating this call. ucTabShow is passed so the drawer knows
        // whether the user-center tab is in use.
        mNavigationDrawerFragment.setUp(this, mToolbar, R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), ucTabShow);
    }

    /**
     * Resource flag; "1" selects the header toolbar layout (toorbar_header), any other value the
     * plain one. updateBottomTabState compares against it, but passes its own value to
     * initHeaderUI.
     */
    String toolsBarHeaderFlag;

    /**
     * Rebuilds the toolbar from scratch. It clears the container, inflates one of two layouts,
     * looks up every toolbar view again, re-attaches this activity as click listener, tints the
     * icons and sets their visibility from resource flags. It is called once from initViews and
     * again on every bottom tab click, so the toolbar fields always refer to the latest inflation.
     */
    public void initHeaderUI(String toolsBarHeaderFlag) {
        if ("1".equalsIgnoreCase(toolsBarHeaderFlag)) {
            layout_toolbar_container.removeAllViews();
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toorbar_header, layout_toolbar_container, false);
            // In header layout the column-manager area is hidden and the centered logo is shown;
            // the plain layout shows the column manager instead.
            rightColumnManager = (FrameLayout) mToolbar.findViewById(R.id.layout_right_column_manager);
            rightColumnManager.setVisibility(View.GONE);
            logoCenterLayout = (FrameLayout) mToolbar.findViewById(R.id.logo_center_lay);
            logoCenterLayout.setVisibility(View.VISIBLE);
            layout_toolbar_container.addView(mToolbar);

            niceSearchImage = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe_nice_search);
            niceSearchImage.setOnClickListener(this);
            searchImage = (ImageView) mToolbar.findViewById(R.id.img_news_home_search);
            searchImage.setOnClickListener(this);

            subscribeNiceTabImage = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe_nice_tab);
            subscribeNiceTabImage.setOnClickListener(this);
            customizeHeadView = mToolbar.findViewById(R.id.include_home_toorbar_customize_head);
            logoLeftLayout = (LinearLayout) mToolbar.findViewById(R.id.logo_left_lay);
            logoLeftLayout.setVisibility(View.GONE);
            logoLeftLayout.setBackgroundColor(getResources().getColor(R.color.theme_color));
            // home_nomal_toolbar_search "2" swaps the centered logo for the left logo with a
            // search box. Its three parts all share the search click case in onClick.
            String homeNomalToolbarSearch = context.getResources().getString(R.string.home_nomal_toolbar_search);
            if ("2".equalsIgnoreCase(homeNomalToolbarSearch)) {
                logoLeftLayout.setVisibility(View.VISIBLE);
                logoCenterLayout.setVisibility(View.GONE);
                leftSearchLayout = (LinearLayout) mToolbar.findViewById(R.id.logo_left_search_lay);
                leftSearchLayout.setOnClickListener(this);
                leftSearchImage = (ImageView) mToolbar.findViewById(R.id.logo_left_search_ser_iv);
                leftSearchImage.setOnClickListener(this);
                leftSearchTextView = (TypefaceTextView) mToolbar.findViewById(R.id.logo_left_search_tv);
                leftSearchTextView.setOnClickListener(this);
            }

        } else {
            layout_toolbar_container.removeAllViews();
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toorbar, layout_toolbar_container, false);
            rightColumnManager = (FrameLayout) mToolbar.findViewById(R.id.layout_right_column_manager);
            rightColumnManager.setVisibility(View.VISIBLE);
            layout_toolbar_container.addView(mToolbar);

            // In the plain layout niceSearchImage is bound to a different view id,
            // rl_left_navagation_search, which onClick also treats as search.
            niceSearchImage = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_search);
            niceSearchImage.setOnClickListener(this);
            searchImage = (ImageView) mToolbar.findViewById(R.id.img_news_home_search);
            searchImage.setOnClickListener(this);

        }
        // These views exist in both layouts, so they are looked up after the branch.
        newsNiceTabContainer = (FrameLayout) mToolbar.findViewById(R.id.fl_news_nice_tab_contaner);
        titleTextView = (TextView) mToolbar.findViewById(R.id.toolbar_header);
        leftMenuImage = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu);
        youzanBackImage = (ImageView) mToolbar.findViewById(R.id.rl_left_youzan_back_menu);
        leftMenuGoneImage = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu_gone);
        leftMenuImage.setOnClickListener(this);
        youzanBackImage.setOnClickListener(this);

        imgNewsSubcribe = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe);
        imgNewsSubcribe.setOnClickListener(this);
        // home_nomal_toolbar_search "1" hides the add-column button; the isShowSearchIcon checks
        // below can still override this.
        String homeNomalToolbarSearch = context.getResources().getString(R.string.home_nomal_toolbar_search);
        if (homeNomalToolbarSearch.equals("1")) {
            imgNewsSubcribe.setVisibility(View.GONE);
        } else {
            imgNewsSubcribe.setVisibility(View.VISIBLE);
        }
        // white holds a color resource id, not a color value; getColor resolves it in the tint
        // calls below.
        int white = R.color.white;
        // Header mode tints its icons white when isShowLogoThemeColor is true and theme_color
        // otherwise. Plain mode uses toolbar_icon_bg for every icon except search, which still
        // follows isShowLogoThemeColor.
        if ("1".equalsIgnoreCase(toolsBarHeaderFlag)) {
            leftMenuImage.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? white : R.color.theme_color))));
            youzanBackImage.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? white : R.color.theme_color))));
            searchImage.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? white : R.color.theme_color))));
            imgNewsSubcribe.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? white : R.color.theme_color))));
            subscribeNiceTabImage.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? white : R.color.theme_color))));
        } else {
            leftMenuImage.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
            youzanBackImage.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
            imgNewsSubcribe.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));

            searchImage.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? white : R.color.theme_color))));
        }
        // 搜索按钮：
        String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);
        // isShowSearchIcon "1" shows search only while currentIndex is 0. During the first call
        // from initViews currentIndex is still -1, so search starts hidden; a later tab click
        // re-inflates the toolbar and applies the check again.
        if ("1".equalsIgnoreCase(isShowSearchIcon)) {
            if (searchImage != null) {
                searchImage.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
            }
            imgNewsSubcribe.setVisibility(View.GONE);

        } else if ("2".equals(isShowSearchIcon)) {
            // "2" only hides the add-column button and leaves search as set above.
            imgNewsSubcribe.setVisibility(View.GONE);
        } else {
            // Any other value hides both search and the nice-tab add-column button.
            if (searchImage != null) {
                searchImage.setVisibility(View.GONE);
            }
            if (subscribeNiceTabImage != null) {
                subscribeNiceTabImage.setVisibility(View.GONE);
            }
        }
        // 积分商城
        scoreMallImage = (ImageView) mToolbar.findViewById(R.id.img_scoremall);
        // Score rule and score rank icons are looked up here but stay as the layout sets them
        // until setToolBarShowContent or showColumnFragment changes them.
        scoreMallImage.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_scoremall_help), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        scoreMallImage.setOnClickListener(this);
        // 积分排行
        scoreRankImage = (ImageView) mToolbar.findViewById(R.id.img_score_rank);
        scoreRankImage.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_jfscore_number), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        scoreRankImage.setOnClickListener(this);
        leftNavRelativeLayout = (RelativeLayout) mToolbar.findViewById(R.id.rl_left_navagation_rly);
        // When the user-center tab is in the bottom bar ("1"), the left drawer-button area is
        // hidden.
        if (ucTabShow != null && ucTabShow.equals("1")) {
            leftNavRelativeLayout.setVisibility(View.GONE);
        } else {
            leftNavRelativeLayout.setVisibility(View.VISIBLE);
        }
        setSwipeBackEnable(false);
    }

    TypefaceTextView leftSearchTextView;
    ImageView scoreRankImage;


    /**
     * Order matters. MallManager must exist before getMalllUrlInfo can be called. checkLoginState
     * sets account before the behavior record below reads it. loadAllColumns only starts an
     * asynchronous load, so the push and ad screens opened next appear on top of a home screen
     * that is still loading.
     */
    @Override
    protected void initData() {
        mallUrlLoader = new MallManager(this);
        mallUrlLoader.start();
        checkLoginState();
        loadAllColumns();
        // The push and ad flags are cleared only when an intent was built, so each launch opens
        // its target at most once from here.
        if (isFromGeTui) {
            LogUtil.d(logTag, logTag + "-isFromGeTui-" + isFromGeTui);
            Intent pushIntent = buildPushIntent();
            if(pushIntent != null) {
                isFromGeTui = false;
                startActivity(pushIntent);
            }
        }
        if (hasAdArticle) {
            LogUtil.d(logTag, logTag + "-isHasAdArticalContent-" + hasAdArticle);
            Intent adIntent = buildAdIntent();
            if(adIntent != null){
                hasAdArticle = false;
                startActivity(adIntent);
            }
        }
        // Records a login behavior for the stored uid only when the app reports a login and
        // checkLoginState found an account.
        if (ReaderApplication.getInstace().isLogins && account != null) {
            LogUtil.d(logTag, logTag + "-JifenBehaviorService-login");
            AccountManager.getInstance().recordBehavior("2", "" + account.getUid());
        }
        startService(new Intent(this, DownTemplateService.class));
        // Update-check failures are only logged, so startup goes on.
        try {
            checkUpdate(false);
        } catch (Exception e) {
            LogUtil.d(logTag, logTag + "-checkUpdate-" + e.getMessage());
        }
        LogUtil.d(logTag, logTag + "-Push is Turned On ->" + PushManager.getInstance().isPushTurnedOn(context));
        // Asks for the home activity message; the answer comes back in getWxActivityData.
        startWxPresenter();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
    }


    /**
     * Per-column caches keyed by the column id as a decimal string (""+columnID). Each style
     * stores its fragment in its own map. hideFragments, onBackPressed, refreshVisibleFragments
     * and postVisibleColumnState look columns up in these maps by the same key.
     */
    private HashMap<String, NiceTabLayout> newsNiceTabLayouts = new HashMap<>();
    private HashMap<String, TabSlideLayout> tabSlideLayouts = new HashMap<>();
    /**
     * Inflated container views for the tab layouts, kept so the set methods can attach them to
     * newsNiceTabContainer again.
     */
    private HashMap<String, View> niceTabViews = new HashMap<>();
    private HashMap<String, View> tabSlideViews = new HashMap<>();
    private HashMap<String, NewsViewPagerFragment> newsViewPagerFragments = new HashMap<>();
    private HashMap<String, EpaperFragment> epaperFragments = new HashMap<>();
    private HashMap<String, HomeServiceFragment> serviceFragments = new HashMap<>();
    private HashMap<String, HomeServiceClassifyFragmentK> serviceClassifyFragments = new HashMap<>();
    private HashMap<String, HomeWebViewFragment> webViewFragments = new HashMap<>();
    private HashMap<String, YouZanTabBasicFragment> youzanFragments = new HashMap<>();
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragments = new HashMap<>();
    private HashMap<String, NewsColumnListFragment> newsColumnListFragments = new HashMap<>();
    private HashMap<String, HomePoliticalFragment> politicalFragments = new HashMap<>();
    private HashMap<String, HomeScoreMallFragment> scoreMallFragments = new HashMap<>();
    private HashMap<String, AskBarPlusColumnListFragment> askBarFragments = new HashMap<>();
    private HashMap<String, TopicPlusColumnListFragment> topicFragments = new HashMap<>();
    private HashMap<String, HomeUserCenterFragmentK> userCenterFragments = new HashMap<>();
    private HashMap<String, SubListFragmentK> subListFragments = new HashMap<>();
    private HashMap<String, NewsColumnListFragment> localFragments = new HashMap<>();
    private HashMap<String, TopicPlusColumnDetailFragment> topicDetailFragments = new HashMap<>();

    /**
     * Builds the tab layout on first request and returns the cached one afterwards. The cached
     * path does not re-attach the view; setNewsNiceTabLayout does that.
     */
    public NiceTabLayout getNiceTabLayout(String columnId, int position) {
        if (newsNiceTabLayouts.get(columnId) != null) {
            return newsNiceTabLayouts.get(columnId);
        }
        return initNewsNiceTabLayout(columnId, position);
    }


    /**
     * Same lazy pattern as getNiceTabLayout, for the sliding tab strip.
     */
    public TabSlideLayout getTabSlideLayout(String columnId, int position) {
        if (tabSlideLayouts.get(columnId) != null) {
            return tabSlideLayouts.get(columnId);
        }
        return initNewsTabSlideLayout(columnId, position);
    }


    //设置增加栏目按钮是否显示
    public void setIsShowSubScribe(boolean isShowSubScribe) {
        // The branches are checked in order and only the first match applies. Example: header flag
        // "1", isShowSearchIcon "1" and currentIndex 0 shows or hides the nice-tab add button by
        // the argument, hides imgNewsSubcribe and shows search. With the same flags on tab 1 and
        // home_nomal_toolbar_search "1", the second branch runs instead.
        LogUtil.d(logTag, logTag + "-setIsShowSubScribe-0-" + isShowSubScribe);
        String toolsBarHeaderFlag = getResources().getString(R.string.isShowToolsBarHeader);
        String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);
        String homeNomalToolbarSearch = getResources().getString(R.string.home_nomal_toolbar_search);
        if ("1".equalsIgnoreCase(isShowSearchIcon) && "1".equalsIgnoreCase(toolsBarHeaderFlag) && currentIndex == 0) {
            if (subscribeNiceTabImage != null) {
                subscribeNiceTabImage.setVisibility(isShowSubScribe ? View.VISIBLE : View.GONE);
                imgNewsSubcribe.setVisibility(View.GONE);
            }
            // searchImage is always set by initHeaderUI, so it is not null-checked here.
            searchImage.setVisibility(View.VISIBLE);
        } else if ("1".equalsIgnoreCase(toolsBarHeaderFlag) && homeNomalToolbarSearch.equals("1")) {
            searchImage.setVisibility(View.GONE);
            imgNewsSubcribe.setVisibility(isShowSubScribe ? View.VISIBLE : View.GONE);
        } else if ("1".equalsIgnoreCase(toolsBarHeaderFlag) && homeNomalToolbarSearch.equals("2")) {
            logoCenterLayout.setVisibility(View.GONE);
            logoLeftLayout.setVisibility(View.VISIBLE);
        } else if ("2".equals(isShowSearchIcon)) {
            imgNewsSubcribe.setVisibility(View.GONE);
        } else {
            imgNewsSubcribe.setVisibility(isShowSubScribe ? View.VISIBLE : View.GONE);
            if (subscribeNiceTabImage != null) {
                subscribeNiceTabImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tab container follows isShowNiceTab. The customize head is shown if either flag is true,
     * and the title is hidden whenever the nice tab is shown. When both flags are false the
     * title's visibility is left as it was.
     */
    public void setIsShowNiceTab(boolean isShowSubScribe, boolean isShowNiceTab, String tvTitle) {
        newsNiceTabContainer.setVisibility(isShowNiceTab ? View.VISIBLE : View.GONE);
        if (isShowNiceTab || isShowSubScribe) {
            if (customizeHeadView != null) {
                customizeHeadView.setVisibility(View.VISIBLE);
            }
            titleTextView.setVisibility(isShowNiceTab ? View.GONE : View.VISIBLE);
        } else {
            if (customizeHeadView != null) {
                customizeHeadView.setVisibility(View.GONE);
            }
        }
        // The title text only changes when the title is visible and a non-empty title was passed,
        // so null keeps the current text.
        if (titleTextView.getVisibility() == View.VISIBLE && !StringUtil.isEmpty(tvTitle)) {
            titleTextView.setText(tvTitle);
        }
    }


    /**
     * Replaces the container's content with a newly inflated tab layout. The layout and its
     * container view are stored under the column id, overwriting any earlier entry for that id.
     */
    public NiceTabLayout initNewsNiceTabLayout(String columnId, int position) {
        newsNiceTabContainer.removeAllViews();
        toolsBarHeaderFlag = getResources().getString(R.string.isShowToolsBarHeader);
        View contaierView = null;
        NiceTabLayout niceTabLayout;
        //是否开启分栏目换色
        int isChangeSubColumnColor = Integer.parseInt(getResources().getString(R.string.isChangeSubColumnColor));
        // parseInt throws NumberFormatException if isChangeSubColumnColor is not an integer
        // string. NiceTabLayout.colorMode is static and shared by every NiceTabLayout, so it is
        // set before inflation for this column.
        if ("1".equalsIgnoreCase(toolsBarHeaderFlag)) {
            // Only positions other than 0 switch colors. With the flag at 1, position 0 gets mode
            // 0 and the layout's own background; position 2 gets mode 1 and toolbar_news_bg2.
            if (isChangeSubColumnColor == 1 && position != 0) {
                NiceTabLayout.colorMode = 1;
            } else {
                NiceTabLayout.colorMode = 0;
            }
            // Inflated with no parent; it is attached to newsNiceTabContainer below.
            contaierView = LayoutInflater.from(context).inflate(R.layout.news_nice_tab_layout_head, null, false);
            niceTabLayout = (NiceTabLayout) contaierView.findViewById(R.id.mainview_column);

            if (isChangeSubColumnColor == 1 && position != 0) {
                niceTabLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
            }
        } else {
            if (isChangeSubColumnColor == 1 && position != 0) {
                NiceTabLayout.colorMode = 1;
            } else {
                NiceTabLayout.colorMode = 0;
            }
            contaierView = LayoutInflater.from(context).inflate(R.layout.news_nice_tab_layout, null, false);
            niceTabLayout = (NiceTabLayout) contaierView.findViewById(R.id.mainview_column);

            if (isChangeSubColumnColor == 1 && position != 0) {
                niceTabLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
            }
        }
        newsNiceTabContainer.addView(contaierView);
        newsNiceTabLayouts.put(columnId, niceTabLayout);
        niceTabViews.put(columnId, contaierView);
        return niceTabLayout;
    }

    public TabSlideLayout initNewsTabSlideLayout(String columnId, int position) {
        newsNiceTabContainer.removeAllViews();
        toolsBarHeaderFlag = getResources().getString(R.string.isShowToolsBarHeader);
        View contaierView = null;
        TabSlideLayout niceTabLayout;
        //是否开启分栏目换色
        int isChangeSubColumnColor = Integer.parseInt(getResources().getString(R.string.isChangeSubColumnColor));
        // In header mode the text colors depend on position: position 0 uses the bg2 font colors
        // and every other position the bg1 ones. Plain mode keeps the layout's own text colors.
        if ("1".equalsIgnoreCase(toolsBarHeaderFlag)) {
            contaierView = LayoutInflater.from(context).inflate(R.layout.news_slide_tab_layout, null, false);
            niceTabLayout = (TabSlideLayout) contaierView.findViewById(R.id.main_tab_layout);
            if (position == 0) {
                niceTabLayout.setTextUnselectColor(getResources().getColor(R.color.toolbar_news_nomal_font_bg2));
                niceTabLayout.setTextSelectColor(getResources().getColor(R.color.toolbar_news_selected_font_bg2));
            } else {
                niceTabLayout.setTextUnselectColor(getResources().getColor(R.color.toolbar_news_nomal_font_bg1));
                niceTabLayout.setTextSelectColor(getResources().getColor(R.color.toolbar_news_selected_font_bg1));
            }

            if (isChangeSubColumnColor == 1 && position != 0) {
                niceTabLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
            }
        } else {
            contaierView = LayoutInflater.from(context).inflate(R.layout.news_slide_tab_layout, null, false);
            niceTabLayout = (TabSlideLayout) contaierView.findViewById(R.id.main_tab_layout);
            if (isChangeSubColumnColor == 1 && position != 0) {
                niceTabLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
            }
        }
        newsNiceTabContainer.addView(contaierView);
        // The new strip replaces any cached strip for the column id.
        tabSlideLayouts.put(columnId, niceTabLayout);
        tabSlideViews.put(columnId, contaierView);
        return niceTabLayout;
    }

    /**
     * Shows an already-built tab layout again. The view is removed from its current parent before
     * it is added, because a view with a parent cannot be added to another one: addView would
     * throw IllegalStateException. Does nothing if no layout was built for the column.
     */
    public void setNewsNiceTabLayout(String columnId) {
        if (newsNiceTabLayouts.get(columnId) != null) {
            newsNiceTabContainer.removeAllViews();
            View niceTabView = niceTabViews.get(columnId);
            if (niceTabView != null) {
                FrameLayout parent = (FrameLayout) niceTabView.getParent();
                if (parent != null) {
                    parent.removeView(niceTabView);
                }
                newsNiceTabContainer.addView(niceTabView);
            }
        }
    }


    /**
     * Same re-attach step for the sliding strip. setToolBarShowContent calls it for news columns,
     * so a column's strip comes back when its tab is chosen again.
     */
    public void setNewsTabSlideLayout(String columnId) {
        if (tabSlideLayouts.get(columnId) != null) {
            newsNiceTabContainer.removeAllViews();
            View niceTabView = tabSlideViews.get(columnId);
            if (niceTabView != null) {
                FrameLayout parent = (FrameLayout) niceTabView.getParent();
                if (parent != null) {
                    parent.removeView(niceTabView);
                }
                newsNiceTabContainer.addView(niceTabView);
            }
        }
    }

    /**
     * Swaps the drawer menu icon for the back icon while a web page inside a tab can go back.
     * showColumnFragment resets it to the menu icon whenever a 外链 column is shown.
     */
    public void setYouZanWebViewBack(boolean isBack) {
        if (isBack) {
            //设置返回键展示
            leftMenuImage.setVisibility(View.GONE);
            youzanBackImage.setVisibility(View.VISIBLE);
        } else {
            //设置首页菜单的展示
            leftMenuImage.setVisibility(View.VISIBLE);
            youzanBackImage.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first event of a back key press is handled here; repeats and other keys go to the
     * superclass. It returns false after closing the drawer or the panel, and true after handing
     * the press to onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            LogUtil.d(logTag, logTag + "-onKeyDown-" + forceUpdate);
            // Priority order: an open drawer closes first, then an open custom column panel, and
            // only then does the press count as a normal back.
            if (mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.closeDrawer();
            } else if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                setCustomColumnLayoutHideShow(false);
                if (getCurrentNewsViewPagerFragment() != null) {
                    if (customizeHeadView != null) {
                        customizeHeadView.setVisibility(View.VISIBLE);
                    }
                    // After the panel closes, the news pager reselects its current page so the
                    // pager is shown at that page again.
                    getCurrentNewsViewPagerFragment().selectPage(getCurrentNewsViewPagerFragment().getCurrentIndex());
                }
            } else {
                // Clears the flag so a web view with nothing to go back to starts the exit toast
                // on a hardware back press.
                youzanBackPressed = false;
                onBackPressed();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    @Override
    public void onBackPressed() {
        // Only one branch runs: the plain web-view walk is used whenever such a fragment exists,
        // unless a YouZan fragment is the visible one. Columns are walked in cache order and i
        // counts them, so i == size marks the last column.
        if (webViewFragments != null && webViewFragments.size() > 0 && !isYouZanFragmentVisible()) {
            int i = 0;
            // Example with three cached columns where the visible tab is a news column: no web
            // fragment is found visible, and at i == 3 the last column's branch calls
            // callBackOnKeyDown. With no cached columns the loop does nothing and the press is
            // ignored.
            for (NewColumn newColumn : ColumnCache.getInstance().columns) {
                HomeWebViewFragment webViewFragment = webViewFragments.get("" + newColumn.columnID);
                i++;
                if (webViewFragment != null && webViewFragment.isAdded() && webViewFragment.isVisible()) {
                    // When the visible fragment's web view reports false from pageGoBack, the
                    // press counts toward exit, unless it came from the toolbar back image. In
                    // that case the method just returns.
                    if (webViewFragment.getWebView()!= null && !webViewFragment.getWebView().pageGoBack()) {
                        LogUtil.d(logTag, logTag + "-webView-youzan-onBackPressed-0-");

                        if (!youzanBackPressed) {
                            callBackOnKeyDown();
                            LogUtil.d(logTag, logTag + "-webView-youzan-onBackPressed-1-");
                        }
                        return;
                    }
                    // Otherwise the press stops as long as the fragment has a web view; without
                    // one, a fragment in the last column goes to the exit path.
                    if (i == ColumnCache.getInstance().columns.size() && webViewFragment.getWebView() == null) {
                        // The last column's web fragment is visible but has no web view, so the
                        // press goes to the exit path.
                        LogUtil.d(logTag, logTag + "-webView-youzan-onBackPressed-2-");
                        callBackOnKeyDown();
                    } else {
                        if (webViewFragment.getWebView() != null) {
                            LogUtil.d(logTag, logTag + "-webView-youzan-onBackPressed-6-");
                            return;
                        } else {
                            LogUtil.d(logTag, logTag + "-webView-youzan-onBackPressed-7-");
                        }
                    }
                } else {
                    // A column with no visible web fragment only triggers the exit path when it is
                    // the last column, so the press is counted once per loop.
                    if (i == ColumnCache.getInstance().columns.size()) {
                        LogUtil.d(logTag, logTag + "-webView-youzan-onBackPressed-3-");
                        callBackOnKeyDown();
                    }
                }
            }
        } else if (youzanFragments != null && youzanFragments.size() > 0) {
            // Same walk for YouZanTabBasicFragment columns, checked through their youzanWebView
            // field. This branch runs only when there are no plain web fragments, or when a
            // YouZanTabBasicFragment is the visible one.
            int i = 0;
            for (NewColumn newColumn : ColumnCache.getInstance().columns) {
                YouZanTabBasicFragment youZanTabBasicFragment = youzanFragments.get("" + newColumn.columnID);
                i++;
                if (youZanTabBasicFragment != null && youZanTabBasicFragment.isAdded() && youZanTabBasicFragment.isVisible()) {
                    if (youZanTabBasicFragment.youzanWebView != null && !youZanTabBasicFragment.youzanWebView.pageGoBack()) {
                        LogUtil.d(logTag, logTag + "-youzan-onBackPressed-0-");
                        if (!youzanBackPressed) {
                            callBackOnKeyDown();
                            LogUtil.d(logTag, logTag + "-youzan-onBackPressed-1-");
                        }
                        return;
                    }
                    if (i == ColumnCache.getInstance().columns.size() && youZanTabBasicFragment.youzanWebView == null) {
                        LogUtil.d(logTag, logTag + "-youzan-onBackPressed-2-");
                        callBackOnKeyDown();
                    } else {
                        if (youZanTabBasicFragment.youzanWebView != null) {
                            LogUtil.d(logTag, logTag + "-youzan-onBackPressed-6-");
                            return;
                        } else {
                            LogUtil.d(logTag, logTag + "-youzan-onBackPressed-7-");
                        }
                    }
                } else {
                    if (i == ColumnCache.getInstance().columns.size()) {
                        LogUtil.d(logTag, logTag + "-youzan-onBackPressed-3-");
                        callBackOnKeyDown();
                    }
                }
            }
        } else {
            // Without any web-based column fragments, every back press goes to the double-press
            // exit logic.
            LogUtil.d(logTag, logTag + "-youzan-onBackPressed-5-");
            callBackOnKeyDown();
        }
    }

    /**
     * True when any cached YouZanTabBasicFragment is both added and visible. onBackPressed uses it
     * to route the press to the YouZanTabBasicFragment branch.
     */
    private boolean isYouZanFragmentVisible() {
        for (YouZanTabBasicFragment fragment : youzanFragments.values()) {
            if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A second call within 2000 ms of the first exits. Example: a press at 0 ms shows the toast, a
     * press at 1500 ms exits, and a press at 2500 ms only shows the toast again.
     */
    public void callBackOnKeyDown() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            Toast.makeText(this, getString(R.string.home_exit_app), Toast.LENGTH_SHORT).show();
            // The reset runs on the Timer's own thread, not the main thread, and each first press
            // creates a new Timer, which ends with its task.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    timer.cancel();
                    backPressedOnce = false;
                }
            }, 2000);
        } else {
            // Analytics are flushed before the process ends. System.exit(0) ends the process, so
            // nothing after these calls runs.
            AnalyticsManager.getInstance().flush();
            finish();
            Session.onKillProcess();
            getBaseApplication().exitApp();
            System.exit(0);
        }
    }

    /**
     * The annotation binds R.id.layout_error and two further numeric ids; the toolbar views reach
     * this method through setOnClickListener in initHeaderUI. Each case is chosen by the clicked
     * view's id.
     */
    @Override
    @OnClick({R.id.layout_error, 2131755342, 2131755362})
    public void onClick(View v) {
        switch (v.getId()) {
            // While the custom column panel is open, setCustomColumnLayoutHideShow(true) has
            // turned this button into a back arrow, so here it closes the panel; otherwise it
            // opens the drawer and logs the click.
            case R.id.rl_left_navagation_menu: { //打开关闭自定义栏目
                if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                    setCustomColumnLayoutHideShow(false);
                    if (getCurrentNewsViewPagerFragment() != null) {
                        getCurrentNewsViewPagerFragment().selectPage(getCurrentNewsViewPagerFragment().getCurrentIndex());
                    }
                    if (customizeHeadView != null) {
                        customizeHeadView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 打开左侧菜单  统计左侧菜单打开点击量
                    if (!mNavigationDrawerFragment.isDrawerOpen()) {
                        mNavigationDrawerFragment.openDrawer();
                        AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click", "主页左侧滑呼出按钮");
                    }
                }
                break;
            }
            case R.id.img_score_rank: {
                // 积分排行
                // Score rank does nothing in digital mode.
                if (!DigitalModeUtil.isDigitalMode()) {
                    Intent intent = new Intent();
                    // Needs both the login flag and stored account info. Example: uid 42 opens
                    // HomeInviteCodeWebViewActivity on the API base followed by
                    // /myScore?uid=42&sid= and the post_sid resource. Otherwise the login screen
                    // opens with isdetail set and a please-login toast.
                    if (readApp.isLogins && getAccountInfo() != null) {
                        Bundle bundle = new Bundle();
                        int uid = getAccountInfo().getUid();
                        final String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                        bundle.putString("url", AppConfig.getInstance().getApiUrl() + "/myScore?uid=" + uid + "&sid=" + sid);
                        bundle.putString("isInviteCode", "1");
                        bundle.putBoolean("isMall", true);
                        bundle.putString("columnName", "我的" + getResources().getString(R.string.scoreMallUnit));
                        intent.putExtras(bundle);
                        intent.setClass(this, HomeInviteCodeWebViewActivity.class);
                        startActivity(intent);
                    } else {
                        //跳转到登录页面
                        intent.setClass(this, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        ToastUtil.show(context, context.getResources().getString(R.string.please_login));
                    }
                }
                break;
            }
            case R.id.img_scoremall: {
                //积分规则
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                final String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                // Opens the score rule page: the API base plus /uc/ruleDefine with the post_sid
                // resource as the sc query value.
                bundle.putString("url", AppConfig.getInstance().getApiUrl() + "/uc/ruleDefine?sc=" + sid);
                bundle.putString("columnName", getString(R.string.home_jifen_rule_tips));
                intent.putExtras(bundle);
                intent.setClass(context, HomeServiceWebViewActivity.class);
                startActivity(intent);
                break;
            }
            // Only acts when the current column is a news pager. The panel flips state: an open
            // panel closes and the customize head comes back, a closed one opens and the head is
            // hidden. The left navigation area stays visible so the close button can be reached.
            case R.id.img_news_subcribe: //首页自定义栏目

                if (getCurrentNewsViewPagerFragment() != null) {
                    leftNavRelativeLayout.setVisibility(View.VISIBLE);
                    getCurrentNewsViewPagerFragment().showColumnPopup();
                    getCurrentNewsViewPagerFragment().selectPage(getCurrentNewsViewPagerFragment().getCurrentIndex());
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.VISIBLE);
                        }
                        setCustomColumnLayoutHideShow(false);
                    } else {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.GONE);
                        }
                        setCustomColumnLayoutHideShow(true);
                    }
                }
                break;

            // Every search entry point in either toolbar layout opens search with columnId "0".
            case R.id.img_news_home_search:
            case R.id.img_news_subcribe_nice_search:
            case R.id.logo_left_search_lay:
            case R.id.logo_left_search_tv:
            case R.id.logo_left_search_ser_iv:
            case R.id.rl_left_navagation_search://搜索
                Intent intent = new Intent();
                intent.putExtra("columnId", "0");//搜索全部
                intent.setClass(context, SearchNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.img_news_subcribe_nice_tab: //niceTab标签栏的添加栏目的按钮
                if (getCurrentNewsViewPagerFragment() != null) {
                    getCurrentNewsViewPagerFragment().showColumnPopup();
                    getCurrentNewsViewPagerFragment().selectPage(getCurrentNewsViewPagerFragment().getCurrentIndex());
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.VISIBLE);
                        }
                        setCustomColumnLayoutHideShow(false);
                    } else {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.GONE);
                        }
                        setCustomColumnLayoutHideShow(true);
                    }
                }
                break;
            // wxEntity is passed as it is; it stays null until showWxMessage has stored an
            // activity message.
            case R.id.img_wx_home_msg:
                //首页活动消息
                Bundle mbundle = new Bundle();
                Intent mintent = new Intent(this, HomeWxHuodongActivity.class);
                mbundle.putSerializable("wx_activity_key", wxEntity);
                mintent.putExtras(mbundle);
                startActivity(mintent);
                break;
            // Setting the flag first makes onBackPressed skip the exit toast when the web view has
            // nothing to go back to.
            case R.id.rl_left_youzan_back_menu: {
                //返回键，处理有赞商城的返回问题,所以这里赋值为true
                youzanBackPressed = true;
                onBackPressed();
                break;
            }
            // The error layout acts as a retry button that runs the whole column load again.
            case R.id.layout_error:
                loadAllColumns();
                break;
        }
    }

    /**
     * Columns whose style is empty or the text "null" only get a loading-error toast. A null style
     * passes this check, and showColumnFragment then matches no style branch, so it only hides the
     * other fragments and logs analytics. After that, icon visibility is set from the tab
     * position.
     */
    private void selectColumn(NewColumn newColumn, int position) {
        LogUtil.d(logTag, logTag + "-performClickForScrollModel-" + new Gson().toJson(newColumn));
        if (!(("".equalsIgnoreCase(newColumn.columnStyle)) || ("null".equalsIgnoreCase(newColumn.columnStyle)))) {
            showColumnFragment(newColumn, position);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.loading_error), Toast.LENGTH_SHORT).show();
        }

        /**
         * isShowToolsBarHeader：1，toolsBar真正使用。
         * isShowSearchIcon：1或2，设置自定义栏目按钮的布局。
         */
        String toolsBarHeaderFlag = getResources().getString(R.string.isShowToolsBarHeader);
        String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);
        String homeNomalToolbarSearch = getResources().getString(R.string.home_nomal_toolbar_search);
        // With isShowSearchIcon "1" or "2" in header mode, the nice-tab add button is only shown
        // on the first tab.
        if ("1".equalsIgnoreCase(isShowSearchIcon) || "2".equalsIgnoreCase(isShowSearchIcon)) {
            //起作用的值
            if ("1".equalsIgnoreCase(toolsBarHeaderFlag)) {
                if (subscribeNiceTabImage != null) {
                    if (position == 0) {
                        subscribeNiceTabImage.setVisibility(View.VISIBLE);
                    } else {
                        subscribeNiceTabImage.setVisibility(View.GONE);
                    }
                }
            }
        }

        // With the user-center tab in use and tab_search_left set, the left search icon shows only
        // on the first tab.
        if (ucTabShow != null && ucTabShow.equals("1") && tabSearchLeft) {
            if (position == 0) {
                niceSearchImage.setVisibility(View.VISIBLE);
            } else {
                niceSearchImage.setVisibility(View.GONE);
            }
        }
        // The activity message icon shows only on the first tab, and only once showWxMessage has
        // loaded an image for it.
        if ((position == 0) && wxMsgShown) {
            imgWxHomeMsg.setVisibility(View.VISIBLE);
        } else {
            imgWxHomeMsg.setVisibility(View.GONE);
        }
    }

    /**
     * 根据不同的类型加载对应的栏目fragment
     */
    private void showColumnFragment(NewColumn newColumn, int position) {
        //获得点击的currentColumnId 赋值给全局currentColumnId
        currentColumnId = newColumn.columnID;
        //根据不同的类型显示不同的fragment
        String columnId = "" + currentColumnId;
        // Caches the column id, then setToolBarShowContent sets up the toolbar. That step reads
        // currentColumn, so callers must set currentColumn to this column first. Every cached
        // fragment is then hidden in one transaction, and the branch for the column's style either
        // shows the cached fragment or adds a new one tagged with the column id.
        String theParentColumnName = newColumn.columnName;
        String columnStyle = newColumn.columnStyle;
        String id = "" + newColumn.columnID;
        // 设置头部内容，有图标为显示图标
        setToolBarShowContent(newColumn);
        // Hiding everything first leaves only the fragment shown or added below visible once the
        // transaction runs.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //把所有的Fragment Hide（隐藏）
        hideFragments(transaction);

        // Only the "新闻icon" style passes isShowIcon "1"; plain "新闻" passes "0".
        String isShowIcon = ("新闻icon".equalsIgnoreCase(columnStyle)) ? "1" : "0";
        boolean postColumnState = false;
        //新闻
        if (("新闻".equalsIgnoreCase(columnStyle)) || ("新闻icon".equalsIgnoreCase(columnStyle))) {
            NewsViewPagerFragment newsViewPagerFragment = null;
            // A cached pager is shown as it is; its arguments, including currentIndex, are only
            // set when it is first created.
            if (newsViewPagerFragments.get(id) != null) {
                newsViewPagerFragment = newsViewPagerFragments.get(id);
                transaction.show(newsViewPagerFragment);
            } else {
                newsViewPagerFragment = new NewsViewPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", theParentColumnName);
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                newsViewPagerFragment.setArguments(bundle);
                transaction.add(R.id.container, newsViewPagerFragment, columnId);
                newsViewPagerFragments.put(id, newsViewPagerFragment);
            }
            // Posted once the transaction below has executed, so the state names this column.
            LogUtil.d(logTag, logTag + "-ListViewToTopMessageEvent-" + id);
            // Styles that set postColumnState get a TopStateEvent after the transaction has run,
            // so postVisibleColumnState sees this fragment as visible.
            postColumnState = true;
        } else if ("读报".equalsIgnoreCase(columnStyle)) {
            //读报
            EpaperFragment epaperFragment = null;
            if (epaperFragments.get(id) != null) {
                epaperFragment = epaperFragments.get(id);
                transaction.show(epaperFragment);
            } else {
                epaperFragment = new EpaperFragment();
                Bundle epaperBundles = new Bundle();
                // The e-paper fragment receives ucTabShow under the key leftOrTab.
                epaperBundles.putString("leftOrTab", ucTabShow);
                epaperFragment.setArguments(epaperBundles);
                epaperFragments.put(id, epaperFragment);
                transaction.add(R.id.container, epaperFragment, columnId);
            }
        } else if ("服务".equalsIgnoreCase(columnStyle)) {
            //服务
            HomeServiceFragment homeServiceFragment = null;
            if (serviceFragments.get(id) != null) {
                homeServiceFragment = serviceFragments.get(id);
                transaction.show(homeServiceFragment);
            } else {
                homeServiceFragment = new HomeServiceFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                homeServiceFragment.setArguments(bundle);
                transaction.add(R.id.container, homeServiceFragment, columnId);
                serviceFragments.put(id, homeServiceFragment);
            }
        } else if ("服务分类".equalsIgnoreCase(columnStyle)) {
            //服务分类
            HomeServiceClassifyFragmentK homeServiceClassifyFragment = null;
            if (serviceClassifyFragments.get(id) != null) {
                homeServiceClassifyFragment = serviceClassifyFragments.get(id);
                transaction.show(homeServiceClassifyFragment);
            } else {
                homeServiceClassifyFragment = new HomeServiceClassifyFragmentK();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                homeServiceClassifyFragment.setArguments(bundle);
                transaction.add(R.id.container, homeServiceClassifyFragment, columnId);
                serviceClassifyFragments.put(id, homeServiceClassifyFragment);
            }
        } else if ("外链".equalsIgnoreCase(columnStyle)) {
            //外链和有赞商城，都是外链形式
            //keyword 中 isYouZan 为 1 时是有赞商城
            boolean isYouZanUrl = false;
            String tags = newColumn.keyword;
            // The keyword holds JSON. Example: {"isYouZan":1} selects YouZanTabBasicFragment;
            // {"isYouZan":0}, a missing key, invalid JSON or a null keyword throw or give false,
            // and the column becomes a HomeWebViewFragment.
            try {
                JSONObject jsonObject = new JSONObject(tags);
                int isYouZan = jsonObject.getInt("isYouZan");
                isYouZanUrl = isYouZan == 1;
            } catch (Exception e) {
            }
            if (isYouZanUrl) {
                YouZanTabBasicFragment youZanWebViewFragment = null;
                if (youzanFragments.get(id) != null) {
                    youZanWebViewFragment = youzanFragments.get(id);
                    transaction.show(youZanWebViewFragment);
                } else {
                    youZanWebViewFragment = new YouZanTabBasicFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putString("theParentColumnName", theParentColumnName);
                    bundle.putString("url", newColumn.linkUrl);
                    bundle.putString("isYouZan", newColumn.keyword);
                    youZanWebViewFragment.setArguments(bundle);
                    transaction.add(R.id.container, youZanWebViewFragment, columnId);
                    youzanFragments.put(id, youZanWebViewFragment);
                }
            } else {
                HomeWebViewFragment webViewFragment = null;
                if (webViewFragments.get(id) != null) {
                    webViewFragment = webViewFragments.get(id);
                    transaction.show(webViewFragment);
                } else {
                    webViewFragment = new HomeWebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putString("theParentColumnName", theParentColumnName);
                    bundle.putString("url", newColumn.linkUrl);
                    bundle.putString("isYouZan", newColumn.keyword);
                    webViewFragment.setArguments(bundle);
                    transaction.add(R.id.container, webViewFragment, columnId);
                    webViewFragments.put(id, webViewFragment);
                }
            }
            // Both web fragment kinds start with the drawer menu icon, not the back icon.
            setYouZanWebViewBack(false);
        } else if ("报料".equalsIgnoreCase(columnStyle)) {
            //报料
            HomeBaoliaoFragment baoliaoFragment = null;
            if (baoliaoFragments.get(id) != null) {
                baoliaoFragment = baoliaoFragments.get(id);
                transaction.show(baoliaoFragment);
            } else {
                baoliaoFragment = new HomeBaoliaoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", theParentColumnName);
                baoliaoFragment.setArguments(bundle);
                transaction.add(R.id.container, baoliaoFragment, columnId);
                baoliaoFragments.put(id, baoliaoFragment);
            }
        } else if ("直播".equalsIgnoreCase(columnStyle) || "推荐".equalsIgnoreCase(columnStyle) || "生活".equalsIgnoreCase(columnStyle)) {
            //直播,推荐,生活
            NewsColumnListFragment newsColumnListFragment = null;


            if (newsColumnListFragments.get(id) != null) {
                newsColumnListFragment = newsColumnListFragments.get(id);
                transaction.show(newsColumnListFragment);
            } else {
                newsColumnListFragment = new NewsColumnListFragment();
                Bundle bundle = new Bundle();
                // List styles receive the column converted by ColumnConverter rather than the
                // NewColumn itself.
                bundle.putSerializable("column", ColumnConverter.convert(newColumn));
                newsColumnListFragment.setArguments(bundle);
                transaction.add(R.id.container, newsColumnListFragment, columnId);
                newsColumnListFragments.put(id, newsColumnListFragment);
            }
            postColumnState = true;
        } else if ("政情".equalsIgnoreCase(columnStyle)) {
            //政情
            HomePoliticalFragment politicalFragment = null;
            if (politicalFragments.get(id) != null) {
                politicalFragment = politicalFragments.get(id);
                transaction.show(politicalFragment);
            } else {
                politicalFragment = new HomePoliticalFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putSerializable("column", ColumnConverter.convert(newColumn));
                politicalFragment.setArguments(bundle);
                transaction.add(R.id.container, politicalFragment, columnId);
                politicalFragments.put(id, politicalFragment);
            }
        } else if ("积分商城".equalsIgnoreCase(columnStyle)) {
            //积分商城
            HomeScoreMallFragment scoreMallFragment = null;
            if (scoreMallFragments.get(id) != null) {
                scoreMallFragment = scoreMallFragments.get(id);
                transaction.show(scoreMallFragment);
                // shouldRefreshScoreMall reads and clears a one-time cache flag. Only when it was
                // "1" is a LoginStateMessage(true) posted as the cached mall tab is shown again.
                if (shouldRefreshScoreMall()) {
                    EventBus.getDefault().post(new EventMessages.LoginStateMessage(true));
                }
            } else {
                scoreMallFragment = new HomeScoreMallFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                scoreMallFragment.setArguments(bundle);
                transaction.add(R.id.container, scoreMallFragment, columnId);
                scoreMallFragments.put(id, scoreMallFragment);
            }
            // 显示积分规则和积分排行的icon
            scoreMallImage.setVisibility(View.VISIBLE);
            // The score icons appear only for this style; setToolBarShowContent hides them again
            // at the start of the next selection. leftMenuGoneImage keeps its space (INVISIBLE)
            // unless the user-center tab is in use.
            scoreRankImage.setVisibility(View.VISIBLE);
            if (ucTabShow != null && ucTabShow.equals("1")) {
                leftMenuGoneImage.setVisibility(View.GONE);
            } else {
                leftMenuGoneImage.setVisibility(View.INVISIBLE);
            }
            LogUtil.i("img_score_rank", "VISIBLE");
        } else if ("问答+".equalsIgnoreCase(columnStyle)) {
            //问答+
            AskBarPlusColumnListFragment askBarPlusColumnListFragment = null;
            if (askBarFragments.get(id) != null) {
                askBarPlusColumnListFragment = askBarFragments.get(id);
                transaction.show(askBarPlusColumnListFragment);
            } else {
                askBarPlusColumnListFragment = new AskBarPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.convert(newColumn));
                askBarPlusColumnListFragment.setArguments(bundle);
                transaction.add(R.id.container, askBarPlusColumnListFragment, columnId);
                askBarFragments.put(id, askBarPlusColumnListFragment);
            }
            postColumnState = true;
        } else if ("话题+".equalsIgnoreCase(columnStyle)) {
            //话题+
            TopicPlusColumnListFragment topicPlusColumnListFragment = null;
            if (topicFragments.get(id) != null) {
                topicPlusColumnListFragment = topicFragments.get(id);
                transaction.show(topicPlusColumnListFragment);
            } else {
                topicPlusColumnListFragment = new TopicPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.convert(newColumn));
                topicPlusColumnListFragment.setArguments(bundle);
                transaction.add(R.id.container, topicPlusColumnListFragment, columnId);
                topicFragments.put(id, topicPlusColumnListFragment);
            }
            postColumnState = true;
        } else if ("话题详情".equals(columnStyle)) {
            //话题详情布局
            TopicPlusColumnDetailFragment topicPlusColumnDetailFragment = null;
            if (topicDetailFragments.get(id) != null) {
                topicPlusColumnDetailFragment = topicDetailFragments.get(id);
                transaction.show(topicPlusColumnDetailFragment);
            } else {
                topicPlusColumnDetailFragment = new TopicPlusColumnDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.convert(newColumn));
                topicPlusColumnDetailFragment.setArguments(bundle);
                transaction.add(R.id.container, topicPlusColumnDetailFragment, columnId);
                topicDetailFragments.put(id, topicPlusColumnDetailFragment);
            }
            postColumnState = true;
        } else if ("个人中心".equalsIgnoreCase(columnStyle)) {
            //个人中心
            if (userCenterFragments.get(id) != null) {
                // Returning to the user-center tab posts a user-info update before the cached
                // fragment is shown.
                EventBus.getDefault().post(new EventMessages.UserInfoUpdateMessage(true));
                transaction.show(userCenterFragments.get(id));

            } else {
                // Keeps the new fragment in the public field as well as in the map.
                userCenterFragmentK = new HomeUserCenterFragmentK();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.convert(newColumn));
                userCenterFragmentK.setArguments(bundle);
                transaction.add(R.id.container, userCenterFragmentK, columnId);
                userCenterFragments.put(id, userCenterFragmentK);
            }
        } else if ("订阅".equalsIgnoreCase(columnStyle)) {
            //订阅模块
            if (subListFragments.get(id) != null) {
                transaction.show(subListFragments.get(id));
            } else {
                SubListFragmentK subFragment = new SubListFragmentK();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.convert(newColumn));

                subFragment.setArguments(bundle);
                transaction.add(R.id.container, subFragment, columnId);
                subListFragments.put(id, subFragment);
            }
            postColumnState = true;
        } else if ("本地".equalsIgnoreCase(columnStyle)) {
            if (localFragments.get(id) != null) {
                transaction.show(localFragments.get(id));
            } else {
                // Uses currentColumn instead of newColumn. On both call paths, the column load and
                // a tab click, currentColumn is set to the same object before selectColumn. The
                // title is cleared only when this fragment is first created.
                titleTextView.setText("");
                NewsColumnListFragment localBarFragment = new NewsColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("searchbar", false);
                bundle.putSerializable("column", ColumnConverter.convert(currentColumn));
                bundle.putString("clickFrom", "bottom_tab");
                localBarFragment.setArguments(bundle);
                transaction.add(R.id.container, localBarFragment, columnId);
                localFragments.put(id, localBarFragment);
            }
            postColumnState = true;
        }

        transaction.commitAllowingStateLoss();
        //立即执行提交的事务
        boolean isCommit = fragmentManager.executePendingTransactions();
        // commitAllowingStateLoss does not throw after the state has been saved, but such a commit
        // can be lost. executePendingTransactions runs it now and returns true only if there was
        // something to execute.
        LogUtil.i(logTag, logTag + "-isCommit:" + isCommit);
        // Visible list and e-paper fragments are refreshed only when the transaction actually ran.
        if (isCommit) {
            refreshVisibleFragments();
        }
        if (postColumnState) {
            postVisibleColumnState();
        }
        //点击栏目统计次数
        if (!StringUtil.isEmpty(currentColumn.fullColumn)) {
            //全栏目名称不为空的话
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.fullColumn);
        } else {
            // Logs the column click with fullColumn when it is non-empty, otherwise with
            // columnName, both taken from currentColumn.
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.columnName);
        }

        // The action bar is hidden for the "读报" and "个人中心" styles and shown for all others.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            if ("读报".equalsIgnoreCase(columnStyle) || "个人中心".equalsIgnoreCase(columnStyle)) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
    }

    /**
     * Queues a hide for every cached fragment of every column in ColumnCache. Fragments whose
     * column id is no longer in the cache are not touched. Only the transaction is changed; the
     * caller commits it.
     */
    public void hideFragments(FragmentTransaction transaction) {
        //把所有的Fragment Hide（隐藏）
        for (int i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
            String colId = ColumnCache.getInstance().columns.get(i).columnID + "";
            //隐藏全部Fragment
            if (newsViewPagerFragments.get(colId) != null) {
                transaction.hide(newsViewPagerFragments.get(colId));
            }
            if (epaperFragments.get(colId) != null) {
                transaction.hide(epaperFragments.get(colId));
            }
            if (serviceFragments.get(colId) != null) {
                transaction.hide(serviceFragments.get(colId));
            }
            if (webViewFragments.get(colId) != null) {
                transaction.hide(webViewFragments.get(colId));
            }
            if (youzanFragments.get(colId) != null) {
                transaction.hide(youzanFragments.get(colId));
            }
            if (baoliaoFragments.get(colId) != null) {
                transaction.hide(baoliaoFragments.get(colId));
            }
            if (newsColumnListFragments.get(colId) != null) {
                transaction.hide(newsColumnListFragments.get(colId));
            }
            if (politicalFragments.get(colId) != null) {
                transaction.hide(politicalFragments.get(colId));
            }
            if (scoreMallFragments.get(colId) != null) {
                transaction.hide(scoreMallFragments.get(colId));
            }
            if (askBarFragments.get(colId) != null) {
                transaction.hide(askBarFragments.get(colId));
            }
            if (topicFragments.get(colId) != null) {
                transaction.hide(topicFragments.get(colId));
            }
            if (userCenterFragments.get(colId) != null) {
                transaction.hide(userCenterFragments.get(colId));
            }
            if (serviceClassifyFragments.get(colId) != null) {
                transaction.hide(serviceClassifyFragments.get(colId));
            }
            if (topicDetailFragments.get(colId) != null) {
                transaction.hide(topicDetailFragments.get(colId));
            }
            if (subListFragments.get(colId) != null) {
                transaction.hide(subListFragments.get(colId));
            }
            if (localFragments.get(colId) != null) {
                transaction.hide(localFragments.get(colId));
            }
        }
    }

    /**
     * Null when no column is selected yet, or the current column is not a news style or has not
     * been opened yet.
     */
    public NewsViewPagerFragment getCurrentNewsViewPagerFragment() {
        if (currentColumn == null) {
            return null;
        }
        return newsViewPagerFragments.get("" + currentColumn.columnID);
    }

    /**
     * Read-and-clear: the cache entry is removed whatever it held, so a "1" triggers at most one
     * refresh. Any other value, or none, gives false.
     */
    private boolean shouldRefreshScoreMall() {
        String isRefresh = mCache.getAsString("score_mall_url_refresh");
        LogUtil.d(logTag, logTag + "-ifRefreshWebView-isRefresh-" + isRefresh);
        //记录完需清除
        mCache.remove("score_mall_url_refresh");
        if (!StringUtil.isEmpty(isRefresh) && isRefresh.equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * For news styles, only the last of the three visibility settings of imgNewsSubcribe counts.
     * Example: home_nomal_toolbar_search "1" hides the add button and shows search; any other
     * value does the reverse. Non-news columns show their name from currentColumn as the title and
     * hide the tab container.
     */
    public void setToolBarShowContent(NewColumn newColumn) {
        String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);
        if ("新闻".equalsIgnoreCase(newColumn.columnStyle) || "新闻icon".equalsIgnoreCase(newColumn.columnStyle)) {
            //是新闻的话：niceTab的布局展示
            imgNewsSubcribe.setVisibility(View.VISIBLE);//Toolbar右上角的添加栏目按钮
            if ("1".equalsIgnoreCase(isShowSearchIcon) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                imgNewsSubcribe.setVisibility(View.GONE);
            }
            String homeNomalToolbarSearch = context.getResources().getString(R.string.home_nomal_toolbar_search);
            imgNewsSubcribe.setVisibility(homeNomalToolbarSearch.equals("1") ? View.GONE : View.VISIBLE);
            searchImage.setVisibility(homeNomalToolbarSearch.equals("1") ? View.VISIBLE : View.GONE);
            newsNiceTabContainer.setVisibility(View.VISIBLE);//tabSlide栏
            titleTextView.setVisibility(View.GONE);
            // Re-attaches the column's sliding strip if one was built; for a first visit nothing
            // is attached yet.
            setNewsTabSlideLayout("" + newColumn.columnID);
            // When the column's pager already exists, this hides the tab container and the
            // customize head again right after they were made visible. The title stays hidden from
            // the line above.
            if (getCurrentNewsViewPagerFragment() != null) {
                setIsShowNiceTab(false, false, null);
            }
        } else {
            // With the user-center tab in use, or isShowSearchIcon "2", the add button is removed
            // from the layout. Otherwise it is only made invisible, so it still takes up its
            // space.
            if ((ucTabShow != null && ucTabShow.equals("1")) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                imgNewsSubcribe.setVisibility(View.GONE);
            } else {
                imgNewsSubcribe.setVisibility(View.INVISIBLE);
            }
            newsNiceTabContainer.setVisibility(View.GONE);
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(currentColumn.columnName);
        }
        // The score icons are reset here for every column; showColumnFragment shows them again
        // only for the score mall style.
        if (ucTabShow != null && ucTabShow.equals("1")) {
            scoreMallImage.setVisibility(View.GONE);
        } else {
            scoreMallImage.setVisibility(View.INVISIBLE);
        }
        scoreRankImage.setVisibility(View.GONE);
        //设置栏目的leftMenuGoneImage
        leftMenuGoneImage.setVisibility(View.GONE);
    }


    /**
     * The order of calls matters: the panel closes, the pager first reselects its current page and
     * then moves to the tapped grid position, and the customize head slides back in.
     */
    @Override
    public void OnDragGridViewItemClick(int position) {
        setCustomColumnLayoutHideShow(false);
        if (getCurrentNewsViewPagerFragment() != null) {
            getCurrentNewsViewPagerFragment().selectPage(getCurrentNewsViewPagerFragment().getCurrentIndex());
            getCurrentNewsViewPagerFragment().selectPage(position);
            // 显示head
            if (customizeHeadView != null) {
                setTopHomeToorbarCustomizeHeadHideShow(true);
            }
        }
    }

    //首页NiceTab那一栏的 显示/隐藏
    public void setTopHomeToorbarCustomizeHeadHideShow(boolean hideOrshow) {
        // Show slides the head up from one own height below, hide slides it down by one own
        // height, each over 300 ms. Visibility only changes in onAnimationEnd, so until then the
        // head keeps its previous visibility.
        customizeHeadView.clearAnimation();
        TranslateAnimation rightInLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        rightInLeft.setDuration(300);
        TranslateAnimation leftOutRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        leftOutRight.setDuration(300);

        rightInLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                customizeHeadView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        leftOutRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                customizeHeadView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (hideOrshow) {
            customizeHeadView.setAnimation(rightInLeft);
        } else {
            customizeHeadView.setAnimation(leftOutRight);
        }
    }

    public void setTopToolBarHideShow(boolean hideOrshow) {
        newsNiceTabContainer.clearAnimation();
        titleTextView.clearAnimation();
        // Vertical offsets are fractions of the view's own height; -1 starts one height above, 1
        // ends one height below.
        TranslateAnimation rightInLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        rightInLeft.setDuration(300);
        TranslateAnimation toptoolRightIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        toptoolRightIn.setDuration(300);
        TranslateAnimation toptoolLeftIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        toptoolLeftIn.setDuration(300);
        TranslateAnimation leftOutRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        leftOutRight.setDuration(300);

        // Showing re-applies the nice-tab state only when a news pager is current. Hiding sets the
        // title to the app name, hides both views and plays the slide animations.
        if (hideOrshow) {
            if (getCurrentNewsViewPagerFragment() != null) {
                setIsShowNiceTab(false, false, null);
            }
        } else {
            titleTextView.setText(context.getResources().getString(R.string.app_name));
            newsNiceTabContainer.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
            newsNiceTabContainer.startAnimation(leftOutRight);
            titleTextView.startAnimation(rightInLeft);
        }
    }


    public void setCustomColumnLayoutHideShow(boolean hideOrshow) {
        // Opening the panel slides it down from one own height above; closing slides it up by one
        // own height. Visibility flips in onAnimationEnd, so popViewSubScribe reads as hidden
        // until the open animation ends. The onClick and onKeyDown checks depend on that.
        popViewSubScribe.clearAnimation();
        TranslateAnimation rightInLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        rightInLeft.setDuration(300);
        rightInLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popViewSubScribe.setVisibility(View.VISIBLE);
                popViewSubScribe.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        TranslateAnimation leftOutRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        leftOutRight.setDuration(300);
        leftOutRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popViewSubScribe.setVisibility(View.GONE);
                popViewSubScribe.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (hideOrshow) {
            popViewSubScribe.setAnimation(rightInLeft);
            if ("1".equalsIgnoreCase(toolsBarHeaderFlag)) {
                leftMenuImage.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.white : R.color.theme_color))));
            } else {
                leftMenuImage.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
            }
            // While the panel is open, the add button, search and title are hidden, and the menu
            // icon shows a back arrow.
            imgNewsSubcribe.setVisibility(View.GONE);
            searchImage.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);

            AnalysisColumnClickCount("function_nav", "home_custom_column_button_click", "主页自定义栏目按钮");
        } else {
            // Closing the panel restores the left navigation area unless the user-center tab is in
            // use.
            if ((ucTabShow != null && ucTabShow.equals("1"))) {
                leftNavRelativeLayout.setVisibility(View.GONE);
            } else {
                leftNavRelativeLayout.setVisibility(View.VISIBLE);
            }
            popViewSubScribe.setAnimation(leftOutRight);
            if ("1".equalsIgnoreCase(toolsBarHeaderFlag)) {
                leftMenuImage.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.white : R.color.theme_color))));
            } else {
                leftMenuImage.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
            }
            // Reads the flag again into a local that shadows the field.
            String toolsBarHeaderFlag = getResources().getString(R.string.isShowToolsBarHeader);
            // With isShowSearchIcon "1" and header flag "1", closing restores search and keeps the
            // add button hidden. Otherwise home_nomal_toolbar_search decides, as in
            // setToolBarShowContent.
            if ("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon)) && "1".equals(toolsBarHeaderFlag)) {
                //起作用的值
                imgNewsSubcribe.setVisibility(View.GONE);
                searchImage.setVisibility(View.VISIBLE);
            } else {
                String homeNomalToolbarSearch = context.getResources().getString(R.string.home_nomal_toolbar_search);
                imgNewsSubcribe.setVisibility(homeNomalToolbarSearch.equals("1") ? View.GONE : View.VISIBLE);
                searchImage.setVisibility(homeNomalToolbarSearch.equals("1") ? View.VISIBLE : View.GONE);
            }
        }
        // The toolbar and the bottom bar move opposite to the panel: opening it hides them,
        // closing shows them.
        setTopToolBarHideShow(!hideOrshow);
        // With a single column, or none, the bottom bar stays hidden whatever the panel does,
        // matching setupBottomTabs hiding it for one tab.
        if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 1) {
            setBottomHideShow(!hideOrshow);
        } else {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    public void setBottomHideShow(boolean hideOrshow) {
        // Showing makes the bar visible at once and slides it up from one own height below. Hiding
        // sets GONE at once with a slide-down animation attached.
        llHomeBottomNavigationBottom.clearAnimation();
        TranslateAnimation leftOutRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        leftOutRight.setDuration(300);
        TranslateAnimation rightInLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        rightInLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llHomeBottomNavigationBottom.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rightInLeft.setDuration(300);
        if (hideOrshow) {
            llHomeBottomNavigationBottom.setAnimation(leftOutRight);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        } else {
            llHomeBottomNavigationBottom.setAnimation(rightInLeft);
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 个推跳转到指定页面
     */
    private Intent buildPushIntent() {
        // Returns null when the payload is null or empty. Otherwise the JSON field ty chooses the
        // target: 4, 1, 3, 6, 101, 9 and 103 each have their own screen, and any other value opens
        // the news detail screen.
        Intent intent;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromGeTui", isFromGeTui);
        if (getuiData != null && (!getuiData.equals(""))) {
            intent = null;
            try {
                JSONObject getuiJsonObject = new JSONObject(getuiData);
                // optInt gives 0 for a missing or non-numeric ty, so such payloads take the
                // default news-detail branch, which needs an id field.
                int ty = getuiJsonObject.optInt("ty");
                if (ty == 4) {
                    // 外链类型的通知消息
                    intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    bundle.putInt("news_id", getuiJsonObject.getInt("id"));
                    bundle.putString("news_title", getuiJsonObject.getString("ti"));
                    bundle.putString("article_type", String.valueOf(4));
                } else if (ty == 1) {
                    //推送图集
                    intent = new Intent(this, ImageViewActivity.class);
                    bundle.putInt("news_id", getuiJsonObject.getInt("id"));
                    bundle.putInt("column_id", 0);
                    bundle.putInt("countPraise", 0);
                } else if (ty == 3) {
                    //专题
                    intent = new Intent(this, NewsSpecialActivity.class);
                    bundle.putString("specialTitle", getuiJsonObject.getString("ti"));
                    bundle.putString("specialnodeid", getuiJsonObject.getInt("id") + "");
                    bundle.putString("fileID", getuiJsonObject.getInt("aid") + "");
                } else if (ty == 6) {
                    //直播
                    if ("0".equalsIgnoreCase(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo))) {
                        intent = new Intent(this, LivingPicListItemDetailActivity.class);
                    } else {
                        intent = new Intent(this, LivingListItemDetailActivity.class);
                    }
                    SeeLiving mseeLiving = new SeeLiving();
                    mseeLiving.fileId = getuiJsonObject.getString("aid");
                    mseeLiving.linkID = getuiJsonObject.getString("id");
                    mseeLiving.title = getuiJsonObject.getString("ti");
                    bundle.putSerializable("seeLiving", mseeLiving);
                } else if (ty == 101) {
                    //邀请或者分享
                    intent = new Intent(this, HomeInviteCodeWebViewActivity.class);
                    bundle.putString("news_title", getuiJsonObject.getString("ti"));
                    bundle.putInt("isAskPlus", 1);
                    // aid is read with optInt, so a missing value passes 0 as news_id.
                    bundle.putInt("news_id", getuiJsonObject.optInt("aid"));
                    bundle.putString("article_type", String.valueOf(101));
                } else if (ty == 9) {
                    //问答+详情
                    intent = new Intent(this, AskBarPlusDetailActivity.class);
                    bundle.putString("news_title", getuiJsonObject.getString("ti"));
                    bundle.putInt("isAskPlus", 1);
                    bundle.putInt("news_id", getuiJsonObject.optInt("aid"));
                } else if (ty == 103) {
                    //话题+详情
                    intent = new Intent(this, TopicDetailActivity.class);
                    bundle.putString("news_title", getuiJsonObject.getString("ti"));
                    bundle.putInt("isAskPlus", 1);
                    bundle.putInt("news_id", getuiJsonObject.optInt("aid"));
                } else {
                    intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
                    bundle.putInt("countPraise", 0);
                    bundle.putInt("news_id", getuiJsonObject.getInt("id"));
                    bundle.putInt("column_id", 0);
                }

            } catch (JSONException e) {
                // If a required key is missing, getInt or getString throws and the catch logs it.
                // Any intent already created is still returned, carrying the extras put before the
                // failure.
                e.printStackTrace();
            }
            if (intent != null) {
                intent.putExtras(bundle);
            }
        } else {
            intent = null;
        }
        return intent;
    }

    /**
     * 应用内广告
     */
    private Intent buildAdIntent() {
        // Requires adArticleContent to be non-null, which readArguments only ensures when the ad
        // flag was set. Type 0 and type 4 build intents; any other type returns null, so initData
        // leaves hasAdArticle set and opens nothing.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        int type = adArticleContent.getType();
        if (type == 0) {  //CMS文章
            bundle.putString("news_title", adArticleContent.getTitle());
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id", adArticleContent.getAdvID());
            bundle.putString("leftImageUrl", adArticleContent.getImgUrl());
            bundle.putInt("discussClosed", 0);
            intent.putExtras(bundle);
            // Content URLs containing the mall marker open CreditActivity, with the uid appended
            // when account info exists. Example: a URL ending in ?a=1 with uid 7 becomes
            // ?a=1&uid=7. Other URLs open the link detail screen.
            if (adArticleContent.getContentUrl() != null && adArticleContent.getContentUrl().toLowerCase() != null && adArticleContent.getContentUrl().toLowerCase().contains("duiba")) {
                //积分商城
                Account model = getAccountInfo();// 注意url后面还要加UID，此UID为兑吧UID
                String url = adArticleContent.getContentUrl();
                if (model != null) {
                    url = url + "&uid=" + model.getUid();
                }
                intent.putExtra("url", url);
                LogUtil.i("duiba url", url);
                setupCreditsListener();
                intent.setClass(this, com.galvovex.reader.jifenMall.CreditActivity.class);
            } else {
                intent.setClass(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            }
        } else if (type == 4) { //外链文章
            // Type 4 passes the content URL as both URL and shareUrl, and opens
            // LinkWebViewActivity unless the URL has the mall marker.
            LogUtil.d(logTag, logTag + "-isHasAdArticalContent-" + 1);
            bundle.putBoolean("isHasAdArticalContent", hasAdArticle);
            bundle.putInt("fileId", adArticleContent.getAdvID());
            bundle.putString("title", adArticleContent.getTitle());
            bundle.putString("URL", adArticleContent.getContentUrl());
            bundle.putString("shareUrl", adArticleContent.getContentUrl());
            intent.putExtras(bundle);
            if (adArticleContent.getContentUrl() != null && adArticleContent.getContentUrl().toLowerCase() != null && adArticleContent.getContentUrl().toLowerCase().contains("duiba")) {
                Account model = getAccountInfo();// 注意url后面还要加UID，此UID为兑吧UID
                String url = adArticleContent.getContentUrl();
                if (model != null) {
                    url = url + "&uid=" + model.getUid();
                }
                intent.putExtra("url", url);
                LogUtil.i("duiba url", url);
                intent.setClass(this, CreditActivity.class);
                setupCreditsListener();
            } else {
                intent.setClass(this, LinkWebViewActivity.class);
            }

        } else {
            return null;
        }
        return intent;
    }

    /**
     * Registering delivers any stored sticky events at once to this activity's sticky subscribers.
     * They use mNavigationDrawerFragment and titleTextView, so those must already be set when this
     * registration runs.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters so the bus keeps no reference to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断登录状态，显示用户信息
     */
    private void checkLoginState() {
        // A login counts only with a successful account and a non-empty nickname. A sticky
        // LoginEvent is then posted, which refreshLoginInfo here also receives. Without a valid
        // account, the stored login entry is removed.
        account = getAccountInfo();
        if (null != account && account.isSuccess() && !StringUtil.isEmpty(account.getNickName())) {
            readApp.isLogins = true;
            //第三方登录
            if (account.isIsThirdPartyLogin()) {
                readApp.isLoginOthers = true;
            }
            EventBus.getDefault().postSticky(new EventMessages.LoginEvent(account));
        } else {
            readApp.isLogins = false;
            mCache.remove("login");
        }
    }

    /**
     * Sticky, so the latest LoginEvent stays on the bus and reaches subscribers that register
     * later. It marks the app as logged in and fills the drawer header from the event's account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(EventMessages.LoginEvent event) {
        readApp.isLogins = true;
        LogUtil.d(logTag, logTag + "-refreshLoginInfo-" + event.account.getNickName());
        mNavigationDrawerFragment.showAccount(event.account);
    }

    /**
     * 退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(EventMessages.LogoutEvent logoutEvent) {
        // Marks the app as logged out and switches the drawer to its logged-out view. It also
        // receives the non-sticky LogoutEvent that logoutThirdAccount posts.
        readApp.isLogins = false;
        mNavigationDrawerFragment.showLoggedOutState();
    }


    /**
     * 积分相关(登录，或者文章详情阅读)
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getUserJiFenScore(EventMessages.JiFenMessage jiFenMessage) {
        //刷新左侧滑面板的积分；
        Account accountInfo = getAccountInfo();
        // With no stored account the event is ignored and stays on the bus, since the sticky event
        // is only removed at the end of the method.
        if (accountInfo == null) {
            return;
        }
        // The added score is applied first, then any score of 0 or more replaces it. Example: 100
        // stored, addedScore 5 and score -1 gives 105; with score 120 it gives 120 whatever was
        // added.
        if (jiFenMessage.addedScore > 0) {
            accountInfo.setScores(accountInfo.getScores() + jiFenMessage.addedScore);
        }
        if (jiFenMessage.score >= 0) {
            accountInfo.setScores(jiFenMessage.score);
        }
        if (jiFenMessage.inviteNum > 0) {
            accountInfo.setInviteNum(jiFenMessage.inviteNum);
        }
        // faceUrl and address are copied from every message, even when they are null.
        if (jiFenMessage != null) {
            accountInfo.setFaceUrl(jiFenMessage.faceUrl);
            accountInfo.setAddress(jiFenMessage.address);
            accountInfo.setFaceUrl(jiFenMessage.faceUrl);
        }
        // The updated account is saved as JSON, and the drawer's userInfoLoaded flag is reset
        // before its score, nickname and avatar views are filled directly.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(accountInfo);
        updateAccountInfo(jsonStr);
        mNavigationDrawerFragment.userInfoLoaded = false;

        int scoreInt = accountInfo.getScores();
        //刷新滑动侧边栏的User信息
        mNavigationDrawerFragment.tvUserScore.setText(scoreInt + context.getResources().getString(R.string.scoreMallUnit));
        mNavigationDrawerFragment.titleNicknameLeft.setText("" + accountInfo.getNickName());

        Glide.with(context)
                .load(accountInfo.getFaceUrl())
                .asBitmap()
                .placeholder(R.drawable.me_icon_head)
                .into(mNavigationDrawerFragment.loginHeadLeft);

        if (jiFenMessage.interaction != null) {
            LogUtil.d(logTag, logTag + "-getUserJiFenScore-" + new Gson().toJson(jiFenMessage.interaction));
            mNavigationDrawerFragment.setInteraction(jiFenMessage.interaction);
        }
        // Removing the sticky event makes each score message apply once, instead of again on the
        // next registration.
        EventBus.getDefault().removeStickyEvent(jiFenMessage);
    }

    /**
     * Created in initData with this activity as its MallUrlListener; getHomeMallUrl receives the
     * URL it loads.
     */
    private MallManager mallUrlLoader;

    /**
     * Sends the uid only when logged in with stored account info; otherwise null is passed as the
     * uid.
     */
    public void getMalllUrlInfo() {
        //积分商城
        account = getAccountInfo();// 注意url后面还要加UID，此UID为兑吧UID
        if (readApp.isLogins && account != null) {
            mallUrlLoader.loadUrl("" + account.getUid(), null);
        } else {
            mallUrlLoader.loadUrl(null, null);
        }
    }

    /**
     * An empty URL is ignored. Otherwise CreditActivity opens with it, and the static credits
     * listener is installed right after.
     */
    @Override
    public void getHomeMallUrl(String url) {
        if (!StringUtil.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setClass(this, CreditActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            //创建监听
            setupCreditsListener();
        }
    }

    /**
     * Only a positive answer logs out. It clears the third-party flag and the stored login, then
     * posts a LoginStateMessage and a LogoutEvent, which loginout handles.
     */
    public void logoutThirdAccount() {

        new MaterialDialog.Builder(this)
                .content(getString(R.string.home_exit_third_login))
                .positiveText(getString(R.string.base_sure))
                .negativeText(getString(R.string.base_cancle))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        readApp.isLoginOthers = false;
                        mCache.remove("login");
                        EventBus.getDefault().post(new EventMessages.LoginStateMessage(true));
                        EventBus.getDefault().post(new EventMessages.LogoutEvent("LoginOut"));
                    }
                })
                .show();
    }

    /**
     * 加载所有栏目
     */
    public void loadAllColumns() {
        // onStart shows the container and the progress bar. onSuccess replaces the cached columns
        // with the non-hidden ones, selects the first and builds the tabs. An empty or unparsable
        // result, or a failure, shows the error layout instead.
        LogUtil.d(logTag, logTag + "-loadAllColumns-parentColumnId-" + parentColumnId);
        WelcomeDataManager welcomeDataManager = WelcomeDataManager.getInstance();
        welcomeDataManager.loadColumns("" + parentColumnId, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null&&result.length()>0) {
                    LogUtil.i("===loadAllColumns.result===",result);
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(result);
                    // Example: a response whose columns all have isHide 1 empties the cache, so
                    // nothing is selected or built. The error layout also stays hidden, because
                    // this check only looks at the raw list.
                    if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                        // The cache list is emptied in place and refilled; setupBottomTabs later
                        // replaces the list object through initBottomUserTab.
                        ColumnCache.getInstance().columns.clear();
                        for (int j = 0; j < columnsResponse.columns.size(); j++) {
                            NewColumn column = columnsResponse.columns.get(j);
                            if (column.isHide == 0) {
                                ColumnCache.getInstance().columns.add(column);
                            }
                        }
                        if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 0) {
                            currentIndex = 0;
                            //设置第一个栏目默认被选中
                            currentColumn = ColumnCache.getInstance().columns.get(0);
                            // The first column is selected before setupBottomTabs, so this first
                            // selection runs before any user-center column is added to the cache.
                            selectColumn(currentColumn, currentIndex);
                            setupBottomTabs(ColumnCache.getInstance().columns, currentIndex);
                        }
                    } else {
                        layoutContainer.setVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    }
                } else {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                }
                // The progress bar is hidden on every success path, including the ones that show
                // the error layout.
                contentInitProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String result) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                contentInitProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                layoutContainer.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 底部tabs 加载
     * selectedPosition:点击的第几个
     */
    private void setupBottomTabs(ArrayList<NewColumn> columnList, int selectedPosition) {
        // initBottomUserTab may insert the user-center column and stores the result as
        // ColumnCache.columns. From then on, tab index i and cache index i point to the same
        // column.
        columnList = initBottomUserTab(columnList, ucTabShow, ucTabPosition);
        //先清空底部的Tab，再加载item
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            // Old tab views and icon references are removed first, so a retried load does not add
            // tabs twice.
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (bottomTabImages != null && bottomTabImages.size() > 0) {
            bottomTabImages.clear();
        }
        int column_size = columnList.size();
        for (int i = 0; i < column_size; i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
            NewColumn column = columnList.get(i);
            //注册item的id
            LinearLayout ll_navigation_bottom_item_news = (LinearLayout) ButterKnife.findById(item, R.id.ll_navigation_bottom_item_news);
            ImageView img_navigation_bottom_item_icon = (ImageView) ButterKnife.findById(item, R.id.img_navigation_bottom_item_icon);
            TextView tv_navigation_bottom_item_title = (TextView) ButterKnife.findById(item, R.id.tv_navigation_bottom_item_title);
            // Only selectedPosition gets the colored icon and the selected state; every other tab
            // starts gray.
            boolean isSelected = (selectedPosition == i);
            loadBottomTabItem(column, img_navigation_bottom_item_icon, tv_navigation_bottom_item_title, isSelected);
            //设置点击事件
            bindBottomTabClick(ll_navigation_bottom_item_news, i, column);
            // Icons are stored in tab order, matching the indexes updateBottomTabState uses.
            bottomTabImages.add(img_navigation_bottom_item_icon);
            //item尺寸适应屏幕
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // Weight 1 for each item makes all tabs share the bar width equally.
            item.setLayoutParams(layoutParams);
            llHomeBottomNavigationBottom.addView(item);
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(selectedPosition == i);
            // The bar is made visible while tabs are added. With no columns the loop does not run
            // and the bar's visibility is left as it was.
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }
        // A single tab hides the bar entirely.
        if (columnList.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * isSelected is fixed when the tab is built; later changes of selection are drawn by
     * updateBottomTabState, which loads the icons again.
     */
    private void loadBottomTabItem(NewColumn column, final ImageView icon, TextView title, final boolean isSelected) {
        // The user-center tab loads ucTabIcon when it is set and the bundled user icon otherwise;
        // other tabs load the column's imgUrl.
        if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
            Glide.with(context)
                    .load((!StringUtil.isEmpty(ucTabIcon)) ? ucTabIcon : R.drawable.icon_tab_user_nomal)
                    .asBitmap()
                    .placeholder(R.drawable.icon_tab_user_nomal)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new BitmapImageViewTarget(icon) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            LogUtil.d(logTag, logTag + "-3-getWidth-" + resource.getWidth() + "-getHeight-" + resource.getHeight());
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                            Bitmap bitmap = ((drawable).getBitmap());
                            // The loaded bitmap is shown in color for the selected tab and
                            // converted to gray for the others.
                            icon.setImageBitmap(isSelected ? bitmap : ColorTintUtils.toGrayBitmap(bitmap));
                        }
                    });
        } else {
            Glide.with(context)
                    .load(column.imgUrl)
                    .asBitmap()
                    .placeholder(R.drawable.bottom_new_normal)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new BitmapImageViewTarget(icon) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            LogUtil.d(logTag, logTag + "-3-getWidth-" + resource.getWidth() + "-getHeight-" + resource.getHeight());
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                            Bitmap bitmap = ((drawable).getBitmap());
                            icon.setImageBitmap(isSelected ? bitmap : ColorTintUtils.toGrayBitmap(bitmap));
                        }
                    });

        }

        //设置底部tab下方的文字
        title.setText(column.columnName);
    }

    /**
     * Glide target for non-user tabs in updateBottomTabState. It reads currentIndex when the
     * bitmap arrives, not when the load was requested, so the tab that is current at that moment
     * is drawn in color.
     */
    private class ImageViewBitmapTarget extends BitmapImageViewTarget {
        private ImageView imageView;
        private int tabIndex;

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            super.onResourceReady(resource, glideAnimation);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
            LogUtil.d(logTag, logTag + "-GlideBitmapImageViewTarget--currentIndex-" + currentIndex + "-i-" + tabIndex + "," + "Bitmap:" + drawable.getBitmap());
            imageView.setImageBitmap((currentIndex == tabIndex) ? drawable.getBitmap() : ColorTintUtils.toGrayBitmap(drawable.getBitmap()));
        }

        public ImageViewBitmapTarget(ImageView imageView, int tabIndex) {
            super(imageView);
            this.imageView = imageView;
            this.tabIndex = tabIndex;
        }
    }

    /**
     * 给栏目item绑定点击事件
     */
    private void bindBottomTabClick(LinearLayout ll_navigation_bottom_item_news, final int position, final NewColumn column) {
        // Order matters: currentIndex is set, then updateBottomTabState re-inflates the toolbar,
        // then currentColumn is set and selectColumn runs. selectColumn's toolbar updates
        // therefore land on the new toolbar views, and position is valid for the cache because
        // both lists are the same.
        ll_navigation_bottom_item_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentIndex = position;
                updateBottomTabState(currentIndex);
                currentColumn = column;
                selectColumn(column, currentIndex);
            }
        });
    }

    /**
     * 点击后更新底部tab栏的状态
     */
    private void updateBottomTabState(final int currentIndex) {
        // 先设置 headerui
        if (currentIndex == 0 && "1".equalsIgnoreCase(toolsBarHeaderFlag)) {
            // Only the first tab uses the header toolbar, and only when the header flag is "1".
            // Example: flag "1" and tab 2 inflates the plain toolbar.
            initHeaderUI("1");
        } else {
            initHeaderUI("0");
        }

        // actionBar is only set once showColumnFragment has run, so before the first selection
        // this step is skipped.
        if (actionBar != null) {
            if (("读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(currentIndex).columnStyle)) || ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(currentIndex).columnStyle))) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }

        // The whole toolbar container is hidden for the "读报" and "个人中心" styles.
        if ("读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(currentIndex).columnStyle) || ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(currentIndex).columnStyle))) {
            layout_toolbar_container.setVisibility(View.GONE);
        } else {
            layout_toolbar_container.setVisibility(View.VISIBLE);
        }

        final int column_size = ColumnCache.getInstance().columns.size();
        // Icons are reloaded only when the tab count still equals the cache size, which
        // setupBottomTabs ensures by building both from the same list.
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() == column_size) {
            //遍历，判断position.selected=true
            for (int i = 0; i < column_size; i++) {
                String bottomIcon = ColumnCache.getInstance().columns.get(i).imgUrl;
                LogUtil.d(logTag, logTag + "-bottomIcon-" + bottomIcon);
                if ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle)) {
                    //个人中心
                    Bitmap bitmap = ColorTintUtils.tintBitmap(ColorTintUtils.drawableToBitmap(
                                    getResources().getDrawable(R.drawable.icon_tab_user_nomal)),
                            (currentIndex == i) ? getResources().getColor(R.color.theme_color) : getResources().getColor(R.color.gray));
                    // The user tab's placeholder is the bundled icon tinted theme_color when
                    // selected and gray otherwise. The loaded icon is tinted the same way, while
                    // other tabs are turned gray through ImageViewBitmapTarget.
                    final BitmapDrawable drawable = new BitmapDrawable(bitmap);

                    // Copied into a final local so the anonymous target can use this loop index.
                    final int tabIndex = i;
                    Glide.with(context)
                            .load((!StringUtil.isEmpty(ucTabIcon)) ? ucTabIcon : R.drawable.icon_tab_user_nomal)
                            .asBitmap()
                            .placeholder(drawable)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new BitmapImageViewTarget(bottomTabImages.get(i)) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    super.onResourceReady(resource, glideAnimation);
                                    Bitmap bitmap = ColorTintUtils.tintBitmap(resource,
                                            (currentIndex == tabIndex) ? getResources().getColor(R.color.theme_color) : getResources().getColor(R.color.gray));
                                    bottomTabImages.get(tabIndex).setImageBitmap(bitmap);
                                }
                            });
                } else {
                    Glide.with(context)
                            .load(bottomIcon)
                            .asBitmap()
                            .placeholder(R.drawable.bottom_new_normal)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new ImageViewBitmapTarget(bottomTabImages.get(i), i));
                }

                // The selected state of each tab view follows the new index.
                llHomeBottomNavigationBottom.getChildAt(i).setSelected(currentIndex == i);
            }
        }
    }

    /**
     * Overload of refreshLoginInfo for WebUrlMessage. The URL is loaded into the mall web view
     * saved by onLoginRequired, and the sticky event is removed only then. While no web view is
     * saved, the event stays stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(EventMessages.WebUrlMessage webUrlMessage) {
        if (!StringUtil.isEmpty(webUrlMessage.url) && creditWebView != null) {
            creditWebView.loadUrl(webUrlMessage.url);
            EventBus.getDefault().removeStickyEvent(webUrlMessage);
        }
    }

    /**
     * Set only in onLoginRequired, when a mall page asks for login while the app is logged out.
     */
    private WebView creditWebView;

    /**
     * Installs a new listener in CreditActivity's static field on every call, replacing the
     * previous one; each call site runs it when opening a mall page.
     */
    private void setupCreditsListener() {
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onShare(WebView webView, String url, String thumbnail, String title, String subtitle) {
                // The share description is the jfmall_share_desc format filled with the app name.
                String desc = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                ShareHelper.getInstance(context).share(desc, title, "", thumbnail, url, null);
            }

            @Override
            public void onLoginRequired(WebView webView, String redirect) {
                LogUtil.d("initCreditsListener", "-initCreditsListener-" + redirect);
                // Only acts when logged out. It keeps the web view, appends a fixed token to its
                // user agent and opens login with isMallCredit and the redirect target.
                if (!readApp.isLogins) {
                    creditWebView = webView;
                    String defUa = creditWebView.getSettings().getUserAgentString();
                    creditWebView.getSettings().setUserAgentString(defUa + " " + "xkyApp");

                    Intent intent = new Intent(context, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);
                    bundle.putString("redirect", redirect);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ToastUtil.show(context, context.getResources().getString(R.string.please_login));
                }
            }

            // Copies the coupon code, then shows a dialog with the code.
            @Override
            public void onCouponCopy(WebView webView, String couponCode) {
                //复制兑吧优惠券
                copy(couponCode, context);
                //弹出对话框
                new MaterialDialog.Builder(context)
                        .title(getString(R.string.home_quan_title))
                        .content((getString(R.string.home_quan_already_title) + couponCode))
                        .positiveText(getString(R.string.base_yes))
                        .negativeText(getString(R.string.base_no))
                        .show();
            }

            @Override
            public void onCreditsGained(WebView webView, String content) {
                // Shows the gained credits, then asks AccountManager to update the score when
                // account info exists.
                Toast.makeText(context, getString(R.string.home_jifen_total_title) + content, Toast.LENGTH_SHORT).show();
                // 同步数时更新积分信息
                Account model = getAccountInfo();
                if (model != null) {
                    AccountManager.getInstance().updateScore("" + model.getUid());
                }
            }
        };
    }

    /**
     * 兑吧，复制优惠码
     */
    @SuppressWarnings("deprecation")
    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the deprecated setText of android.content.ClipboardManager. The content is trimmed
        // first, so a null content throws NullPointerException.
        cmb.setText(content.trim());
    }

    /**
     * Fragments are refreshed and the activity message is loaded again only while columnsLoaded is
     * false. The router jump runs once per flagged launch. The fixed api_url is then checked: an
     * address without the https scheme, or one starting with a test host prefix, brings up a
     * warning dialog that the positive button dismisses; other addresses show nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ColumnCache.getInstance().columnsLoaded == false) {
            refreshVisibleFragments();
            startWxPresenter();
        }
        if (isMagicWindowCome) {
            //magicwindow 相关操作
            handleMagicWindow();
            isMagicWindowCome = false;
        }
        String api_url = "https://h5.newsclient.example/api/";
        if (!api_url.startsWith("https")) {
            new MaterialDialog.Builder(this)
                    .content("你编译使用的http链接,请修改成https再次重新打包上线")
                    .positiveText(getString(R.string.base_sure))
                    .negativeText(getString(R.string.base_cancle))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (api_url.startsWith("https://apitest") || (api_url.contains("https://h5test"))) {
            new MaterialDialog.Builder(this)
                    .content("你编译使用的是测试环境地址，请修改成正式环境再次重新打包上线")
                    .positiveText(getString(R.string.base_sure))
                    .negativeText(getString(R.string.base_cancle))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    /**
     * 处理magicwindow相关操作
     */
    private void handleMagicWindow() {
        // The route key is routerPrefix, then the mLinkRouterKey resource, then magicWindowType.
        // Any failure is swallowed, including a missing route (Class.forName with null throws) or
        // an unknown class name, so such a jump does nothing.
        HashMap<String, String> routerMap = RouterMapManager.getInstance(this).getRouterMap();
        LogUtil.i("magic homeActivty routermap ", "" + routerMap.size());

        if (routerMap != null && routerMap.size() > 0) {
            try {
                String mlinkkey = getResources().getString(R.string.mLinkRouterKey);
                String className = routerMap.get(RouterMapManager.routerPrefix + mlinkkey + magicWindowType);
                LogUtil.i("magic ", className);
                // 获得跳转的内部目标intent
                Intent intent = new Intent();
                intent.putExtra("magic_window_id", magicWindowId);

                // Class.forName either returns a class or throws, so the intent gets its target
                // whenever startActivity is reached.
                Class<?> classForM = Class.forName(className);
                if (classForM != null) {
                    intent.setClass(HomeActivity.this, classForM);
                }
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unlike postVisibleColumnState, this walk does not stop at the first match. Each visible list
     * or e-paper fragment is refreshed; inside a news pager only its current page is refreshed.
     */
    private void refreshVisibleFragments() {
        for (int j = 0; j < ColumnCache.getInstance().columns.size(); j++) {
            NewColumn newColumn = ColumnCache.getInstance().columns.get(j);
            NewsViewPagerFragment newsViewPagerFragment = newsViewPagerFragments.get("" + newColumn.columnID);
            NewsColumnListFragment newsColumnListFragment = newsColumnListFragments.get("" + newColumn.columnID);
            EpaperFragment epaperFragment = epaperFragments.get("" + newColumn.columnID);
            if (newsViewPagerFragment != null && newsViewPagerFragment.isVisible()) {
                Fragment homeNewsfragment = newsViewPagerFragment.getCurrentFragment();
                if (homeNewsfragment instanceof NewsColumnListFragment && homeNewsfragment.isAdded() && homeNewsfragment.isVisible()) {
                    LogUtil.d(logTag, logTag + "-onResume-0-" + newColumn.columnName + "," + "isVisible:" + newsViewPagerFragment.isVisible());
                    ((NewsColumnListFragment) homeNewsfragment).onRefresh();
                } else {
                    if (homeNewsfragment instanceof EpaperFragment && homeNewsfragment.isAdded() && homeNewsfragment.isVisible()) {
                        ((EpaperFragment) homeNewsfragment).refresh(true);
                    }
                }
            } else if (newsColumnListFragment != null && newsColumnListFragment.isVisible()) {
                LogUtil.d(logTag, logTag + "-onResume-1-" + newColumn.columnName + "," + "isVisible:" + newsColumnListFragment.isVisible());
                newsColumnListFragment.onRefresh();
            } else if (epaperFragment != null && epaperFragment.isAdded() && epaperFragment.isVisible()) {
                LogUtil.d(logTag, logTag + "-onResume-1-" + newColumn.columnName + "," + "isVisible:" + epaperFragment.isVisible());
                epaperFragment.refresh(true);
            }
        }
    }

    /**
     * Posts a TopStateEvent for the first visible fragment found in cache order and stops there.
     * For a news pager only its current page counts; columns with nothing visible are skipped by
     * continue.
     */
    private void postVisibleColumnState() {
        for (int j = 0; j < ColumnCache.getInstance().columns.size(); j++) {
            NewColumn newColumn = ColumnCache.getInstance().columns.get(j);
            NewsViewPagerFragment newsViewPagerFragment = newsViewPagerFragments.get("" + newColumn.columnID);
            NewsColumnListFragment newsColumnListFragment = newsColumnListFragments.get("" + newColumn.columnID);
            AskBarPlusColumnListFragment askBarPlusColumnListFragment = askBarFragments.get("" + newColumn.columnID);
            TopicPlusColumnListFragment topicPlusColumnListFragment = topicFragments.get("" + newColumn.columnID);
            TopicPlusColumnDetailFragment topicPlusColumnDetailFragment = topicDetailFragments.get("" + newColumn.columnID);
            SubListFragmentK subListFragmentK = subListFragments.get("" + newColumn.columnID);
            NewsColumnListFragment localColumnFragment = localFragments.get("" + newColumn.columnID);
            if (newsViewPagerFragment != null && newsViewPagerFragment.isVisible()) {
                Fragment homeNewsfragment = newsViewPagerFragment.getCurrentFragment();
                if (homeNewsfragment instanceof NewsColumnListFragment && homeNewsfragment.isAdded() && homeNewsfragment.isVisible()) {
                    LogUtil.d(logTag, logTag + "-onResume-0-" + newColumn.columnName + "," + "isVisible:" + newsViewPagerFragment.isVisible());
                    // 本地 columns post the three-argument event with the column id in both id
                    // slots.
                    if ("本地".equalsIgnoreCase(((NewsColumnListFragment) homeNewsfragment).column.columnStyle)) { //本地
                        EventBus.getDefault().post(new EventMessages.TopStateEvent(true, ((NewsColumnListFragment) homeNewsfragment).column.columnId + "", ((NewsColumnListFragment) homeNewsfragment).column.columnId + ""));
                    } else {
                        EventBus.getDefault().post(new EventMessages.TopStateEvent(true, ((NewsColumnListFragment) homeNewsfragment).column.columnId + ""));
                    }
                } else {
                    if (homeNewsfragment instanceof AskBarPlusColumnListFragment && homeNewsfragment.isAdded() && homeNewsfragment.isVisible()) {
                        LogUtil.d(logTag, logTag + "-onResume-1-" + newColumn.columnName + "," + "isVisible:" + newsViewPagerFragment.isVisible());
                        EventBus.getDefault().post(new EventMessages.TopStateEvent(true, ((AskBarPlusColumnListFragment) homeNewsfragment).column.columnId + ""));
                    } else if (homeNewsfragment instanceof TopicPlusColumnListFragment && homeNewsfragment.isAdded() && homeNewsfragment.isVisible()) {
                        LogUtil.d(logTag, logTag + "-onResume-2-" + newColumn.columnName + "," + "isVisible:" + newsViewPagerFragment.isVisible());
                        EventBus.getDefault().post(new EventMessages.TopStateEvent(true, ((TopicPlusColumnListFragment) homeNewsfragment).column.columnId + ""));
                    } else if (homeNewsfragment instanceof TopicPlusColumnDetailFragment && homeNewsfragment.isAdded() && homeNewsfragment.isVisible()) {
                        EventBus.getDefault().post(new EventMessages.TopStateEvent(true, ((TopicPlusColumnDetailFragment) homeNewsfragment).column.columnId + ""));
                    } else if (homeNewsfragment instanceof SubListFragmentK && homeNewsfragment.isAdded() && homeNewsfragment.isVisible()) {
                        EventBus.getDefault().post(new EventMessages.TopStateEvent(true, ((SubListFragmentK) homeNewsfragment).getColumn().columnId + ""));
                    } else {
                        continue;
                    }
                }
            } else if (newsColumnListFragment != null && newsColumnListFragment.isVisible()) {
                LogUtil.d(logTag, logTag + "-onResume-1-" + newColumn.columnName + "," + "isVisible:" + newsColumnListFragment.isVisible());
                EventBus.getDefault().post(new EventMessages.TopStateEvent(true, newsColumnListFragment.column.columnId + ""));
            } else if (askBarPlusColumnListFragment != null && askBarPlusColumnListFragment.isVisible()) {
                LogUtil.d(logTag, logTag + "-onResume-2-" + newColumn.columnName + "," + "isVisible:" + askBarPlusColumnListFragment.isVisible());
                EventBus.getDefault().post(new EventMessages.TopStateEvent(true, askBarPlusColumnListFragment.column.columnId + ""));
            } else if (topicPlusColumnListFragment != null && topicPlusColumnListFragment.isVisible()) {
                LogUtil.d(logTag, logTag + "-onResume-3-" + newColumn.columnName + "," + "isVisible:" + topicPlusColumnListFragment.isVisible());
                EventBus.getDefault().post(new EventMessages.TopStateEvent(true, topicPlusColumnListFragment.column.columnId + ""));
            } else if (topicPlusColumnDetailFragment != null && topicPlusColumnDetailFragment.isVisible()) {
                EventBus.getDefault().post(new EventMessages.TopStateEvent(true, topicPlusColumnDetailFragment.column.columnId + ""));
            } else if (subListFragmentK != null && subListFragmentK.isVisible()) {
                EventBus.getDefault().post(new EventMessages.TopStateEvent(true, subListFragmentK.getColumn().columnId + ""));
            } else if (localColumnFragment != null && localColumnFragment.isVisible()) {
                EventBus.getDefault().post(new EventMessages.TopStateEvent(true, localColumnFragment.column.columnId + "", localColumnFragment.column.columnId + ""));
            } else {
                continue;
            }
            break;
        }
    }

    /**
     * 在按钮列表中添加我的按钮
     * showUcTab  是否展示
     * position   在第几个按钮之后 （1，2，3）  操作
     */
    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> newColumns, String showUcTab, String position) {
        // Example with 4 columns: position "2" gives c0, c1, user, c2, c3, and "4" puts the user
        // column last. "-1" or a value above 4 appends it to the passed list itself. 0 or other
        // negative values add nothing. parseInt throws NumberFormatException for null or
        // non-numeric text.
        ArrayList<NewColumn> newColumnsBottom = new ArrayList<>();
        if (showUcTab != null && showUcTab.equals("1")) {
            //显示ucTab
            NewColumn ucColumn = new NewColumn();
            // The fixed id 10000 is also this column's key in userCenterFragments.
            ucColumn.columnID = 10000;
            ucColumn.columnName = ucTabName;
            ucColumn.description = "";
            ucColumn.hasSubColumn = 0;
            ucColumn.linkUrl = "";
            ucColumn.columnStyle = "个人中心";
            ucColumn.channelType = "";
            ucColumn.topCount = 0;
            ucColumn.imgUrl = "";
            ucColumn.keyword = "";
            ucColumn.isHide = 0;
            ucColumn.fullColumn = ucTabName;
            int ucPosition = Integer.parseInt(position);
            if (ucPosition > 0 && ucPosition <= newColumns.size()) {
                //判断是否在正常范围内
                for (int i = 0; i < ucPosition; i++) {
                    //插入到前面部分
                    newColumnsBottom.add(newColumns.get(i));
                }
                newColumnsBottom.add(ucColumn);
                for (int i = ucPosition; i < newColumns.size(); i++) {
                    newColumnsBottom.add(newColumns.get(i));
                }
                // Insertion builds a new list; the append path changes the passed list. Both
                // results become ColumnCache.columns below.
                newColumns = newColumnsBottom;
            } else if (ucPosition == -1 || ucPosition > newColumns.size()) {
                // 直接放到后面
                newColumns.add(ucColumn);
            }
        }

        //赋值给缓存
        ColumnCache.getInstance().columns = newColumns;
        return ColumnCache.getInstance().columns;
    }

    /**
     * 接收首页标题变化（显示标题）
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshHomeTitle(EventMessages.HomeTitleMessage message) {
        // Renames every cached column whose id matches. The title text is set even when no column
        // matches, and the sticky message is never removed, so it is delivered again whenever the
        // activity registers with the bus.
        if (message != null) {
            if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 0) {
                int length = ColumnCache.getInstance().columns.size();
                for (int i = 0; i < length; i++) {
                    long columnId = ColumnCache.getInstance().columns.get(i).columnID;
                    if (message.columnId == columnId) {
                        ColumnCache.getInstance().columns.get(i).columnName = message.title;
                    }
                }
            }
            titleTextView.setText(message.title);
        }
    }

    private WxActivityPresenter wxPresenter;
    private HomeWxResponse.WxListEntity wxEntity;
    private boolean wxMsgShown = false;

    // 启动时拉数据
    private void startWxPresenter() {
        // A new presenter is created on each call, from initData and from onResume while
        // columnsLoaded is false.
        wxPresenter = new WxActivityPresenter(this, this);
        wxPresenter.loadData();
    }

    /**
     * Shows the first entry whose position is 0 and stops. A failed response hides the icon. A
     * successful one with no position-0 entry leaves the icon as it was.
     */
    @Override
    public void getWxActivityData(HomeWxResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                //判断展示与否
                ArrayList<HomeWxResponse.WxListEntity> wxList = response.getWxList();
                if (wxList.size() > 0) {
                    for (int i = 0; i < wxList.size(); i++) {
                        HomeWxResponse.WxListEntity wxTabEntity = wxList.get(i);
                        if (wxTabEntity.getWxMsgPos() == 0) {
                            // 只展示在0位置的位置
                            showWxMessage(wxTabEntity);
                            return;
                        }
                    }
                }
            } else {
                wxMsgShown = false;
                imgWxHomeMsg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示微信活动
     *
     * @param myEntity
     */
    private void showWxMessage(HomeWxResponse.WxListEntity myEntity) {
        // The entity is stored even when its id is 0 or less, and then nothing else changes.
        // Otherwise the icon shows only on the first tab, and wxMsgShown becomes true only when an
        // image URL is present. selectColumn reads that flag on later tab changes.
        wxEntity = myEntity;
        if (myEntity.getWxMsgID() > 0) {
            imgWxHomeMsg.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
            if (!StringUtil.isEmpty(myEntity.getWxMsgImg())) {
                //取的地址和View
                wxMsgShown = true;
                Glide.with(context)
                        .load(myEntity.getWxMsgImg())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imgWxHomeMsg);
            } else {
                wxMsgShown = false;
            }
        }
    }

}
