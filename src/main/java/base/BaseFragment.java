package base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.ListViewOfNews;

/**
 * Base of the app's list fragments. onCreate hands the arguments (never null) to readArguments;
 * the view is the layout of getLayoutId with its views bound; then initViewsAndEvents runs. Data
 * is fetched (fetchData) once per view: when it exists, or, with isLazyEnabled, the first time the
 * fragment is shown to the user (onFirstUserVisible). Later shows and hides call onUserVisible and
 * onUserInvisible. A list set up by setupListView reports pulls to onRefresh and, while hasMore,
 * its bottom to onLoadMore.
 */
public abstract class BaseFragment extends LifecycleFragment {

    /**
     * What a fragment's list asks of it.
     */
    public interface BaseFragmentCallback {
        default void onRefresh() {
            refreshData();
        }

        default void onLoadMore() {
            loadMore();
        }

        default void onEmptyAction() {
        }

        /** A pull on the list, under the subscription screens' name. */
        default void refreshData() {
            reloadSubscribed();
        }

        /** A pull on the list, under the discovery page's name. */
        default void reloadSubscribed() {
        }

        /** The list's bottom, under the add-subscription page's name. */
        default void loadMore() {
        }

        default void onLoadComplete() {
        }
    }

    /**
     * What a list bound by bindView asks of its fragment: a pull, and its bottom.
     */
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    protected ListViewOfNews listView;
    protected boolean refreshing = false;
    protected boolean hasMore = true;
    protected boolean needClear = false;
    protected ReaderApplication application;
    protected ReaderApplication readApp;
    /** The signed-in account when the fragment was created, or null. */
    protected Account account;
    /** A page is being loaded. */
    protected boolean isLoading = false;
    /** A page is being loaded, under the interaction lists' name. */
    protected boolean loadingMore = false;
    /** The list is being loaded again from its first page: the next page replaces the rows. */
    protected boolean reloading = false;
    /** The list may ask for another page. */
    protected boolean canLoadMore = true;
    /** The next page replaces the shown items. */
    protected boolean clearOnNext = false;
    /** A page is being loaded, under the ask-gov list's name. */
    protected boolean loading = false;
    /** The site's settings (the app's siteAppConfig). */
    protected common.AppConfig appConfig;
    private boolean fetched = false;
    private boolean firstVisibleDone = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.application = app;
        this.readApp = app;
        this.appConfig = app.siteAppConfig;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        readArguments(arguments);
        readBundleArgs(arguments);
        getBundleExtras(arguments);
        restoreChildEntities(arguments);
        account = getAccountInfo();
        registerWithEventBus(isEventBusEnabled());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        initViewsAndEvents();
        initData();
        if (!isLazyEnabled()) {
            fetchOnce();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            userVisible();
        }
    }

    @Override
    protected void onShownChanged(boolean shown) {
        if (shown) {
            userVisible();
        } else {
            onUserInvisible();
        }
    }

    private void userVisible() {
        if (!firstVisibleDone) {
            firstVisibleDone = true;
            onFirstUserVisible();
            if (isLazyEnabled()) {
                onLazyLoad();
            }
            fetchOnce();
        } else {
            onUserVisible();
        }
    }

    private void fetchOnce() {
        if (!fetched) {
            fetched = true;
            fetchData();
            loadFirstData();
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fetched = false;
        firstVisibleDone = false;
    }

    /**
     * Connects a list: a pull calls callback.onRefresh, reaching the bottom callback.onLoadMore
     * while there is more to load.
     */
    protected void setupListView(ListViewOfNews listView, final BaseFragmentCallback callback) {
        this.listView = listView;
        listView.setonRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callback.onRefresh();
            }
        });
        listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onReachBottom() {
                if (hasMore) {
                    callback.onLoadMore();
                }
            }
        });
    }

    /**
     * Connects a list: a pull calls listener.onRefresh, reaching the bottom listener.onLoadMore.
     */
    protected void bindView(ListViewOfNews listView, final RefreshListener listener) {
        this.listView = listView;
        listView.setonRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
        listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onReachBottom() {
                listener.onLoadMore();
            }
        });
    }

    /**
     * After a page: whether another may be asked for; the list's loading footer stops.
     */
    protected void setLoadingState(boolean hasMore) {
        this.canLoadMore = hasMore;
        updateLoadingState(hasMore);
    }

    /** As updateLoadingState, under the ask-gov list's name. */
    protected void setHasMoreData(boolean hasMore) {
        updateLoadingState(hasMore);
    }

    /** The signed-in account, or null. */
    public Account getAccount() {
        ReaderApplication readerApp = app != null ? app : ReaderApplication.getInstance();
        return readerApp == null ? null : readerApp.getAccount();
    }

    /**
     * The list may ask for more only while hasMore is true.
     */
    protected void updateLoadingState(boolean hasMore) {
        this.hasMore = hasMore;
        if (listView != null) {
            listView.stopLoading();
        }
    }

    /** The fragment's layout; by default getLayoutResId's. */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    /** The fragment's layout, under the name some fragments give it. */
    protected int getLayoutResId() {
        return getContentViewLayoutId();
    }

    /** The fragment's layout, under the subscription fragments' name. */
    protected int getContentViewLayoutId() {
        return getContentViewLayoutID();
    }

    /** The signed-in account, or null (as getAccount). */
    public Account getAccountInfo() {
        return getAccount();
    }

    protected void restoreChildEntities(Bundle arguments) {
    }

    /** As setupListView, under the discovery page's name. */
    protected void initListView(ListViewOfNews listView, BaseFragmentCallback callback) {
        setupListView(listView, callback);
    }

    /** As setupListView, under the other names the fragments use. */
    protected void bindListView(ListViewOfNews listView, BaseFragmentCallback callback) {
        setupListView(listView, callback);
    }

    protected void setLoadMoreListener(ListViewOfNews listView, BaseFragmentCallback callback) {
        setupListView(listView, callback);
    }

    /** Whether the list may ask for more (the list's loading footer stops). */
    protected void setLoadMoreEnabled(boolean enabled) {
        updateLoadingState(enabled);
    }

    protected boolean isLoadOnCreate() {
        return true;
    }

    protected boolean isContentViewNeeded() {
        return true;
    }

    protected boolean isPullRefreshEnabled() {
        return isRefreshEnabled();
    }

    protected boolean isPreloadEnabled() {
        return false;
    }

    protected void onPageStart() {
    }

    protected void onPageStop() {
    }

    protected void onPageRefresh() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    protected void setVisibleState(boolean visible) {
    }

    /** Loads the fragment's data, with fetchData. */
    protected void loadData() {
    }

    /** The list may ask for another page (canLoadMore) and stops its loading footer. */
    protected void setCanLoadMore(boolean canLoadMore) {
        setLoadingState(canLoadMore);
    }

    /** The list's pull to refresh is on. */
    protected boolean isRefreshEnabled() {
        return true;
    }

    /** The list loads more at its bottom. */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /** Data once shown is kept while the fragment lives. */
    protected boolean isCacheEnabled() {
        return false;
    }

    /** The first data have been shown. */
    protected void onDataReady() {
    }

    /** The arguments again, under the discovery page's name. */
    protected void readBundleArgs(Bundle bundle) {
    }

    /** The fragment's view is animated in (not done here). */
    protected boolean isAnimationEnabled() {
        return false;
    }

    protected void fetchData() {
    }

    /** Whether the fragment shows a title bar of its own. */
    protected boolean isTitleEnabled() {
        return false;
    }

    /** The fragment is registered with EventBus from onCreate to onDestroy. */
    protected boolean isEventBusEnabled() {
        return isBindEventBusHere();
    }

    /** As isEventBusEnabled, under the ask-gov list's name. */
    protected boolean isBindEventBusHere() {
        return false;
    }

    /** The views are bound to the fragment's fields (always done here). */
    protected boolean isBindButterKnife() {
        return true;
    }

    protected boolean isStatusBarTranslucent() {
        return false;
    }

    protected boolean isStatefulEnabled() {
        return false;
    }

    protected boolean isLazyEnabled() {
        return isLazyLoadEnabled();
    }
}
