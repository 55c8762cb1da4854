/*
 * Looks up each view of a comment row by its resource id and stores it in the matching ViewHolder
 * field, then clears those fields again in unbind. bind must run before any holder field is read.
 * Every lookup is required, so a row layout that lacks one of the ids fails during bind instead of
 * leaving a null field. The description string passed with each id names the target field and is
 * used in the error raised when a lookup or cast fails. unbind sets every field that bind assigned
 * back to null.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

/**
 * The type parameter T lets the same binder serve ViewHolder or any subclass of it.
 */
public class LiveCommentAdapter$ViewHolder$$ViewBinder<T extends LiveCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair of calls first finds the view under source, then casts it to the field's declared
    // type, so a layout that uses the wrong widget type for an id fails at the cast.
    view = finder.findRequiredView(source, R.id.comment_list_item_head, "field 'header'");
    target.header = finder.castView(view, R.id.comment_list_item_head, "field 'header'");
    view = finder.findRequiredView(source, R.id.comment_list_item_original_head, "field 'originalHeader'");
    target.originalHeader = finder.castView(view, R.id.comment_list_item_original_head, "field 'originalHeader'");
    view = finder.findRequiredView(source, R.id.comment_list_item_time_icon, "field 'timeIcon'");
    target.timeIcon = finder.castView(view, R.id.comment_list_item_time_icon, "field 'timeIcon'");
    view = finder.findRequiredView(source, R.id.comment_list_item_name, "field 'name'");
    target.name = finder.castView(view, R.id.comment_list_item_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.comment_list_item_original_name, "field 'originalName'");
    target.originalName = finder.castView(view, R.id.comment_list_item_original_name, "field 'originalName'");
    view = finder.findRequiredView(source, R.id.comment_list_item_comment_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.comment_list_item_comment_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.comment_list_item_original_time, "field 'originalTime'");
    target.originalTime = finder.castView(view, R.id.comment_list_item_original_time, "field 'originalTime'");
    view = finder.findRequiredView(source, R.id.comment_list_item_comment_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.comment_list_item_comment_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.comment_list_item_content, "field 'content'");
    target.content = finder.castView(view, R.id.comment_list_item_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.comment_list_item_original_content, "field 'originalContent'");
    target.originalContent = finder.castView(view, R.id.comment_list_item_original_content, "field 'originalContent'");
    // originalLayout is declared as a plain View, so the found view is assigned directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.comment_list_item_original_layout, "field 'originalLayout'");
    target.originalLayout = view;
    view = finder.findRequiredView(source, R.id.comment_img_grid, "field 'imgGrid'");
    target.imgGrid = finder.castView(view, R.id.comment_img_grid, "field 'imgGrid'");
    view = finder.findRequiredView(source, R.id.comment_original_img_grid, "field 'originalImgGrid'");
    target.originalImgGrid = finder.castView(view, R.id.comment_original_img_grid, "field 'originalImgGrid'");
  }

  /**
   * Dropping the references lets the row's views be released; the holder's fields must not be used
   * again until bind runs.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.originalHeader = null;
    target.timeIcon = null;
    target.name = null;
    target.originalName = null;
    target.timeView = null;
    target.originalTime = null;
    target.dateView = null;
    target.content = null;
    target.originalContent = null;
    target.originalLayout = null;
    target.imgGrid = null;
    target.originalImgGrid = null;
  }
}
