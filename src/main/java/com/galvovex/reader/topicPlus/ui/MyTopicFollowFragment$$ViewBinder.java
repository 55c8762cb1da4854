/*
 * ButterKnife binder for MyTopicFollowFragment. bind finds the required list view in source by id,
 * casts it to ListViewOfNews, and fails if it is absent. unbind sets the field back to null.
 */
package com.galvovex.reader.topicPlus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.product.widget.ListViewOfNews;

public class MyTopicFollowFragment$$ViewBinder<T extends MyTopicFollowFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.lvMyTopicFollow = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.lv_my_topic_follow, "field 'lvMyTopicFollow'"), R.id.lv_my_topic_follow, "field 'lvMyTopicFollow'");
	}

	@Override
	public void unbind(T target) {
		target.lvMyTopicFollow = null;
	}
}
