/*
 * Binds the single layoutGallery field of SubAdapter.ViewHolderRecSub to the view with id
 * ll_gallery in source, and unbind sets it back to null.
 */
package com.galvovex.reader.subscribe.adapter;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

public class SubAdapter$ViewHolderRecSub$$ViewBinder<T extends SubAdapter.ViewHolderRecSub> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.layoutGallery = finder.castView(finder.findRequiredView(source, R.id.ll_gallery, "field 'layoutGallery'"), R.id.ll_gallery, "field 'layoutGallery'");
  }

  @Override public void unbind(T target) {
    target.layoutGallery = null;
  }
}
