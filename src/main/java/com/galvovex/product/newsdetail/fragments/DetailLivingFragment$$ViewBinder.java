/*
 * Connects DetailLivingFragment to its layout: bind looks up the live list, the empty-state text
 * and the new-data button by id and stores them in the fragment's fields, then sends button clicks
 * to the fragment's onClick through a debouncing listener. unbind sets the same three fields back
 * to null, which the fragment's null check on its list relies on.
 */
package com.galvovex.product.newsdetail.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class DetailLivingFragment$$ViewBinder<T extends com.galvovex.product.newsdetail.fragments.DetailLivingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.see_detail_living_list, "field 'seeDetailLivingList'");
    target.seeDetailLivingList = finder.castView(view, R.id.see_detail_living_list, "field 'seeDetailLivingList'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    // findRequiredView fails when the id is absent from the layout; the button is kept as a plain
    // View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.newdata_btn, "field 'newdataBtn' and method 'onClick'");
    target.newdataBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.seeDetailLivingList = null;
    target.empty = null;
    target.newdataBtn = null;
  }
}
