/*
 * Binds a BaoliaoAdapter1.ReplyBaoliaoViewHolder by first running the parent binder for the six
 * shared views and then finding the four reply views: reply text, reply time, default icon and
 * default name. unbind mirrors this order, letting the parent clear the shared fields before it
 * nulls the four reply fields. Every lookup is required, so a reply row layout missing any of the
 * ten ids makes bind fail.
 */
package com.galvovex.product.campaign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class BaoliaoAdapter1$ReplyBaoliaoViewHolder$$ViewBinder<T extends BaoliaoAdapter1.ReplyBaoliaoViewHolder> extends BaoliaoAdapter1$BaoliaoViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.reply_item_title, "field 'replyTitle'");
    target.replyTitle = finder.castView(view, R.id.reply_item_title, "field 'replyTitle'");
    view = finder.findRequiredView(source, R.id.reply_item_time, "field 'replyTime'");
    target.replyTime = finder.castView(view, R.id.reply_item_time, "field 'replyTime'");
    view = finder.findRequiredView(source, R.id.default_icon, "field 'defaultIcon'");
    target.defaultIcon = finder.castView(view, R.id.default_icon, "field 'defaultIcon'");
    view = finder.findRequiredView(source, R.id.default_name, "field 'defaultName'");
    target.defaultName = finder.castView(view, R.id.default_name, "field 'defaultName'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.replyTitle = null;
    target.replyTime = null;
    target.defaultIcon = null;
    target.defaultName = null;
  }
}
