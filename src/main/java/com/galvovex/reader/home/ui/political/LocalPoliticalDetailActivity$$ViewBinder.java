/*
 * Looks up the frame layout that hosts LocalPoliticalDetailActivity's fragment in the given source
 * and stores it on the activity. The lookup is required and fails, naming the field, if the id is
 * absent. unbind clears the field.
 */
package com.galvovex.reader.home.ui.political;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

public class LocalPoliticalDetailActivity$$ViewBinder<T extends com.galvovex.reader.home.ui.political.LocalPoliticalDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_local_political_detail_contaner, "field 'flLocalPoliticalDetailContaner'");
    target.flLocalPoliticalDetailContaner = finder.castView(view, R.id.fl_local_political_detail_contaner, "field 'flLocalPoliticalDetailContaner'");
  }

  @Override public void unbind(T target) {
    target.flLocalPoliticalDetailContaner = null;
  }
}
