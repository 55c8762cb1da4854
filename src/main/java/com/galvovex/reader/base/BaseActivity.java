package com.galvovex.reader.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.core.cache.CacheManager;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.util.LogUtil;

import storage.PreferenceHelper;

/**
 * Base of the reader tree's screens. onCreate reads the launch extras (never null here), sets the
 * layout of getLayoutResId, binds the views, then runs initViews, addListFragment and initData.
 * The signed-in account is kept as JSON under the cache key "login". Permission requests come
 * from PermissionActivity.
 */
public abstract class BaseActivity extends PermissionActivity {
    protected String logTag = getClass().getSimpleName();
    protected final String TAG = getClass().getSimpleName();
    protected final String tag = getClass().getSimpleName();
    protected final String TAG_LOG = getClass().getSimpleName();
    protected Context context;
    protected Context mContext;
    public ReaderApplication readApp;
    public PreferenceHelper mCache;
    protected Toolbar mToolbar;
    protected boolean forceUpdate = false;
    private boolean swipeBackEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
        context = this;
        mContext = this;
        readApp = ReaderApplication.getInstace();
        mCache = CacheManager.get(this);
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras == null) {
            extras = new Bundle();
        }
        readArguments(extras);
        readExtras(extras);
        updateReplyFlags();
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        ButterKnife.bind(this);
        setSwipeBackEnable(enableSwipeBack() && canBackFinish());
        registerEventBus();
        String title = getTitleText();
        if (title == null) {
            title = getActivityTitle();
        }
        if (title != null) {
            setTitle(title);
        }
        initViews();
        addListFragment();
        initData();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /** The screen's layout; by default getLayoutId's. */
    protected int getLayoutResId() {
        return getLayoutId();
    }

    /** The screen's layout, under the name some screens give it (0: none). */
    protected int getLayoutId() {
        return 0;
    }

    /** Whether a swipe goes back; read once when the screen is made. */
    protected boolean enableSwipeBack() {
        return isSwipeBackEnabled();
    }

    /** Whether a swipe back may close the screen (with enableSwipeBack). */
    protected boolean canBackFinish() {
        return true;
    }

    /** Runs after the launch extras are read, before the layout is set. */
    protected void updateReplyFlags() {
    }

    /** Whether the screen shows its title. */
    protected boolean isShowTitle() {
        return isTitleBarVisible();
    }

    /** Whether a swipe goes back (same as enableSwipeBack). */
    protected boolean isUseSwipeBack() {
        return enableSwipeBack();
    }

    /** Whether the title bar shows. */
    protected boolean isTitleBarVisible() {
        return true;
    }

    /** Runs before the back key closes the screen (e.g. to hide the keyboard). */
    protected boolean handleBackPressed() {
        return false;
    }

    /** Screens that receive events register here, after their views are bound. */
    protected void registerEventBus() {
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
        super.onBackPressed();
    }

    protected void readArguments(Bundle bundle) {
        readBundle(bundle);
    }

    /** The launch extras, under the name the service screens give readArguments. */
    protected void readBundle(Bundle bundle) {
    }

    protected void readExtras(Bundle bundle) {
        getBundleExtras(bundle);
    }

    /** The launch extras, under the name some screens give readExtras. */
    protected void getBundleExtras(Bundle extras) {
    }

    /** Whether the title bar has a back button (same as showBackNavigation). */
    protected boolean isBackEnabled() {
        return showBackNavigation();
    }

    /** By default the screen's initView. */
    protected void initViews() {
        initView();
    }

    protected void initView() {
    }

    /** The state saved before the screen was recreated (null on a first start). */
    protected void restoreState(Bundle savedInstanceState) {
    }

    protected void addListFragment() {
    }

    protected void initData() {
    }

    protected String getActivityTitle() {
        return null;
    }

    protected String getTitleText() {
        return getColumnName();
    }

    /** The title, under the name the service screens give getTitleText. */
    protected String getColumnName() {
        return null;
    }

    protected boolean showBackNavigation() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return swipeBackEnable;
    }

    /** Whether the screen closes by sliding it away (the name some screens give isSwipeBackEnabled). */
    protected boolean isSlidingEnabled() {
        return isSwipeBackEnabled();
    }

    protected boolean isLeftMoveEnabled() {
        return false;
    }

    protected boolean isRightMoveEnabled() {
        return false;
    }

    protected boolean isApplyStatusBarColor() {
        return true;
    }

    protected boolean hasToolbar() {
        return isTitleBarVisible();
    }

    protected boolean isToolbarEnabled() {
        return hasToolbar();
    }

    protected boolean isTitleBarHidden() {
        return false;
    }

    protected boolean isTranslucentStatusBar() {
        return false;
    }

    /** The screen's name for page statistics. */
    protected String getPageName() {
        return logTag;
    }

    public void leftMoveEvent() {
    }

    public void rightMoveEvent() {
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public ReaderApplication getBaseApplication() {
        return readApp;
    }

    /**
     * The signed-in account, or null when none is stored.
     */
    public Account getAccountInfo() {
        String json = mCache.getAsString("login");
        if (json == null || json.length() == 0) {
            return null;
        }
        return Account.objectFromData(json);
    }

    public void updateAccountInfo(String accountJson) {
        mCache.put("login", accountJson);
    }

    /**
     * Counts a click: category, event name and label go to the log.
     */
    public void AnalysisColumnClickCount(String category, String event, String label) {
        LogUtil.d(logTag, "analytics " + category + "/" + event + "/" + label);
    }

    /**
     * Version check. forceUpdate says whether the check may insist on an update; with no update
     * service configured the check only logs.
     */
    protected void checkUpdate(boolean showNoUpdate) {
        LogUtil.d(logTag, "checkUpdate forceUpdate=" + forceUpdate + " showNoUpdate=" + showNoUpdate);
    }
}
