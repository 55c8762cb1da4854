/*
 * Looks up each of the fragment's five views by resource id in the given source and stores it in
 * the matching field. Fields narrower than View get a cast. unbind clears the same five fields so
 * the fragment stops holding the views.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class BaoliaoListFragment$$ViewBinder<T extends BaoliaoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent, so a layout
    // missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.pro_newslist, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.activitylist_fragment, "field 'dataView'");
    target.dataView = finder.castView(view, R.id.activitylist_fragment, "field 'dataView'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    // titleView and empty are declared as plain View, so no cast is needed.
    target.titleView = view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.myquiz_prepare_ll, "field 'empty'");
    target.empty = view;
  }

  @Override
  public void unbind(T target) {
    target.progressView = null;
    target.dataView = null;
    target.titleView = null;
    target.titleText = null;
    target.empty = null;
  }
}
