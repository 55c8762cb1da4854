package s4;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import base.LifecycleFragment;

import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.ListViewOfNews;

/**
 * Base of the member centre's list fragments. onCreate hands the arguments to initArguments; the
 * view is getLayoutId's layout with its views bound, then initViewsAndEvents runs and the presenter
 * is made (createPresenter) for each view made: at once, or with useLazyLoad the first time it is
 * shown.
 * Later shows and hides call onUserVisible and onUserInvisible. A list set up by initListView
 * reports pulls to the callback's onRefresh and, while setLoadMore left it on, its bottom to
 * loadMore, with loadMoreFooter shown under the rows.
 */
public abstract class BaseFragment extends LifecycleFragment {

    /** What a fragment's list asks of it: a pull, and its bottom. */
    public interface BaseFragmentCallback {
        void onRefresh();

        /** The list's bottom: onLoadMore, for the fragments that name it so. */
        default void loadMore() {
            onLoadMore();
        }

        default void onLoadMore() {
        }
    }

    protected ReaderApplication appData;
    /** The list set up by initListView. */
    protected ListViewOfNews listView;
    /** The last thing the list asked for was a pull (a refresh), not its bottom. */
    protected boolean isRefreshing = false;
    /** The footer of the list set up by initListView. */
    protected FooterView loadMoreFooter;
    /** The first page is loading. */
    protected boolean isLoading = true;
    /** A refresh or another page is loading. */
    protected boolean isLoadingMore = false;
    /** The server has more pages. */
    protected boolean hasMore = true;
    private boolean presenterMade = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.appData = app;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments(getArguments() != null ? getArguments() : new Bundle());
        registerWithEventBus(useEventBus());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents();
        if (!useLazyLoad() || (getUserVisibleHint() && !isHidden())) {
            makePresenter();
        }
    }

    @Override
    protected void onShownChanged(boolean visible) {
        if (!visible) {
            onUserInvisible();
        } else if (!presenterMade) {
            makePresenter();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenterMade = false;
    }

    private void makePresenter() {
        if (!presenterMade) {
            presenterMade = true;
            createPresenter();
        }
    }

    /**
     * Connects a list: a pull calls callback.onRefresh; reaching the bottom, while more pages are
     * on, callback.loadMore with the footer showing.
     */
    protected void initListView(final ListViewOfNews listView, final BaseFragmentCallback callback) {
        loadMoreFooter = new FooterView(context);
        this.listView = listView;
        if (isSwipeEnabled()) {
            listView.setonRefreshListener(new ListViewOfNews.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefreshing = true;
                    callback.onRefresh();
                }
            });
        }
        listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onReachBottom() {
                if (hasMore && !isLoadingMore) {
                    isRefreshing = false;
                    loadMoreFooter.setProgressVisibility(View.VISIBLE);
                    callback.loadMore();
                }
            }
        });
    }

    /** Shows the load-more footer under the list while hasMore, else removes it; bottom calls resume. */
    protected void setLoadMore(ListViewOfNews listView, boolean hasMore) {
        this.hasMore = hasMore;
        if (loadMoreFooter == null) {
            return;
        }
        listView.removeFooterView(loadMoreFooter);
        if (hasMore) {
            listView.addFooterView(loadMoreFooter);
        }
        listView.stopLoading();
    }

    /** As setLoadMore, for the list set up by initListView. */
    protected void setLoadMoreEnabled(boolean hasMore) {
        setLoadMore(listView, hasMore);
    }

    /** The signed-in account, or null. */
    public Account getAccount() {
        return appData == null ? null : appData.getAccount();
    }

    public Account getAccountInfo() {
        return getAccount();
    }

    protected int getLayoutId() {
        return getContentViewLayoutId();
    }

    protected void initArguments(Bundle arguments) {
        readArguments(arguments);
    }

    /** Makes the presenter, which loads the first page. */
    protected void createPresenter() {
        loadFirstData();
    }

    /** The presenter is made the first time the fragment is shown. */
    protected boolean useLazyLoad() {
        return isLazyLoadEnabled();
    }

    /** A pull on the list refreshes it. */
    protected boolean isSwipeEnabled() {
        return true;
    }

    /** The fragment is registered with EventBus from onCreate to onDestroy. */
    protected boolean useEventBus() {
        return false;
    }
}
