/*
 * Connects DetailLivingPicFragment's list, empty-state text and loading indicator fields to their
 * views by id, and clears them again. bind looks up each id in the source with findRequiredView,
 * which fails when the id is missing, then casts the view to the field's type. unbind nulls the
 * same three fields so the views can be released.
 */
package com.galvovex.reader.newsdetail.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.product.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class DetailLivingPicFragment$$ViewBinder<T extends DetailLivingPicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.seeDetailLivingList = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.see_detail_living_list, "field 'seeDetailLivingList'"), R.id.see_detail_living_list, "field 'seeDetailLivingList'");
    target.empty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'");
    target.mdProLivingProgressbar = (AVLoadingIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.detail_progressbar, "field 'mdProLivingProgressbar'"), R.id.detail_progressbar, "field 'mdProLivingProgressbar'");
  }

  @Override public void unbind(T target) {
    target.seeDetailLivingList = null;
    target.empty = null;
    target.mdProLivingProgressbar = null;
  }
}
