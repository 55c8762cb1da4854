/*
 * Binds the fragment's list view field through a required view lookup that is cast to the field's
 * type, and sets that field back to null on unbind.
 */
package com.galvovex.reader.home.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class HomeUserCenterFragment$$ViewBinder<T extends HomeUserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755826, "field 'myListView'");
    target.myListView = finder.castView(view, 2131755826, "field 'myListView'");
  }

  @Override public void unbind(T target) {
    target.myListView = null;
  }
}
