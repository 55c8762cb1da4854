/*
 * Fills the three fields of a drawer list row holder from one row view, and clears them again in
 * unbind. The ViewHolder constructor calls bind. All three ids are required, so a row layout that
 * lacks any of them fails at bind.
 */
package com.galvovex.reader.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

public class NavigationDrawerFragment$ViewHolder$$ViewBinder<T extends com.galvovex.reader.home.ui.NavigationDrawerFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.leftItem = finder.castView(finder.findRequiredView(source, R.id.left_item, "field 'leftItem'"), R.id.left_item, "field 'leftItem'");
    target.leftMyCommentIcon = finder.castView(finder.findRequiredView(source, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'"), R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
    // leftShowData is declared as a plain View, so the found view is stored without going through
    // castView.
    view = (View) finder.findRequiredView(source, R.id.left_show_data, "field 'leftShowData'");
    target.leftShowData = view;
  }

  @Override public void unbind(T target) {
    target.leftItem = null;
    target.leftMyCommentIcon = null;
    target.leftShowData = null;
  }
}
