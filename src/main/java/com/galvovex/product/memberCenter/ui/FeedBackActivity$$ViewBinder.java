/*
 * Puts the feedback screen's views into the activity's fields once its layout is inflated, and
 * clears those fields again on unbind. bind looks up each required view by resource id through the
 * finder, casts it to the field's type and assigns it. unbind nulls the same six fields, so it
 * belongs after bind once the views are no longer needed.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.lib_framework.views.TypefaceEditText;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails during bind if the layout lacks this id, and the description
        // string names the field in that error.
        view = finder.findRequiredView(source, R.id.feedback_view, "field 'feedback_view'");
        target.feedback_view = (LinearLayout) finder.castView(view, R.id.feedback_view, "field 'feedback_view'");
        view = finder.findRequiredView(source, R.id.edt_feedback_content, "field 'edtFeedbackContent'");
        target.edtFeedbackContent = (TypefaceEditText) finder.castView(view, R.id.edt_feedback_content, "field 'edtFeedbackContent'");
        view = finder.findRequiredView(source, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
        target.tvFeedbackWordnum = (TextView) finder.castView(view, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
        view = finder.findRequiredView(source, R.id.feedback_grideview_images, "field 'grideviewImages'");
        target.grideviewImages = (MyGridView) finder.castView(view, R.id.feedback_grideview_images, "field 'grideviewImages'");
        // The submit view is bound as a field and is also the click source: the debouncing
        // listener passes each click to target.onClick, which checks the view id against
        // title_submit.
        view = finder.findRequiredView(source, R.id.title_submit, "field 'btnFeedbackCommit' and method 'onClick'");
        target.btnFeedbackCommit = (TextView) finder.castView(view, R.id.title_submit, "field 'btnFeedbackCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.feedback_phone_email, "field 'phoneAndEmail'");
        target.phoneAndEmail = (TextView) finder.castView(view, R.id.feedback_phone_email, "field 'phoneAndEmail'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled here; the click listener set in bind stays on the view.
        target.feedback_view = null;
        target.edtFeedbackContent = null;
        target.tvFeedbackWordnum = null;
        target.grideviewImages = null;
        target.btnFeedbackCommit = null;
        target.phoneAndEmail = null;
    }
}
