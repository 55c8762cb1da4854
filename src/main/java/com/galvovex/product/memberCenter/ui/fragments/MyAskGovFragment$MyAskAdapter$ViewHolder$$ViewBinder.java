/*
 * Binds the four TextViews of a MyAskAdapter row holder from a row view, and clears them again.
 * bind looks up each id with findRequiredView, which reports the quoted field description if the
 * id is missing, then casts the view into the holder field. unbind nulls the same four fields so
 * the holder no longer references the views.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MyAskGovFragment$MyAskAdapter$ViewHolder$$ViewBinder<T extends MyAskGovFragment.MyAskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ask_adapter_item_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.ask_adapter_item_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.ask_adapter_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.ask_adapter_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.ask_adapter_flag, "field 'mIsOpenView'");
    target.mIsOpenView = finder.castView(view, R.id.ask_adapter_flag, "field 'mIsOpenView'");
    // statusLine is bound to the collect_adapter_flag id, not an ask_adapter id.
    view = finder.findRequiredView(source, R.id.collect_adapter_flag, "field 'statusLine'");
    target.statusLine = finder.castView(view, R.id.collect_adapter_flag, "field 'statusLine'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mTime = null;
    target.mIsOpenView = null;
    target.statusLine = null;
  }
}
