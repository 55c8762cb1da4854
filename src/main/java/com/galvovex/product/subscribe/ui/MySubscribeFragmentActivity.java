/*
 * Subscribed-channel list screen built on ColumnFragmentActivity, whose header's right icon is set
 * to a search button that opens SearchSubscribeCatActivity with the "mysubscribe" extra set to
 * true.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import android.view.View;

import com.galvovex.product.R;
import com.galvovex.product.home.ui.ColumnFragmentActivity;

/**
 * 已订阅频道的列表页面
 */

public class MySubscribeFragmentActivity extends ColumnFragmentActivity {

	//打开搜索
	private void openSearch(View v) {
		Intent intent = new Intent(context, SearchSubscribeCatActivity.class);
		intent.putExtra("mysubscribe", true);
		startActivity(intent);
	}

	@Override
	protected void initData() {
		// The parent's initData runs first, and the header icon is then made visible and wired to
		// search.
		super.initData();
		//显示搜索
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setImageDrawable(getResources().getDrawable(R.drawable.mainview_search));
		ivRight.setOnClickListener(v -> openSearch(v));
	}
}
