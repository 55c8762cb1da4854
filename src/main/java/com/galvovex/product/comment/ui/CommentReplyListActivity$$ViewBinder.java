package com.galvovex.product.comment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

/**
 * Binds four views; findRequiredView fails when any of them is missing. R here is
 * com.galvovex.reader.R, so the other three ids are qualified with com.galvovex.product.R. backBtn
 * is a plain View and needs no cast.
 */
public class CommentReplyListActivity$$ViewBinder<T extends CommentReplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, com.galvovex.product.R.id.comment_back, "field 'backBtn'");
    target.backBtn = view;
    view = finder.findRequiredView(source, com.galvovex.product.R.id.reply_list, "field 'replyList'");
    target.replyList = finder.castView(view, com.galvovex.product.R.id.reply_list, "field 'replyList'");
    view = finder.findRequiredView(source, com.galvovex.product.R.id.comment_layout, "field 'comment_layout'");
    target.comment_layout = finder.castView(view, com.galvovex.product.R.id.comment_layout, "field 'comment_layout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound view leaves the activity holding no view references after unbinding.
    target.contentInitProgressbar = null;
    target.backBtn = null;
    target.replyList = null;
    target.comment_layout = null;
  }
}
