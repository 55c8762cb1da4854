/*
 * Binds FeedBackActivity's back image, feedback text box, character counter and commit button from
 * the layout. Clicks on the back image and the commit button go to the activity's onClick, which
 * tells them apart by view id. unbind nulls all four fields.
 */
package com.galvovex.reader.memberCenter.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.reader.R;
import com.galvovex.reader.widget.TypefaceEditText;
import com.galvovex.reader.widget.TypefaceTextView;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack' and method 'onClick'");
    target.imgLeftNavagationBack = finder.castView(view, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'");
    // Both clickable views use the same debounced forwarding to onClick, so rapid repeat taps on
    // either are collapsed into one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text box and counter get no listener here, because FeedBackActivity attaches its own
    // text watcher.
    view = finder.findRequiredView(source, R.id.edt_feedback_content, "field 'edtFeedbackContent'");
    target.edtFeedbackContent = finder.castView(view, R.id.edt_feedback_content, "field 'edtFeedbackContent'");
    view = finder.findRequiredView(source, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
    target.tvFeedbackWordnum = finder.castView(view, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
    view = finder.findRequiredView(source, R.id.btn_feedback_commit, "field 'btnFeedbackCommit' and method 'onClick'");
    target.btnFeedbackCommit = finder.castView(view, R.id.btn_feedback_commit, "field 'btnFeedbackCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgLeftNavagationBack = null;
    target.edtFeedbackContent = null;
    target.tvFeedbackWordnum = null;
    target.btnFeedbackCommit = null;
  }
}
