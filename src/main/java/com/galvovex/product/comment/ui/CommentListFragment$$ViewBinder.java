/*
 * Binds the comment list fragment's three views from the inflated layout. findRequiredView fails
 * on a missing id, and castView casts each view to its field's type. The progress bar id comes
 * from com.galvovex.reader.R and the other two from com.galvovex.product.R.
 */
package com.galvovex.product.comment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class CommentListFragment$$ViewBinder<T extends com.galvovex.product.comment.ui.CommentListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_list, "field 'lvCommentList'");
    target.lvCommentList = finder.castView(view, R.id.comment_list, "field 'lvCommentList'");
    view = finder.findRequiredView(source, com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'nodataTextView'");
    target.nodataTextView = finder.castView(view, R.id.tv_no_data, "field 'nodataTextView'");
  }

  /**
   * Clears the same three fields that bind set, so the fragment keeps no view references after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.lvCommentList = null;
    target.contentInitProgressbar = null;
    target.nodataTextView = null;
  }
}
