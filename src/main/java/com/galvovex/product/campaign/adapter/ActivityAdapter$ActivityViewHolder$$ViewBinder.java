/*
 * Connects the five views of an ActivityAdapter list row to the holder's fields. bind looks up
 * each id in the source view, fails if one is absent, and casts the view to the field's type.
 * unbind sets the same five fields back to null. ButterKnife.bind in the holder's constructor
 * reaches this class by its name.
 */
package com.galvovex.product.campaign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ActivityAdapter$ActivityViewHolder$$ViewBinder<T extends ActivityAdapter.ActivityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout; the quoted field name is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.news_item_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.news_item_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.detail2, "field 'detail2'");
    target.detail2 = finder.castView(view, R.id.detail2, "field 'detail2'");
    view = finder.findRequiredView(source, R.id.detail1, "field 'detail1'");
    target.detail1 = finder.castView(view, R.id.detail1, "field 'detail1'");
    view = finder.findRequiredView(source, R.id.news_item_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.news_item_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.activity_state, "field 'activityState'");
    target.activityState = finder.castView(view, R.id.activity_state, "field 'activityState'");
  }

  @Override public void unbind(T target) {
    // Clearing the references lets the row's views be released while the holder object still
    // exists.
    target.titleView = null;
    target.detail2 = null;
    target.detail1 = null;
    target.imageView = null;
    target.activityState = null;
  }
}
