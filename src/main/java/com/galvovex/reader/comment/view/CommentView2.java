package com.galvovex.reader.comment.view;

/**
 * A screen that sends comments: told whether a comment was accepted and under which review
 * status (-1 unknown, 1 shown without review).
 */
public interface CommentView2 extends CommentCommitView {
    void showLoading();

    void hideLoading();

    void showNetError();

    void showError(String msg);

    void isCommitCommentSucess(boolean isSucess, int auditStatus);

    @Override
    default void onCommitResult(boolean isSuccess) {
        isCommitCommentSucess(isSuccess, -1);
    }
}
