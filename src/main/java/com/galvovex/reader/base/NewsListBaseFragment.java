package com.galvovex.reader.base;

import android.content.Context;
import android.view.Gravity;

import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.R;

/**
 * Base of the reader tree's list fragments. setListView (or setRefreshListener) hands the list's
 * pull-to-refresh (when isRefreshEnabled) and reaching the bottom (when isLoadMoreEnabled) to an
 * OnRefreshLoadListener; the footer under the list shows "loading more", "no more" or a message.
 */
public abstract class NewsListBaseFragment extends BaseFragment {

    public interface OnRefreshLoadListener {
        /** Pull-to-refresh; by default the same as onRefresh. */
        default void onMyRefresh() {
            onRefresh();
        }

        default void onRefresh() {
        }

        void onLoadMore();
    }

    protected Context mContext;
    protected ReaderApplication app;
    protected ReaderApplication readApp;
    protected ListViewOfNews listView;
    protected FooterView footerView;
    private OnRefreshLoadListener refreshLoadListener;
    private boolean loadMoreEnabled = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        app = ReaderApplication.getInstace();
        readApp = app;
    }

    /** Runs setupViews, setupListeners and loadData, in this order. */
    @Override
    protected void initViews() {
        super.initViews();
        setupViews();
        setupListeners();
        loadData();
    }

    protected void setupViews() {
    }

    protected void setupListeners() {
    }

    protected void loadData() {
    }

    /** Whether the host screen's swipe back is to be off while this list shows. */
    protected boolean isSwipeBackDisabled() {
        return false;
    }

    protected boolean isRefreshEnabled() {
        return isPullRefreshEnabled();
    }

    protected boolean isPullRefreshEnabled() {
        return false;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    protected void onBeforeLoad() {
    }

    protected void onAfterLoad() {
    }

    protected void onEmptyState() {
    }

    public void setRefreshListener(ListViewOfNews listView, OnRefreshLoadListener listener) {
        setListView(listView, listener);
    }

    public void initListView(ListViewOfNews listView, OnRefreshLoadListener listener) {
        setListView(listView, listener);
    }

    public void setListView(ListViewOfNews listView, OnRefreshLoadListener listener) {
        this.listView = listView;
        this.refreshLoadListener = listener;
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
        if (isRefreshEnabled()) {
            listView.setonRefreshListener(new ListViewOfNews.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onBeforeLoad();
                    refreshLoadListener.onMyRefresh();
                }
            });
        }
        if (isLoadMoreEnabled()) {
            listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
                @Override
                public void onReachBottom() {
                    if (!loadMoreEnabled) {
                        return;
                    }
                    onBeforeLoad();
                    refreshLoadListener.onLoadMore();
                }
            });
        }
    }

    /** Shows the "loading more" footer under the list when visible, else takes it away. */
    public void setLoadMoreVisible(boolean visible) {
        showFooter(visible, context.getString(R.string.newslist_more_loading_text), -1);
    }

    /** Turns loading more at the bottom on or off, with its "loading more" footer. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        setLoadMoreVisible(enabled);
    }

    /** Shows the "no more" footer, on the given background colour, or takes it away. */
    public void setNoMoreFooter(boolean visible, int backgroundColor) {
        showFooter(visible, context.getString(R.string.newslist_no_more_text), backgroundColor);
        if (visible && listView != null && footerView != null) {
            footerView.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Footer state: 0 none, 1 "no more", 2 the given text (empty list), 3 "loading more".
     * heightDp is the footer's least height.
     */
    public void showState(int state, String text, int heightDp) {
        if (footerView != null) {
            footerView.setMinimumHeight((int) (heightDp * context.getResources().getDisplayMetrics().density));
        }
        switch (state) {
            case 1:
                showFooter(true, context.getString(R.string.newslist_no_more_text), -1);
                break;
            case 2:
                showFooter(true, text, -1);
                onEmptyState();
                break;
            case 3:
                setLoadMoreVisible(true);
                break;
            default:
                showFooter(false, "", -1);
        }
        onAfterLoad();
    }

    private void showFooter(boolean visible, String text, int backgroundColor) {
        if (listView == null || footerView == null) {
            return;
        }
        if (visible) {
            footerView.setTextView(text);
            if (backgroundColor != -1) {
                footerView.setBackgroundColor(backgroundColor);
            }
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
        } else {
            listView.removeFooterView(footerView);
        }
    }
}
