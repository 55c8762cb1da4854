/*
 * Connects the about screen's views to the fields of an AboutActivity and disconnects them again.
 * bind looks up four required view ids in the given source, casts each view to its field's type
 * and stores it on the target. unbind sets the same four fields back to null, so the activity must
 * not touch them after it runs.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The quoted field description goes into ButterKnife's error message when an id is absent from
   * the source, so a layout missing any of these four ids fails here instead of leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_about_us, "field 'flAboutUs'");
    target.flAboutUs = finder.castView(view, R.id.fl_about_us, "field 'flAboutUs'");
    view = finder.findRequiredView(source, R.id.about_us_call_num, "field 'mAboutUsCallNum'");
    target.mAboutUsCallNum = finder.castView(view, R.id.about_us_call_num, "field 'mAboutUsCallNum'");
    view = finder.findRequiredView(source, R.id.about_us_call_address, "field 'mAboutUsCallAddress'");
    target.mAboutUsCallAddress = finder.castView(view, R.id.about_us_call_address, "field 'mAboutUsCallAddress'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  @Override public void unbind(T target) {
    target.flAboutUs = null;
    target.mAboutUsCallNum = null;
    target.mAboutUsCallAddress = null;
    target.contentInitProgressbar = null;
  }
}
