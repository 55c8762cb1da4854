/*
 * ButterKnife binder for MyTopicDiscussFragment. bind looks up the list view and the empty-state
 * view in source by id, casts the list to ListViewOfNews, and fails if either view is missing.
 * unbind clears both fields so the fragment stops holding the views.
 */
package com.galvovex.reader.topicPlus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.product.widget.ListViewOfNews;

public class MyTopicDiscussFragment$$ViewBinder<T extends MyTopicDiscussFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.lvMyTopicDiscuss = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.lv_my_topic_discuss, "field 'lvMyTopicDiscuss'"), R.id.lv_my_topic_discuss, "field 'lvMyTopicDiscuss'");
		target.llMyTopicDiscussNoData = (View) finder.findRequiredView(source, R.id.ll_my_topic_discuss_no_data, "field 'llMyTopicDiscussNoData'");
	}

	@Override
	public void unbind(T target) {
		target.lvMyTopicDiscuss = null;
		target.llMyTopicDiscussNoData = null;
	}
}
