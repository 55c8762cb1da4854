/*
 * Implements NewsListView and BaseFragmentCallback, but the list callbacks and lifecycle hooks do
 * nothing here. Only showLoading and hideLoading act, by changing the visibility of the
 * proNewslist progress bar. Refresh and load-more are both reported to BaseFragment as enabled.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.home.bean.InsertModuleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import newslist.NewsListView;

public class MyCollectFragmentV2 extends BaseFragment implements NewsListView , BaseFragment.BaseFragmentCallback {

	@Bind(R.id.lv_my_collect)
	ListView lvMyCollect;
	@Bind(R.id.tv_no_mycollect)
	TextView tvNoMycollect;

	@Bind(R.id.pro_newslist)
	MaterialProgressBar proNewslist;

	@Override
	protected void readArguments(Bundle savedInstanceState) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_collect_fragmentv2;
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onUserVisible() {

	}

	@Override
	protected void onUserInvisible() {

	}

	@Override
	public void finishRefresh() {

	}

	@Override
	public void showErrorMessage(String message) {

	}

	@Override
	protected boolean isLoadMoreEnabled() {
		// Both this flag and isRefreshEnabled return true to BaseFragment.
		return true;
	}

	@Override
	protected boolean isRefreshEnabled() {
		return true;
	}

	@Override
	public void showColumns(ArrayList<HashMap<String, String>> columnList) {

	}

	@Override
	public void showNewsList(ArrayList<HashMap<String, String>> newsList, ArrayList<HashMap<String, String>> etCountList, List<InsertModuleBean> insertEntityList) {

	}

	@Override
	public void appendNewsList(ArrayList<HashMap<String, String>> listResult, ArrayList<HashMap<String, String>> entList) {

	}

	@Override
	public void showNoData() {

	}

	@Override
	public void updateNewsCount(int size) {

	}

	@Override
	public void updateListState(boolean isLastNewsList, boolean isRefreshList) {
	}

	@Override
	public void applyDayNight(boolean isDayNight) {

	}

	@Override
	public void showLoading() {
		// Only the progress bar changes. lvMyCollect and tvNoMycollect keep the visibility set by
		// the my_collect_fragmentv2 layout.
		proNewslist.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		proNewslist.setVisibility(View.GONE);
	}
}
