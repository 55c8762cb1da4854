/*
 * Copies the views of one "my ask" list row into the fields of a MyAskAdapter.ViewHolder, and
 * clears them again. ButterKnife.bind, called from the ViewHolder constructor, finds this class by
 * the target's class name followed by "$$ViewBinder" and calls bind with the row view as source.
 * unbind nulls the same twelve fields that bind sets. Each lookup pairs findRequiredView with
 * castView for the same id and description.
 */
package com.galvovex.product.question.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class QuestionMyAskFragment$MyAskAdapter$ViewHolder$$ViewBinder<T extends QuestionMyAskFragment.MyAskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent under source and names the field from the
        // description string, so a layout that lacks any of these ids fails at bind time rather
        // than later through a null field.
        view = finder.findRequiredView(source, R.id.my_question_common_item_title, "field 'mMyQuestionTitle'");
        // castView casts the found view to the field's declared type, here TextView; a view of
        // another type under this id fails with the same description.
        target.mMyQuestionTitle = finder.castView(view, R.id.my_question_common_item_title, "field 'mMyQuestionTitle'");
        view = finder.findRequiredView(source, R.id.my_question_common_item_ask_text, "field 'mMyQuestionAskText'");
        target.mMyQuestionAskText = finder.castView(view, R.id.my_question_common_item_ask_text, "field 'mMyQuestionAskText'");
        // This field is a VoicePlayerImageView, so the cast target differs from the TextView
        // fields around it.
        view = finder.findRequiredView(source, R.id.my_question_common_item_ask_voice, "field 'mMyQuestionAskVoice'");
        target.mMyQuestionAskVoice = finder.castView(view, R.id.my_question_common_item_ask_voice, "field 'mMyQuestionAskVoice'");
        view = finder.findRequiredView(source, R.id.my_question_common_item_ask_duration, "field 'mMyQuestionAskDuration'");
        target.mMyQuestionAskDuration = finder.castView(view, R.id.my_question_common_item_ask_duration, "field 'mMyQuestionAskDuration'");
        view = finder.findRequiredView(source, R.id.my_question_common_item_ask_voice_layout, "field 'mMyQuestionAskVoiceLayout'");
        target.mMyQuestionAskVoiceLayout = finder.castView(view, R.id.my_question_common_item_ask_voice_layout, "field 'mMyQuestionAskVoiceLayout'");
        view = finder.findRequiredView(source, R.id.my_question_common_item_answer_duration, "field 'mMyQuestionAnswerDuration'");
        target.mMyQuestionAnswerDuration = finder.castView(view, R.id.my_question_common_item_answer_duration, "field 'mMyQuestionAnswerDuration'");
        view = finder.findRequiredView(source, R.id.my_question_common_item_answer_voice, "field 'mMyQuestionAnswerVoice'");
        target.mMyQuestionAnswerVoice = finder.castView(view, R.id.my_question_common_item_answer_voice, "field 'mMyQuestionAnswerVoice'");
        view = finder.findRequiredView(source, R.id.my_question_common_item_answer_voice_layout, "field 'mMyQuestionAnswerVoiceLayout'");
        target.mMyQuestionAnswerVoiceLayout = finder.castView(view, R.id.my_question_common_item_answer_voice_layout, "field 'mMyQuestionAnswerVoiceLayout'");
        view = finder.findRequiredView(source, R.id.my_question_common_item_answer_text, "field 'mMyQuestionAnswerText'");
        target.mMyQuestionAnswerText = finder.castView(view, R.id.my_question_common_item_answer_text, "field 'mMyQuestionAnswerText'");
        view = finder.findRequiredView(source, R.id.my_question_common_item_time, "field 'mMyQuestionTime'");
        target.mMyQuestionTime = finder.castView(view, R.id.my_question_common_item_time, "field 'mMyQuestionTime'");
        view = finder.findRequiredView(source, R.id.my_question_common_item_status, "field 'mMyQuestionStatus'");
        target.mMyQuestionStatus = finder.castView(view, R.id.my_question_common_item_status, "field 'mMyQuestionStatus'");
        // mFirstHoldLine is declared as a plain View, so the found view is assigned directly
        // without castView.
        view = finder.findRequiredView(source, R.id.first_hold_line, "field 'mFirstHoldLine'");
        target.mFirstHoldLine = view;
    }

    @Override
    public void unbind(T target) {
        // The fields cleared here are the same set that bind fills, so after unbinding the holder
        // no longer points at the row's views.
        target.mMyQuestionTitle = null;
        target.mMyQuestionAskText = null;
        target.mMyQuestionAskVoice = null;
        target.mMyQuestionAskDuration = null;
        target.mMyQuestionAskVoiceLayout = null;
        target.mMyQuestionAnswerDuration = null;
        target.mMyQuestionAnswerVoice = null;
        target.mMyQuestionAnswerVoiceLayout = null;
        target.mMyQuestionAnswerText = null;
        target.mMyQuestionTime = null;
        target.mMyQuestionStatus = null;
        target.mFirstHoldLine = null;
    }
}
