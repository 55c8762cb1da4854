/*
 * Fills LiveCommentListFragment's list, progress bar and no-data text fields from the inflated
 * layout, and empties them again. bind looks up each id in source with findRequiredView and casts
 * it to the field's type. unbind sets the same three fields to null, so the fragment's code has to
 * cope with null views after that.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class LiveCommentListFragment$$ViewBinder<T extends LiveCommentListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.lvCommentList = finder.castView((View) finder.findRequiredView(source, R.id.comment_list, "field 'lvCommentList'"), R.id.comment_list, "field 'lvCommentList'");
        // This id comes from com.galvovex.reader.R, while the other two come from
        // com.galvovex.product.R.
        target.contentInitProgressbar = finder.castView((View) finder.findRequiredView(source, com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'"), com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.nodataTextView = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_data, "field 'nodataTextView'"), R.id.tv_no_data, "field 'nodataTextView'");
    }

    @Override
    public void unbind(T target) {
        target.lvCommentList = null;
        target.contentInitProgressbar = null;
        target.nodataTextView = null;
    }
}
