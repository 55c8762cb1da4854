/*
 * Shows a column's BaoliaoBean items in a ListViewOfNews, fed by a BaoliaoListPresenter that
 * reports back through onNewDataLoaded and onNextDataLoaded. initViewsAndEvents reads the account,
 * creates the presenter once and starts it. Pull-to-refresh resets pageIndex to 0 and calls
 * refresh, while load-more raises pageIndex and requests that page. Both callbacks fill the shared
 * dataList, and the adapter is created on the first result and reused after that. Jzvd video
 * playback is released when the playing row scrolls off screen, on pause, and through the adapter
 * on destroy.
 */
package com.galvovex.product.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.Bind;

import cn.jzvd.Jzvd;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.adapter.BaoliaoAdapter;
import com.galvovex.product.home.bean.BaoliaoBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import presenter.BaoliaoListPresenter;

import utils.LogUtils;

import views.BaoliaoListView;

public class BaoliaoListFragment extends BaseFragment implements BaseFragment.RefreshListener, BaoliaoListView {
    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressView;
    @Bind(R.id.activitylist_fragment)
    ListViewOfNews dataView;
    @Bind(R.id.title_view)
    View titleView;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.myquiz_prepare_ll)
    View empty;
    /**
     * Read from the "column" argument; its name titles the bar, its id goes to the list through
     * setDateByColumnId, and it is handed to the presenter and the adapter.
     */
    private Column column;
    private boolean showTitleBar;
    /**
     * The callbacks clear and refill this same list, which is then passed to the adapter both at
     * creation and on each setItems.
     */
    private List<BaoliaoBean> dataList = new ArrayList<>();
    /**
     * Stays null until the first loaded result, when refreshAdapter creates it; typed as
     * BaseAdapter but cast to BaoliaoAdapter wherever it is used.
     */
    private BaseAdapter adapter = null;

    private String nickname, userId;
    private boolean refreshing = false;
    private BaoliaoListPresenter presenter;
    /**
     * Set to 0 on refresh and incremented before each load-more request, so the first load-more
     * after a refresh asks for page 1.
     */
    private int pageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_silde_news_baoliao;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
        showTitleBar=bundle.getBoolean("showTitleBar",false);
    }

    @Override
    protected void loadFirstData() {
    }

    @Override
    public void onNewDataLoaded(List<BaoliaoBean> list) {
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-getNewData-" + list.size());
        // A new result replaces rather than appends, and the empty placeholder is shown only when
        // the result has no items.
        dataList.clear();
        if (list.size() <= 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
        dataList.addAll(list);
        refreshAdapter();
        // Loading state and the list's refresh indicator are reset whatever the size, so an empty
        // result still ends the pull-to-refresh.
        isLoading = false;
        dataView.onRefreshComplete();
    }

    @Override
    public void onNextDataLoaded(List<BaoliaoBean> list) {
        // An empty page leaves the current rows untouched; for a non-empty page, the inherited
        // clearOnNext flag decides whether it replaces or extends the list.
        if (list.size() > 0) {
            LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-getNextData-" + list.size());
            if (clearOnNext) dataList.clear();
            dataList.addAll(list);
            refreshAdapter();
        }
        // Reset even when nothing arrived, so the load-more footer does not stay spinning.
        isLoading = false;
        dataView.onRefreshComplete();
    }

    @Override
    protected void initViewsAndEvents() {
        bindView(dataView, this);
        dataView.setHeaderDividersEnabled(false);
        if (showTitleBar) {
            titleView.setVisibility(View.VISIBLE);
            titleText.setText(column.getColumnName());
        } else {
            titleView.setVisibility(View.GONE);
        }
        // nickname and userId stay null without an account or member, and userId goes to the
        // presenter as it is.
        Account account = getAccount();
        if (account != null && account.getMember() != null) {
            nickname = account.getMember().getNickname();
            userId = account.getMember().getUserid();
        }
        // The presenter is built only once and reused if the views are set up again, but start()
        // runs on every call.
        if (presenter == null)
            presenter = new BaoliaoListPresenter(this, application, column, userId);
        presenter.start();

        dataView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: firstVisibleItem 3 and visibleItemCount 4 give a last visible position
                // of 6.
                int lastVisibleItemPosition = firstVisibleItem + visibleItemCount - 1;
                Jzvd player = Jzvd.CURRENT_JZVD;
                // With no current video there is nothing to release.
                if (player == null) return;

                // Adds one to the player's list position before comparing it with AbsListView
                // positions. Example: positionInList 2 becomes 3, which is released once
                // firstVisibleItem reaches 4.
                int currentPlayPosition = player.positionInList + 1;
                // release the playing video once its item scrolls out of view
                if (currentPlayPosition >= 0 && (currentPlayPosition < firstVisibleItem || currentPlayPosition > lastVisibleItemPosition)) {
                    // The video keeps playing in full screen, even with its row off view.
                    if (player.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }


    @Override
    public void onError(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after at least one result has arrived, so before that there is
        // no adapter video to release.
        if (adapter != null)
            ((BaoliaoAdapter) adapter).releaseVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playback when the fragment pauses, whichever row it belongs to.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onRefreshingChanged(boolean isRefreshing) {
        // Load-more is allowed only while the given refreshing flag is true, and the loading state
        // follows the same flag.
        canLoadMore = isRefreshing;
        setLoadingState(isRefreshing);
    }

    @Override
    public void hideProgress() {
        if (progressView != null)
            progressView.setVisibility(View.GONE);
    }

    /**
     * Called only from refreshAdapter when no adapter exists yet, so setDateByColumnId also runs
     * once per adapter creation.
     */
    private void setupAdapter() {
        BaseAdapter adapter = createAdapter();
        this.adapter = adapter;
        if (adapter != null) {
            dataView.setAdapter(adapter);
        }

        dataView.setDateByColumnId(column.getColumnId());
    }

    private BaseAdapter createAdapter() {
        return new BaoliaoAdapter(context, dataList, column);
    }

    private void refreshAdapter() {
        if (adapter != null) {
            ((BaoliaoAdapter) adapter).setItems(dataList);
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // Restarts paging so later load-more calls count up from page 1 again.
        pageIndex = 0;
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        // Without network, or when canLoadMore is false, pageIndex is left unchanged and the list
        // is only told that loading is complete.
        if (InfoHelper.checkNetWork(context) && canLoadMore) {
            pageIndex++;
            presenter.loadMore(pageIndex);
        } else {
            dataView.onRefreshComplete();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isLoading, boolean canLoadMore) {
        // Starts the list's refresh indicator only when loading is reported; a false value does
        // not stop one already running.
        this.isLoading = isLoading;
        if (isLoading) {
            dataView.setRefreshing();
        }
        this.canLoadMore = canLoadMore;
    }

    @Override
    protected void onUserVisible() {
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-onUserVisible-");
    }

    @Override
    protected void onUserInvisible() {
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-onUserInvisible-");
    }

}
