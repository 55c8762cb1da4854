/*
 * Binds CommentListFragment's four view fields (the list, progress bar, no-data text and top bar)
 * by id from source. A required view that is absent makes binding fail with the quoted field
 * description. unbind sets each field back to null, and no click listeners are attached.
 */
package com.galvovex.reader.comment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

public class CommentListFragment$$ViewBinder<T extends CommentListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source,R.id.comment_list,"field \'lvCommentList\'");
    // castView also fails if comment_list is not the field's declared ListViewOfNews type.
    target.lvCommentList = finder.castView(view,R.id.comment_list,"field \'lvCommentList\'");
    view = finder.findRequiredView(source,R.id.content_init_progressbar,"field \'contentInitProgressbar\'");
    target.contentInitProgressbar = finder.castView(view,R.id.content_init_progressbar,"field \'contentInitProgressbar\'");
    view = finder.findRequiredView(source,R.id.tv_no_data,"field \'tvNoData\'");
    target.tvNoData = finder.castView(view,R.id.tv_no_data,"field \'tvNoData\'");
    view = finder.findRequiredView(source,R.id.listview_top,"field \'listview_top\'");
    target.listview_top = finder.castView(view,R.id.listview_top,"field \'listview_top\'");
  }

  @Override public void unbind(T target) {
    target.lvCommentList = null;
    target.contentInitProgressbar = null;
    target.tvNoData = null;
    target.listview_top = null;
  }
}
