/*
 * Shows a tab strip over a ViewPager with one child fragment per Column from the "columns"
 * argument, built by ColumnFragmentFactory and titled with the column names. readArguments must
 * run before initViewsAndEvents, which needs columns and styleIndex. The back button finishes the
 * host activity; it is hidden for style index 302 or 1000004.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.bean.Column;
import com.google.android.material.tabs.TabLayout;

import util.ColumnFragmentFactory;
import utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import base.AppBaseFragment;

import adapters.FragmentAdapter;

/**
 * tabViewpager
 */

public class TabViewPagerFargment extends AppBaseFragment {
    /**
     * Read from the optional "column" argument; stays 0 when that is absent.
     */
    private int styleIndex;

    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.tablayout)
    TabLayout mTabLayout;


    @Bind(R.id.back_bt)
    ImageView mBackBtn;
    /**
     * Null when the "columns" argument is missing; then no pager or tabs are set up.
     */
    List<Column> columns = null;
    private List<Fragment> fragments;
    /**
     * Kept so later setup calls update the same adapter instead of making a new one.
     */
    private FragmentAdapter pagerAdapter;

    /***
     * 处理栏目，创建viewpagerfragment
     *
     * @param columns
     * @return
     */
    private List<Fragment> createFragments(List<Column> columns) {
        // Fragments are added in column order, so page i belongs to columns.get(i).
        final List<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < columns.size(); i++) {
            Column lcolumn = columns.get(i);
            LogUtils.d(AppConstants.TAG, AppConstants.TAG + "-getNewsViewPagerFragments-" + lcolumn.getColumnStyle());
            Fragment columnFragment = ColumnFragmentFactory.createFragment(lcolumn, null);
            fragments.add(columnFragment);
        }
        return fragments;
    }

    /***
     * 处理栏目，创建viewpager
     *
     * @param fragments
     */
    private void setupViewPager(List<Fragment> fragments) {
        // Titles come from the same columns list in the same order as the fragments, so tab i is
        // named after page i.
        List<String> titles = new ArrayList<String>();
        for (Column column : columns) {

            titles.add(column.getColumnName());
        }
        // The first call creates and sets the adapter; later calls push the new fragments and
        // titles into it.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
            mViewpager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.update(fragments, titles);
        }
        LogUtils.d(AppConstants.TAG, AppConstants.TAG + "--titles--" + titles.toString());
        mTabLayout.setSelectedTabIndicatorColor(this.getResources().getColor(R.color.theme_color));

        mTabLayout.setTabTextColors(getResources().getColor(R.color.subscribe_item_sub_normal_stroke), getResources().getColor(R.color.title_color));

        // Called after the adapter is set so the tabs are built from the pager's pages.
        mTabLayout.setupWithViewPager(mViewpager);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.tab_viewpager_fragment;
    }

    @Override
    protected void loadFirstData() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void readArguments(Bundle bundle) {
        // An unchecked cast; a missing key leaves columns null.
        columns = (List<Column>) bundle.getSerializable("columns");

        Column column = (Column) bundle.getSerializable("column");
        if (column != null) {
            styleIndex = column.getColumnStyleIndex();
        }
    }

    @Override
    protected void initViewsAndEvents() {
        if (columns != null) {
            fragments = createFragments(columns);
            setupViewPager(fragments);
        }

        // In these two styles the back button is hidden, so the user cannot close the screen from
        // it.
        if (styleIndex == 302 || styleIndex == 1000004) {
            mBackBtn.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back_bt})
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.back_bt) {
            ((Activity)context).finish();
        }
    }
}
