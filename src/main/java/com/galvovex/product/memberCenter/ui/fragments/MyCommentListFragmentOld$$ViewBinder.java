/*
 * Binds the comment-list fragment's three views from the inflated layout and releases them again.
 * bind finds each id with findRequiredView, which carries the quoted field name for its error when
 * the view is absent, then casts the view to the field's type. unbind nulls the same three fields
 * so the fragment no longer holds the views.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MyCommentListFragmentOld$$ViewBinder<T extends MyCommentListFragmentOld> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tvMycommentNo = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_mycomment_no, "field 'tvMycommentNo'"), R.id.tv_mycomment_no, "field 'tvMycommentNo'");
    target.lvMemberCenterMycomment = finder.<ListViewOfNews>castView((View) finder.findRequiredView(source, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMycomment'"), R.id.lv_member_center_mycomment, "field 'lvMemberCenterMycomment'");
    // The progress bar id comes from the reader R class and the other two ids come from the
    // product R class, which matches the fragment's own @Bind annotations.
    target.contentInitProgressbar = finder.<MaterialProgressBar>castView((View) finder.findRequiredView(source, com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'"), com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  @Override public void unbind(T target) {
    target.tvMycommentNo = null;
    target.lvMemberCenterMycomment = null;
    target.contentInitProgressbar = null;
  }
}
