/*
 * Looks up the required rlMyReward view and casts it into MyRewardActivity's RecyclerView field,
 * failing with the field name if the layout lacks that id. unbind clears the field to null.
 */
package com.galvovex.product.pay.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MyRewardActivity$$ViewBinder<T extends MyRewardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlMyReward, "field 'rlMyReward'");
    target.rlMyReward = finder.castView(view, R.id.rlMyReward, "field 'rlMyReward'");
  }

  @Override public void unbind(T target) {
    target.rlMyReward = null;
  }
}
