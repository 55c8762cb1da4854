/*
 * Fills and clears the six view fields of a read-record row holder for ButterKnife. bind looks up
 * each field by its layout id and casts it to the field's type. unbind sets the same fields back
 * to null so the holder stops referencing the row's views.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MyReadRecordListFragment$ReadRecordAdapter$ViewHolder$$ViewBinder<T extends MyReadRecordListFragment.ReadRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout missing any of the six ids fails here with the
   * quoted field name rather than leaving a null field. The spacer view is stored as a plain View
   * without a cast.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_item_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.news_item_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.publish_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.publish_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.source, "field 'source'");
    target.source = finder.castView(view, R.id.source, "field 'source'");
    view = finder.findRequiredView(source, R.id.news_item_image, "field 'image'");
    target.image = finder.castView(view, R.id.news_item_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.news_item_image_title_space, "field 'news_item_image_title_space'");
    target.news_item_image_title_space = view;
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.timeView = null;
    target.source = null;
    target.image = null;
    target.news_item_image_title_space = null;
    target.ivPlay = null;
  }
}
