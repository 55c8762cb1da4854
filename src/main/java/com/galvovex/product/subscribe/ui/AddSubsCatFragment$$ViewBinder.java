/*
 * Finds the four views the subscription-category fragment uses by resource id and stores them in
 * its fields, casting each to the field's type. The description string passed with each id names
 * the field in the error that ButterKnife raises when the view is missing from the layout.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.ListViewOfNews;

public class AddSubsCatFragment$$ViewBinder<T extends AddSubsCatFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.addsubscribe_newslist1, "field 'listViewLeft'");
		target.listViewLeft = finder.castView(view, R.id.addsubscribe_newslist1, "field 'listViewLeft'");
		view = finder.findRequiredView(source, R.id.addsubscribe_right_progressbar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.addsubscribe_right_progressbar, "field 'progressBar'");
		view = finder.findRequiredView(source, R.id.addsubscribe_newslist2, "field 'listViewRight'");
		target.listViewRight = finder.castView(view, R.id.addsubscribe_newslist2, "field 'listViewRight'");
		view = finder.findRequiredView(source, R.id.head_contentLayout, "field 'head_contentLayout'");
		target.head_contentLayout = finder.castView(view, R.id.head_contentLayout, "field 'head_contentLayout'");
	}

	/**
	 * Clearing every bound field drops the fragment's references to the old layout, so bind must
	 * run again before any of these fields is used.
	 */
	@Override
	public void unbind(T target) {
		target.listViewLeft = null;
		target.progressBar = null;
		target.listViewRight = null;
		target.head_contentLayout = null;
	}
}
