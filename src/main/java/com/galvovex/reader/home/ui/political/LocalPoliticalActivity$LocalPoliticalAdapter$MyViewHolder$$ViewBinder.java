/*
 * Fills a grid cell holder's image and title fields from the inflated cell view that the holder's
 * constructor passes to ButterKnife.bind. Both lookups are required, so a cell layout without
 * either id fails at bind time and the message names the field. unbind sets both fields back to
 * null.
 */
package com.galvovex.reader.home.ui.political;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.reader.widget.TypefaceTextViewInCircle;

public class LocalPoliticalActivity$LocalPoliticalAdapter$MyViewHolder$$ViewBinder<T extends com.galvovex.reader.home.ui.political.LocalPoliticalActivity.LocalPoliticalAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_political_griditem_image, "field 'homePoliticalGriditemImage'");
    target.homePoliticalGriditemImage = finder.castView(view, R.id.home_political_griditem_image, "field 'homePoliticalGriditemImage'");
    view = finder.findRequiredView(source, R.id.home_political_griditem_title, "field 'homePoliticalGriditemTitle'");
    target.homePoliticalGriditemTitle = finder.castView(view, R.id.home_political_griditem_title, "field 'homePoliticalGriditemTitle'");
  }

  @Override public void unbind(T target) {
    target.homePoliticalGriditemImage = null;
    target.homePoliticalGriditemTitle = null;
  }
}
