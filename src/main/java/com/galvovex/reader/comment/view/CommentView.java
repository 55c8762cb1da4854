package com.galvovex.reader.comment.view;

import com.galvovex.reader.comment.bean.NewsComment;

import java.util.List;

/**
 * A screen with a comment list: the hot comments, a page of the other comments, and whether more
 * follow (with the id to continue from).
 */
public interface CommentView {
    void getHotCommentsData(List<NewsComment.ListEntity> hotCommentsData);

    void getNomalCommentsData(List<NewsComment.ListEntity> normalCommentsData);

    void setHasMoretData(boolean hasMore, String lastFileId);

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showError(String msg) {
    }

    default void showNetError() {
    }
}
