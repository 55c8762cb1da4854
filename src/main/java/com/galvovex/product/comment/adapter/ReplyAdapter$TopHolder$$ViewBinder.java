/*
 * Connects a ReplyAdapter.TopHolder to the views of the comment header row. bind looks up each of
 * sixteen ids under the row view through the finder and stores the result in the matching holder
 * field, and unbind sets those same fields back to null. ButterKnife.bind in the holder's
 * constructor runs bind, so every field is filled before getView first reads the holder.
 */
package com.galvovex.product.comment.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ReplyAdapter$TopHolder$$ViewBinder<T extends ReplyAdapter.TopHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails, naming the quoted field, when the id is
   * absent from the row. castView fails when the view is not of the field's declared type. Either
   * way a layout change shows up as soon as the holder is built, not later as a null field.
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
    // jubaoBtn is declared as a plain View, so the found view is stored without a cast;
    // backToArticle further down is handled the same way.
    view = finder.findRequiredView(source, R.id.more_jubao, "field 'jubaoBtn'");
    target.jubaoBtn = view;
    view = finder.findRequiredView(source, R.id.text_reply, "field 'text_reply'");
    target.text_reply = finder.castView(view, R.id.text_reply, "field 'text_reply'");
    view = finder.findRequiredView(source, R.id.news_content_img, "field 'newsImg'");
    target.newsImg = finder.castView(view, R.id.news_content_img, "field 'newsImg'");
    view = finder.findRequiredView(source, R.id.news_content_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.news_content_title, "field 'newsTitle'");
    view = finder.findRequiredView(source, R.id.back_to_article, "field 'backToArticle'");
    target.backToArticle = view;
    view = finder.findRequiredView(source, R.id.comment_img_grid, "field 'imgGrid'");
    target.imgGrid = finder.castView(view, R.id.comment_img_grid, "field 'imgGrid'");
    view = finder.findRequiredView(source, R.id.tv_CommentInfo_Good, "field 'tv_CommentInfo_Good'");
    target.tv_CommentInfo_Good = finder.castView(view, R.id.tv_CommentInfo_Good, "field 'tv_CommentInfo_Good'");
  }

  /**
   * Drops the holder's references to the row's views; any field added to bind needs a matching
   * null assignment here.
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
    target.jubaoBtn = null;
    target.text_reply = null;
    target.newsImg = null;
    target.newsTitle = null;
    target.backToArticle = null;
    target.imgGrid = null;
    target.tv_CommentInfo_Good = null;
  }
}
