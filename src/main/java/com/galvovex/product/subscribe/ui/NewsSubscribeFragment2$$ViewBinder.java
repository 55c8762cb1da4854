/*
 * Wires four views of the fragment's layout to its fields: the title bar, the news list, the
 * progress bar and the header image. bind finds each required id and casts it to the field's type,
 * failing during binding if an id is missing or mismatched. unbind nulls all four fields, so any
 * later access to them in the fragment sees null.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class NewsSubscribeFragment2$$ViewBinder<T extends com.galvovex.product.subscribe.ui.NewsSubscribeFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.title_bar_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.subscribe_main_newslist, "field 'subscribeListFragment'");
    target.subscribeListFragment = finder.castView(view, R.id.subscribe_main_newslist, "field 'subscribeListFragment'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.iv_left_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.iv_left_btn, "field 'rightBtn'");
  }

  @Override
  public void unbind(T target) {
    target.topLayout = null;
    target.subscribeListFragment = null;
    target.proNewslist = null;
    target.rightBtn = null;
  }
}
