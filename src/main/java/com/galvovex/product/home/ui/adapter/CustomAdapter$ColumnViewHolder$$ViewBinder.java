/*
 * Fills the five view fields of CustomAdapter.ColumnViewHolder and clears them again. bind looks
 * up each id in source through the Finder, requiring it to be present, and casts the view into the
 * matching target field. unbind sets the same five fields back to null.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class CustomAdapter$ColumnViewHolder$$ViewBinder<T extends CustomAdapter.ColumnViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the field, when the id is missing, so every layout bound
        // this way must contain all five ids.
        view = finder.findRequiredView(source, R.id.video_back_img, "field 'videoBackImg'");
        target.videoBackImg = finder.castView(view, R.id.video_back_img, "field 'videoBackImg'");
        view = finder.findRequiredView(source, R.id.video_play_img, "field 'videoPlayImg'");
        target.videoPlayImg = finder.castView(view, R.id.video_play_img, "field 'videoPlayImg'");
        view = finder.findRequiredView(source, R.id.video_name, "field 'videoName'");
        target.videoName = finder.castView(view, R.id.video_name, "field 'videoName'");
        view = finder.findRequiredView(source, R.id.all_look_item_layout, "field 'allLookItemLayout'");
        target.allLookItemLayout = finder.castView(view, R.id.all_look_item_layout, "field 'allLookItemLayout'");
        view = finder.findRequiredView(source, R.id.show_more, "field 'showMore'");
        target.showMore = finder.castView(view, R.id.show_more, "field 'showMore'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the views once they are unbound.
        target.videoBackImg = null;
        target.videoPlayImg = null;
        target.videoName = null;
        target.allLookItemLayout = null;
        target.showMore = null;
    }
}
