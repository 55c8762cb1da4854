/*
 * Base for news list screens with pull-to-refresh and load-more. initListView stores the list and
 * a NewsListCallback, builds the footer, and registers this activity as refresh or bottom listener
 * only when the subclass enables each. onRefresh and onReachBottom then set the public state flags
 * and forward to the callback, so initListView must run before either event fires.
 */
package com.galvovex.product.base;

import android.view.Gravity;

import com.galvovex.product.R;
import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.product.widget.ListViewOfNews;

/**
 * 对于一些需要组织成列表的信息，可以信息用这个抽象类
 */
public abstract class NewsListBaseActivity extends BaseActivity implements ListViewOfNews.OnRefreshListener,
        ListViewOfNews.OnGetBottomListener {
    public interface NewsListCallback {
        /**
         * 刷新数据，用于下拉
         */
        void refreshData();

        /**
         * 载入更多数据
         */
        void loadMoreData();

    }

    public ListViewOfNews listView;
    public FooterView footerView = null;
    public boolean isRefreshing = false;
    public boolean isLoading = false;
    public boolean isLoadingMore = false;
    public boolean hasMoreData = false;

    private NewsListCallback listener;

    protected abstract boolean isRefreshEnabled();

    protected abstract boolean isGetBottomEnabled();

    @Override
    protected void initData() {

        // The first load counts as loading until a refresh or bottom event clears the flag.
        this.isLoading = true;
    }

    @Override
    public void onRefresh() {

        // Marks a refresh rather than a load-more, so subclasses can tell which kind of data has
        // arrived.
        if (isLoading) {
            isLoading = false;
        }

        isRefreshing = true;
        isLoadingMore = false;
        listener.refreshData();
    }

    public void setFooterVisible(boolean visible) {
        if (visible) {
            footerView.setTextView(context
                    .getString(R.string.newslist_more_loading_text));
            // The footer is added only when the count is not already one, so repeated calls do not
            // stack footers.
            if (listView.getFooterViewsCount() != 1)
                listView.addFooterView(footerView);
        } else {
            listView.removeFooterView(footerView);
        }
    }

    public void createFooterView() {
        footerView = new FooterView(context);
        footerView.setTextView(context
                .getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    public void initListView(ListViewOfNews listView, NewsListCallback listener) {
        this.listView = listView;

        listView.setCacheColorHint(context.getResources().getColor(R.color.transparent));
        listView.setFadingEdgeLength(0);

        this.listener = listener;

        createFooterView();

        if (this.isRefreshEnabled()) {
            this.listView.setonRefreshListener(this);
        }

        if (this.isGetBottomEnabled()) {
            this.listView.setOnGetBottomListener(this);
        }
    }

    @Override
    public void onReachBottom() {

        if (isLoading) {
            isLoading = false;
        }
        isRefreshing = false;
        // Marks a load-more and clears the refresh flag before asking the callback for the next
        // page.
        isLoadingMore = true;
        this.listener.loadMoreData();
    }

}
