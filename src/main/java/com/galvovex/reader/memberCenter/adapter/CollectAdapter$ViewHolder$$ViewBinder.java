/*
 * Binds the two views of a saved-item list row into CollectAdapter.ViewHolder, and clears them
 * again. bind looks up each required view by id in the row and casts it to the field's type.
 * unbind sets both fields back to null.
 */
package com.galvovex.reader.memberCenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.reader.widget.TypefaceTextView;

public class CollectAdapter$ViewHolder$$ViewBinder<T extends CollectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name when the row layout lacks this id, so
        // the layout must contain both views.
        target.imgMycollentItemIcon = finder.castView((View) finder.findRequiredView(source, R.id.img_mycollent_item_icon, "field 'imgMycollentItemIcon'"), R.id.img_mycollent_item_icon, "field 'imgMycollentItemIcon'");
        target.tvMycollentItemTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_mycollent_item_title, "field 'tvMycollentItemTitle'"), R.id.tv_mycollent_item_title, "field 'tvMycollentItemTitle'");
    }

    @Override
    public void unbind(T target) {
        target.imgMycollentItemIcon = null;
        target.tvMycollentItemTitle = null;
    }
}
