/*
 * Base for list screens: binds a list view, an adapter and a presenter, and fills the shared items
 * list from presenter callbacks. initViewsAndEvents hides the title bar and lets subclasses add
 * views to the parent frame. It then attaches the adapter and starts a presenter, but only when
 * createAdapter returns non-null. showData replaces the items and appendData extends them, and
 * both then notify the adapter. Pull-to-refresh and load-more requests go back to the presenter.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.widget.ListViewOfNews;
import base.BaseFragment;
import presenters.ListPresenter;
import views.ListDataView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 所有列表展示Fragment基类
 */
public abstract class BaseListFragment extends BaseFragment implements ListDataView, BaseFragment.BaseFragmentCallback {
    private final String tag = "BaseListFragment ";
    @Bind(R.id.title_bar_layout)
    View title_bar_layout;

    @Bind(R.id.base_list_parent)
    FrameLayout mBaseListParent;
    public List items;
    private BaseAdapter adapter;

    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.myquiz_prepare_ll)
    TextView text;
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;

    public Column column;
    /** The question category a list shows, from the argument "catId" (0: all). */
    protected int catId;
    private ListPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.news_column_list_fragment;
    }


    @Override
    protected void readArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
        catId = bundle.getInt("catId");
    }

    @Override
    protected void loadData() {
        // Builds a fresh presenter from createPresenter and asks it for the next page; this
        // instance is separate from the one stored in initViewsAndEvents.
        createPresenter().loadNextPage();
    }

    @Override
    protected void onDataReady() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        title_bar_layout.setVisibility(View.GONE);
        setupBaseLayout(mBaseListParent);

        items = new ArrayList();
        adapter = createAdapter();
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
            // Stores the list view in the inherited listView field and passes this fragment as the
            // callback.
            setupListView(listView = newsListFragment, this);
            presenter = createPresenter();
            if (presenter != null) {
                presenter.start();
            }
        }
    }

    /**
     * 为base_list_parent这个FrameLayout添加View
     */
    public void setupBaseLayout(FrameLayout mBaseLayout) {

    }


    protected abstract BaseAdapter createAdapter();

    protected abstract ListPresenter createPresenter();

    @Override
    public void showData(List datas) {
        items.clear();
        items.addAll(datas);
        // A page of exactly 20 items means more may follow. For example, 20 enables load-more, 13
        // disables it, and 0 shows the empty view instead. The list itself is always cleared and
        // refilled from the new data.
        if (datas.size() > 0) {
            //判断是否能够加载更多
            if (datas.size() == 20) {
                setCanLoadMore(true);
            } else {
                setCanLoadMore(false);
            }
            if (text != null && text.getVisibility() == View.VISIBLE) {
                text.setVisibility(View.GONE);
            }
            if (newsListFragment != null && newsListFragment.getVisibility() == View.GONE) {
                newsListFragment.setVisibility(View.VISIBLE);
            }
        } else {
            showEmptyView();
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void appendData(List datas) {
        // A null or empty batch only ends paging. It leaves the items and the adapter untouched.
        if ((datas == null) || datas.size() <= 0) {
            setCanLoadMore(false);
            return;
        }
        items.addAll(datas);
        if (datas.size() == 20) {
            setCanLoadMore(true);
        } else {
            setCanLoadMore(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {
        // Any exception here, such as an unbound view or a missing drawable resource, is printed
        // and swallowed, so the screen stays as it was.
        try {
            setCanLoadMore(false);
            text.setVisibility(View.VISIBLE);
            newsListFragment.setVisibility(View.GONE);
            text.setText(getEmptyText());
            Drawable drawable = getResources().getDrawable(getEmptyIconRes());
            // setCompoundDrawables draws the icon using its bounds, so they are set to its own
            // size before it is placed above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            text.setCompoundDrawables(null, drawable, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract int getEmptyIconRes();

    public abstract String getEmptyText();


    @Override
    public void loadMore() {
        // Uses the presenter stored in initViewsAndEvents, which is only set when an adapter was
        // created.
        presenter.loadNextPage();
    }

    @Override
    public void refresh() {
        // Without a network connection, the refresh spinner is stopped at once, so the list does
        // not stay in the refreshing state.
        if (InfoHelper.checkNetWork(context)) {
            presenter.refresh();
        } else {
            newsListFragment.onRefreshComplete();
        }
    }

    @Override
    public void showProgress() {
        if (null != proNewslist) {
            proNewslist.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void hideProgress() {
        // The null checks cover the case where views are not bound. Both the pull-to-refresh
        // indicator and the progress bar are cleared.
        if (newsListFragment != null) {
            newsListFragment.onRefreshComplete();
        }
        if (null != proNewslist) {
            proNewslist.setVisibility(View.GONE);
        }
    }
}
