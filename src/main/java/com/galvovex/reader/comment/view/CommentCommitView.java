package com.galvovex.reader.comment.view;

/**
 * Told whether a comment sent by CommentCommitPresenter was accepted.
 */
public interface CommentCommitView {
    void onCommitResult(boolean isSuccess);
}
