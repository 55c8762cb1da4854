/*
 * Binds the reply list into a ReplyCommentView: bind finds the required view by id and casts it
 * into the target's field, and unbind sets that field back to null so the target no longer holds
 * the view.
 */
package com.galvovex.reader.comment.view;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

public class ReplyCommentView$$ViewBinder<T extends ReplyCommentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_comment_list, "field 'replyCommentList'");
    target.replyCommentList = finder.castView(view, R.id.reply_comment_list, "field 'replyCommentList'");
  }

  @Override public void unbind(T target) {
    target.replyCommentList = null;
  }
}
