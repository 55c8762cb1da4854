/*
 * Connects CommentActivity to its layout. bind finds each required view in source and casts it
 * into the matching target field. For the back and comment buttons it also installs a debouncing
 * click listener that forwards to target.onClick. unbind clears the same three fields so the
 * activity stops holding the views.
 */
package com.galvovex.reader.comment.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.reader.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source,R.id.content_init_progressbar,"field \'contentInitProgressbar\'");
    target.contentInitProgressbar = finder.castView(view,R.id.content_init_progressbar,"field \'contentInitProgressbar\'");
    view = finder.findRequiredView(source,R.id.img_back,"field \'imgBack\' and method \'onClick\'");
    target.imgBack = finder.castView(view,R.id.img_back,"field \'imgBack\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source,R.id.img_btn_comment,"field \'imgBtnComment\' and method \'onClick\'");
    target.imgBtnComment = finder.castView(view,R.id.img_btn_comment,"field \'imgBtnComment\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.contentInitProgressbar = null;
    target.imgBack = null;
    target.imgBtnComment = null;
  }
}
