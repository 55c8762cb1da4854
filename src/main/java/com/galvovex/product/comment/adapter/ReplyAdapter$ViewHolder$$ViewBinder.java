/*
 * Connects a ReplyAdapter.ViewHolder to the views of one reply row, in the same way as the header
 * binder but with eleven fields: the ten comment views both rows share plus new_divider. It has
 * none of the article, reply, back-link or image-grid views.
 */
package com.galvovex.product.comment.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ReplyAdapter$ViewHolder$$ViewBinder<T extends ReplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the reply layout with a compatible type, or findRequiredView or castView
   * fails and names the quoted field at the moment the holder is built.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newcomment_user_photo, "field 'userPhoto'");
    target.userPhoto = finder.castView(view, R.id.newcomment_user_photo, "field 'userPhoto'");
    view = finder.findRequiredView(source, R.id.text_newcomment_author, "field 'userName'");
    target.userName = finder.castView(view, R.id.text_newcomment_author, "field 'userName'");
    view = finder.findRequiredView(source, R.id.text_newcomment_time, "field 'time'");
    target.time = finder.castView(view, R.id.text_newcomment_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.newcomment_great_count, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.newcomment_great_count, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.comment_prise_fl, "field 'priseBtn'");
    target.priseBtn = finder.castView(view, R.id.comment_prise_fl, "field 'priseBtn'");
    view = finder.findRequiredView(source, R.id.newcomment_great_image, "field 'greatView'");
    target.greatView = finder.castView(view, R.id.newcomment_great_image, "field 'greatView'");
    view = finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'greatCancleView'");
    target.greatCancleView = finder.castView(view, R.id.newcomment_great_cancle_image, "field 'greatCancleView'");
    view = finder.findRequiredView(source, R.id.text_newcomment_content, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.text_newcomment_content, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.dianzan_tv, "field 'newDianzan'");
    target.newDianzan = finder.castView(view, R.id.dianzan_tv, "field 'newDianzan'");
    // new_divider and jubaoBtn are plain View fields, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.new_divider, "field 'new_divider'");
    target.new_divider = view;
    view = finder.findRequiredView(source, R.id.more_jubao, "field 'jubaoBtn'");
    target.jubaoBtn = view;
  }

  /**
   * Clears exactly the eleven fields bind assigned, so the holder no longer references the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.userPhoto = null;
    target.userName = null;
    target.time = null;
    target.commentTime = null;
    target.priseBtn = null;
    target.greatView = null;
    target.greatCancleView = null;
    target.commentContent = null;
    target.newDianzan = null;
    target.new_divider = null;
    target.jubaoBtn = null;
  }
}
