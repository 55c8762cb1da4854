/*
 * Connects LocalPoliticalActivity's grid and loading-indicator fields to views looked up by id in
 * the given source. Each lookup is required, so a missing id fails at bind time and the message
 * names the field.
 */
package com.galvovex.reader.home.ui.political;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LocalPoliticalActivity$$ViewBinder<T extends com.galvovex.reader.home.ui.political.LocalPoliticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_home_local_political, "field 'gvHomeLocalPolitical'");
    target.gvHomeLocalPolitical = finder.castView(view, R.id.gv_home_local_political, "field 'gvHomeLocalPolitical'");
    view = finder.findRequiredView(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
    target.avloadingprogressbar = finder.castView(view, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
  }

  /**
   * Setting both fields to null lets the activity's delayed callbacks test avloadingprogressbar
   * for null after the views are released.
   */
  @Override public void unbind(T target) {
    target.gvHomeLocalPolitical = null;
    target.avloadingprogressbar = null;
  }
}
