/*
 * Wires a BaoliaoAdapter.BaoliaoViewHolder to the views of one inflated list row for ButterKnife.
 * bind looks up each id in the source view, casts it to the field's declared type and stores it on
 * the holder, and unbind clears the same eighteen fields so the holder no longer holds the row's
 * views. The holder constructor reaches this class through ButterKnife.bind, so bind runs once for
 * each row that getView inflates new.
 */
package com.galvovex.product.campaign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.ListVideoPlay;
import com.galvovex.product.widget.MyGridView;

public class BaoliaoAdapter$BaoliaoViewHolder$$ViewBinder<T extends BaoliaoAdapter.BaoliaoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the ids of both view sets (the suffix-1 set and the plain set)
    // must exist in the one row layout. A missing id makes findRequiredView fail instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.baoliao_item_title1, "field 'baoliaoTitle1'");
    target.baoliaoTitle1 = finder.castView(view, R.id.baoliao_item_title1, "field 'baoliaoTitle1'");
    view = finder.findRequiredView(source, R.id.baoliao_item_time1, "field 'baoliaoTime1'");
    target.baoliaoTime1 = finder.castView(view, R.id.baoliao_item_time1, "field 'baoliaoTime1'");
    view = finder.findRequiredView(source, R.id.images_gridview1, "field 'gridView1'");
    target.gridView1 = finder.castView(view, R.id.images_gridview1, "field 'gridView1'");
    view = finder.findRequiredView(source, R.id.item_video_view1, "field 'player1'");
    target.player1 = finder.castView(view, R.id.item_video_view1, "field 'player1'");
    // Container fields are declared as plain View, so the found view is assigned directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.images_layout1, "field 'imagesLayout1'");
    target.imagesLayout1 = view;
    view = finder.findRequiredView(source, R.id.video_layout1, "field 'videoLayout1'");
    target.videoLayout1 = view;
    view = finder.findRequiredView(source, R.id.baoliao_item_title, "field 'baoliaoTitle'");
    target.baoliaoTitle = finder.castView(view, R.id.baoliao_item_title, "field 'baoliaoTitle'");
    view = finder.findRequiredView(source, R.id.baoliao_item_time, "field 'baoliaoTime'");
    target.baoliaoTime = finder.castView(view, R.id.baoliao_item_time, "field 'baoliaoTime'");
    view = finder.findRequiredView(source, R.id.images_gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.images_gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.item_video_view, "field 'player'");
    target.player = finder.castView(view, R.id.item_video_view, "field 'player'");
    view = finder.findRequiredView(source, R.id.images_layout, "field 'imagesLayout'");
    target.imagesLayout = view;
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = view;
    // The reply views (reply text, reply time, default icon and default name) are bound for every
    // row, even though the adapter shows them only for replied items.
    view = finder.findRequiredView(source, R.id.reply_item_title, "field 'replyTitle'");
    target.replyTitle = finder.castView(view, R.id.reply_item_title, "field 'replyTitle'");
    view = finder.findRequiredView(source, R.id.reply_item_time, "field 'replyTime'");
    target.replyTime = finder.castView(view, R.id.reply_item_time, "field 'replyTime'");
    view = finder.findRequiredView(source, R.id.default_icon, "field 'defaultIcon'");
    target.defaultIcon = finder.castView(view, R.id.default_icon, "field 'defaultIcon'");
    view = finder.findRequiredView(source, R.id.default_name, "field 'defaultName'");
    target.defaultName = finder.castView(view, R.id.default_name, "field 'defaultName'");
    // These two top-level containers are the ones whose visibility the adapter toggles to choose
    // the replied or unreplied layout for each row.
    view = finder.findRequiredView(source, R.id.baoliao_layout, "field 'baoliaoLayout'");
    target.baoliaoLayout = view;
    view = finder.findRequiredView(source, R.id.replybaoliao_layout, "field 'replybaoliaoLayout'");
    target.replybaoliaoLayout = view;
  }

  /**
   * Nulls every field that bind set, in the same order, so after this call the holder keeps no
   * reference to the row's views.
   */
  @Override
  public void unbind(T target) {
    target.baoliaoTitle1 = null;
    target.baoliaoTime1 = null;
    target.gridView1 = null;
    target.player1 = null;
    target.imagesLayout1 = null;
    target.videoLayout1 = null;
    target.baoliaoTitle = null;
    target.baoliaoTime = null;
    target.gridView = null;
    target.player = null;
    target.imagesLayout = null;
    target.videoLayout = null;
    target.replyTitle = null;
    target.replyTime = null;
    target.defaultIcon = null;
    target.defaultName = null;
    target.baoliaoLayout = null;
    target.replybaoliaoLayout = null;
  }
}
