/*
 * Binds the layoutGallery field of SubAdapter.ViewHolderSubColumn to the ll_gallery view in
 * source, the same id the RecSub holder uses, and unbind clears it.
 */
package com.galvovex.reader.subscribe.adapter;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

public class SubAdapter$ViewHolderSubColumn$$ViewBinder<T extends SubAdapter.ViewHolderSubColumn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.layoutGallery = finder.castView(finder.findRequiredView(source, R.id.ll_gallery, "field 'layoutGallery'"), R.id.ll_gallery, "field 'layoutGallery'");
  }

  @Override public void unbind(T target) {
    target.layoutGallery = null;
  }
}
