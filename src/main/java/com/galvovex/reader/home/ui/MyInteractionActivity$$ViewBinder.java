/*
 * ButterKnife view binder for MyInteractionActivity. bind finds the required RecyclerView by id in
 * the source, casts it and stores it in rcViewMyInteraction; it fails when the id is absent.
 * unbind clears the field.
 */
package com.galvovex.reader.home.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.galvovex.reader.R;

public class MyInteractionActivity$$ViewBinder<T extends com.galvovex.reader.home.ui.MyInteractionActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_view_my_interaction, "field 'rcViewMyInteraction'");
    target.rcViewMyInteraction = finder.castView(view, R.id.rc_view_my_interaction, "field 'rcViewMyInteraction'");
  }

  @Override public void unbind(T target) {
    target.rcViewMyInteraction = null;
  }
}
