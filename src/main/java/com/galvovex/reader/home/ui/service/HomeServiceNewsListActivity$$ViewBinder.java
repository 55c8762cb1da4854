/*
 * Binds the news list activity's list view and loading spinner by id, casting each to its field
 * type, and clears both in unbind; both views are required, so a layout that lacks either fails
 * binding.
 */
package com.galvovex.reader.home.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.reader.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceNewsListActivity$$ViewBinder<T extends HomeServiceNewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'");
    target.lvHomeServiceNewlist = (ListViewOfNews) finder.castView(view, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'");
    // This spinner id is the same number that HomeServiceFragment's binder uses for its progress
    // bar.
    view = finder.findRequiredView(source, 2131756113, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = (AVLoadingIndicatorView) finder.castView(view, 2131756113, "field 'contentInitProgressbar'");
  }

  @Override public void unbind(T target) {
    target.lvHomeServiceNewlist = null;
    target.contentInitProgressbar = null;
  }
}
