/*
 * Connects the views of the ask-a-question bottom sheet to the fields of an AskBarBaseActivity
 * ViewHolder and clears them again. bind looks up each view by id in the source layout and casts
 * it to the field's declared type. It gives the three header views click listeners that forward to
 * the holder's onClick. unbind drops the same fields. The holder's constructor reaches bind
 * through ButterKnife.bind, so the fields are filled before that constructor returns.
 */
package com.galvovex.reader.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.reader.R;

public class AskBarBaseActivity$ViewHolder$$ViewBinder<T extends AskBarBaseActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, so if the layout lacks any of these ids, binding
     * stops with an exception that quotes the field description string.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.bottomSheetDialogLayoutAskbarQuestion = finder.castView((View) finder.findRequiredView(source, R.id.bottom_sheet_dialog_layout_askbar_question, "field 'bottomSheetDialogLayoutAskbarQuestion'"), R.id.bottom_sheet_dialog_layout_askbar_question, "field 'bottomSheetDialogLayoutAskbarQuestion'");
        target.tvAskbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_title, "field 'tvAskbarTitle'"), R.id.tv_askbar_title, "field 'tvAskbarTitle'");
        View view;
        // Each of the three header views is both stored in a field and given a click listener, so
        // the view is looked up once into a local and reused for both steps.
        view = (View) finder.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
        target.commentBtnLeft = finder.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                // All three ids route to the same holder method, which tells them apart by view
                // id.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
        target.commentTitleText = finder.castView(view, R.id.comment_title_text, "field 'commentTitleText'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
        target.commentBtnRight = finder.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
        // The remaining views get fields only and no listener. Taps on them reach no handler here.
        target.CommentHeader = finder.castView((View) finder.findRequiredView(source, R.id.CommentHeader, "field 'CommentHeader'"), R.id.CommentHeader, "field 'CommentHeader'");
        target.setCommentTextview = finder.castView((View) finder.findRequiredView(source, R.id.set_comment_textview, "field 'setCommentTextview'"), R.id.set_comment_textview, "field 'setCommentTextview'");
        target.setCommentEdittext = finder.castView((View) finder.findRequiredView(source, R.id.set_comment_edittext, "field 'setCommentEdittext'"), R.id.set_comment_edittext, "field 'setCommentEdittext'");
        target.linearCommentTextview = finder.castView((View) finder.findRequiredView(source, R.id.linear_comment_textview, "field 'linearCommentTextview'"), R.id.linear_comment_textview, "field 'linearCommentTextview'");
        target.commentBottom = finder.castView((View) finder.findRequiredView(source, R.id.comment_bottom, "field 'commentBottom'"), R.id.comment_bottom, "field 'commentBottom'");
        target.editAskbarQuestionContent = finder.castView((View) finder.findRequiredView(source, R.id.edit_askbar_question_content, "field 'editAskbarQuestionContent'"), R.id.edit_askbar_question_content, "field 'editAskbarQuestionContent'");
    }

    /**
     * Sets every field that bind filled back to null, so the holder no longer holds references to
     * the inflated views.
     */
    @Override public void unbind(T target) {
        target.bottomSheetDialogLayoutAskbarQuestion = null;
        target.tvAskbarTitle = null;
        target.commentBtnLeft = null;
        target.commentTitleText = null;
        target.commentBtnRight = null;
        target.CommentHeader = null;
        target.setCommentTextview = null;
        target.setCommentEdittext = null;
        target.linearCommentTextview = null;
        target.commentBottom = null;
        target.editAskbarQuestionContent = null;
    }
}
