/*
 * Binds the three text views of a MyQuestionTalkHolder row to its fields, and clears those fields
 * again. bind finds each view by ID in the source and casts it to TypefaceTextViewInCircle. The
 * field name passed to findRequiredView and castView is the text reported when a view is missing
 * or has the wrong type.
 */
package com.galvovex.product.question.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

public class MyQuestionTalkFragment$MyTalkAdapter$MyQuestionTalkHolder$$ViewBinder<T extends MyQuestionTalkFragment.MyTalkAdapter.MyQuestionTalkHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mMyQuestionTitle = (TypefaceTextViewInCircle) finder
                .castView((View) finder.findRequiredView(source,
                        R.id.my_question_common_item_title, "field 'mMyQuestionTitle'"),
                        R.id.my_question_common_item_title, "field 'mMyQuestionTitle'");
        target.mMyQuestionTime = (TypefaceTextViewInCircle) finder
                .castView((View) finder.findRequiredView(source,
                        R.id.my_question_common_item_time, "field 'mMyQuestionTime'"),
                        R.id.my_question_common_item_time, "field 'mMyQuestionTime'");
        target.mMyQuestionStatus = (TypefaceTextViewInCircle) finder
                .castView((View) finder.findRequiredView(source,
                        R.id.my_question_common_item_status, "field 'mMyQuestionStatus'"),
                        R.id.my_question_common_item_status, "field 'mMyQuestionStatus'");
    }

    /**
     * Only the field references are cleared. The holder's setText calls would throw until bind
     * runs again for this target.
     */
    @Override
    public void unbind(T target) {
        target.mMyQuestionTitle = null;
        target.mMyQuestionTime = null;
        target.mMyQuestionStatus = null;
    }
}
