/*
 * ButterKnife binder for BaoliaoAdapter1.BaoliaoViewHolder. bind finds six row views by id,
 * casting the title, time, grid and player to their field types and assigning the two layout
 * containers as plain View, and unbind clears the same six fields. The reply-row binder extends
 * this class and calls it first, so these ids must exist in every layout used by either holder.
 */
package com.galvovex.product.campaign.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.galvovex.product.R;
import com.galvovex.product.widget.MyGridView;

public class BaoliaoAdapter1$BaoliaoViewHolder$$ViewBinder<T extends BaoliaoAdapter1.BaoliaoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on any missing id rather than leaving a field null.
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
  }

  @Override
  public void unbind(T target) {
    target.baoliaoTitle = null;
    target.baoliaoTime = null;
    target.gridView = null;
    target.player = null;
    target.imagesLayout = null;
    target.videoLayout = null;
  }
}
