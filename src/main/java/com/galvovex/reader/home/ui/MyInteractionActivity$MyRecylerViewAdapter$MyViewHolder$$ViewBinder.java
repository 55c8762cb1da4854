/*
 * ButterKnife binder for each interaction grid row holder. bind finds the icon ImageView, the
 * new-data marker and the name TextView by id in the row view and stores them in the holder. The
 * marker is kept as a plain View, so it needs no cast. findRequiredView fails when an id is
 * missing from the layout and names the field in its message. unbind nulls all three fields.
 */
package com.galvovex.reader.home.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.galvovex.reader.R;

public class MyInteractionActivity$MyRecylerViewAdapter$MyViewHolder$$ViewBinder<T extends com.galvovex.reader.home.ui.MyInteractionActivity.MyRecylerViewAdapter.MyViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_my_interaction_icon, "field 'imgMyInteractionIcon'");
    target.imgMyInteractionIcon = finder.castView(view, R.id.img_my_interaction_icon, "field 'imgMyInteractionIcon'");
    view = finder.findRequiredView(source, R.id.view_new_data, "field 'viewNewData'");
    target.viewNewData = view;
    view = finder.findRequiredView(source, R.id.tv_my_interaction_name, "field 'tvMyInteractionName'");
    target.tvMyInteractionName = finder.castView(view, R.id.tv_my_interaction_name, "field 'tvMyInteractionName'");
  }

  @Override public void unbind(T target) {
    target.imgMyInteractionIcon = null;
    target.viewNewData = null;
    target.tvMyInteractionName = null;
  }
}
