/*
 * Fills a ViewHolder for a recommendation cell: bind finds the image, title and picture-count
 * views by id in the cell, failing on any id the layout lacks, and casts them into the holder's
 * fields. unbind sets those three fields back to null.
 */
package com.galvovex.product.newsdetail.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ImageRecommendViewerFragment$ReCommendAtlasAdapter$ViewHolder$$ViewBinder<T extends com.galvovex.product.newsdetail.fragments.ImageRecommendViewerFragment.ReCommendAtlasAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_special_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.custom_special_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.custom_special_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.custom_special_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.image_count, "field 'countView'");
    target.countView = finder.castView(view, R.id.image_count, "field 'countView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleView = null;
    target.countView = null;
  }
}
