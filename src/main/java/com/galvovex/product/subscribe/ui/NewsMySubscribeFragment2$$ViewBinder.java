/*
 * Wires three views of the fragment's layout to its fields. bind looks up each id with
 * findRequiredView and converts it to the field's type with castView, so a missing id or a
 * mismatched view type fails during binding. unbind sets the same three fields back to null, which
 * is why the fragment null-checks proNewslist and subscribeListFragment before using them.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class NewsMySubscribeFragment2$$ViewBinder<T extends com.galvovex.product.subscribe.ui.NewsMySubscribeFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subscribe_main_newslist, "field 'subscribeListFragment'");
    target.subscribeListFragment = finder.castView(view, R.id.subscribe_main_newslist, "field 'subscribeListFragment'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.iv_left_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.iv_left_btn, "field 'rightBtn'");
  }

  @Override
  public void unbind(T target) {
    target.subscribeListFragment = null;
    target.proNewslist = null;
    target.rightBtn = null;
  }
}
