/*
 * Binds the question-list fragment's empty-state text, list and progress bar from the inflated
 * layout, and clears the same fields in unbind. Each lookup goes through findRequiredView, which
 * carries the quoted field name for its error, and then a cast to the field's type.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MyQuestionListFragment$$ViewBinder<T extends MyQuestionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tvMycommentNo = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_mycomment_no, "field 'tvMycommentNo'"), R.id.tv_mycomment_no, "field 'tvMycommentNo'");
    // The question list uses the comment list's view id, because this fragment inflates the same
    // member-center layout.
    target.lvMemberCenterMyQuestion = finder.<ListViewOfNews>castView((View) finder.findRequiredView(source, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMyQuestion'"), R.id.lv_member_center_mycomment, "field 'lvMemberCenterMyQuestion'");
    target.contentInitProgressbar = finder.<MaterialProgressBar>castView((View) finder.findRequiredView(source, com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'"), com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  @Override public void unbind(T target) {
    target.tvMycommentNo = null;
    target.lvMemberCenterMyQuestion = null;
    target.contentInitProgressbar = null;
  }
}
