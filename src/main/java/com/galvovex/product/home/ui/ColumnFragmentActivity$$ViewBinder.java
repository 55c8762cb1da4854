/*
 * Looks up the activity's title bar views by resource id in the given source and stores each in
 * its field, casting where the field is narrower than View. unbind later clears those same five
 * fields so the activity no longer holds the views.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ColumnFragmentActivity$$ViewBinder<T extends ColumnFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    // findRequiredView fails with an exception naming the field when the id is absent, so a layout
    // without any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.title_submit, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.title_submit, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.iv_right_btn, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right_btn, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
    // title_bar_layout is a plain View field, so it is stored without a cast.
    target.title_bar_layout = view;
    view = finder.findRequiredView(source, R.id.iv_right_red, "field 'rightRed'");
    target.rightRed = finder.castView(view, R.id.iv_right_red, "field 'rightRed'");
  }

  @Override
  public void unbind(T target) {
    target.tvHomeTitle = null;
    target.rightBtn = null;
    target.ivRight = null;
    target.title_bar_layout = null;
    target.rightRed = null;
  }
}
