/*
 * Copies the seven views of one followed-question row into a QuestionMyFollowFragment
 * QuestionViewHolder, and clears them on unbind. ButterKnife.bind in the holder's constructor
 * finds this class by name. Each findRequiredView throws if its id is missing, and castView casts
 * the view to the field's type.
 */
package com.galvovex.product.question.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class QuestionMyFollowFragment$MyQuestionAdapter$QuestionViewHolder$$ViewBinder<T extends QuestionMyFollowFragment.MyQuestionAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // follow_btn is a FollowButton, so this cast differs from the TextView casts that follow.
        view = finder.findRequiredView(source, R.id.question_follow_btn, "field 'follow_btn'");
        target.follow_btn = finder.castView(view, R.id.question_follow_btn, "field 'follow_btn'");
        view = finder.findRequiredView(source, R.id.question_status, "field 'status'");
        target.status = finder.castView(view, R.id.question_status, "field 'status'");
        view = finder.findRequiredView(source, R.id.question_tag, "field 'tag'");
        target.tag = finder.castView(view, R.id.question_tag, "field 'tag'");
        // The field is spelled titile while the id is question_title; the description keeps the
        // field's spelling, so errors name the real field.
        view = finder.findRequiredView(source, R.id.question_title, "field 'titile'");
        target.titile = finder.castView(view, R.id.question_title, "field 'titile'");
        view = finder.findRequiredView(source, R.id.question_follow_count, "field 'follow_count'");
        target.follow_count = finder.castView(view, R.id.question_follow_count, "field 'follow_count'");
        view = finder.findRequiredView(source, R.id.question_question_count, "field 'question_count'");
        target.question_count = finder.castView(view, R.id.question_question_count, "field 'question_count'");
        view = finder.findRequiredView(source, R.id.question_user, "field 'userName'");
        target.userName = finder.castView(view, R.id.question_user, "field 'userName'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the seven fields that bind assigns.
        target.follow_btn = null;
        target.status = null;
        target.tag = null;
        target.titile = null;
        target.follow_count = null;
        target.question_count = null;
        target.userName = null;
    }
}
