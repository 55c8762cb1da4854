package com.galvovex.reader.base;

import android.os.Bundle;
import android.view.Gravity;

import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.R;

/**
 * Base of the reader tree's list screens. The layout comes from getLayoutId, the launch extras go
 * to setBundle and getBundleExtras. setListView hands pull-to-refresh (when isRefreshEnabled or
 * isPullRefreshEnabled) and reaching the bottom (when isLoadMoreEnabled) to a ListRefreshListener.
 * isFirst is true until the screen's first page has been shown; isHashMore says whether the last
 * page reported more.
 */
public abstract class NewsListBaseActivity extends BaseActivity implements ListViewOfNews.OnRefreshListener,
        ListViewOfNews.OnGetBottomListener {

    public interface ListRefreshListener {
        void onMyRefresh();

        void onMyGetBootom();
    }

    protected boolean isFirst = true;
    protected boolean isHashMore = false;
    /** Set by list screens while a refresh (isRefresh) or a next page (isGetBootom) is loading. */
    protected boolean isRefresh = false;
    protected boolean isGetBootom = false;
    protected ListViewOfNews listView;
    protected FooterView footerView;
    private ListRefreshListener listRefreshListener;

    protected abstract int getLayoutId();

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    protected void readExtras(Bundle bundle) {
        setBundle(bundle);
        getBundleExtras(bundle);
    }

    protected void setBundle(Bundle bundle) {
    }

    protected void getBundleExtras(Bundle extras) {
    }

    protected boolean showBackButton() {
        return isBackEnabled();
    }

    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected boolean showBackNavigation() {
        return showBackButton();
    }

    protected boolean showSearchBar() {
        return false;
    }

    protected boolean isPullRefreshEnabled() {
        return isRefreshEnabled();
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    public void setListView(ListViewOfNews listView, ListRefreshListener listener) {
        this.listView = listView;
        this.listRefreshListener = listener;
        footerView = new FooterView(mContext);
        footerView.setTextView(getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
        if (isPullRefreshEnabled()) {
            listView.setonRefreshListener(this);
        }
        if (isLoadMoreEnabled()) {
            listView.setOnGetBottomListener(this);
        }
    }

    @Override
    public void onRefresh() {
        if (listRefreshListener != null) {
            listRefreshListener.onMyRefresh();
        }
    }

    @Override
    public void onReachBottom() {
        if (listRefreshListener != null) {
            listRefreshListener.onMyGetBootom();
        }
    }

    /**
     * Shows the "loading more" footer under the list when hasMore, else takes it away.
     */
    public void addFootViewForListView(boolean hasMore) {
        if (listView == null || footerView == null) {
            return;
        }
        if (hasMore) {
            footerView.setTextView(getString(R.string.newslist_more_loading_text));
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
        } else {
            listView.removeFooterView(footerView);
        }
    }

    /** Shows a footer of the given background colour under the list that says there is no more, or takes it away. */
    public void addFootViewForSubListView(boolean show, int backgroundColor) {
        if (listView == null || footerView == null) {
            return;
        }
        if (show) {
            footerView.setTextView(getString(R.string.newslist_no_more_text));
            footerView.setBackgroundColor(backgroundColor);
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
        } else {
            listView.removeFooterView(footerView);
        }
    }

    /** Same as addFootViewForListView, for the pay list. */
    public void addFootViewForPayListView(boolean hasMore) {
        addFootViewForListView(hasMore);
    }
}
