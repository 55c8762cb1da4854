package views;

import com.galvovex.product.comment.bean.Comment;

import java.util.ArrayList;

/**
 * The view of a comment list: pages of comments as they load, whether more remain (and the
 * cursor of the next page), and failures.
 */
public interface CommentListView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showError(String message) {
        onLoadError(message);
    }

    default void onLoadError(String error) {
    }

    default void onHotCommentsLoaded(ArrayList<Comment> comments) {
    }

    /** A page of comments (CommentModel's pages); shown as showComments unless overridden. */
    default void onNormalCommentsLoaded(ArrayList<Comment> comments) {
        showComments(comments);
    }

    default void onRepliesLoaded(ArrayList<Comment> comments) {
    }

    /** A first page of comments. */
    default void onCommentsLoaded(ArrayList<Comment> comments) {
        showComments(comments);
    }

    default void showComments(ArrayList<Comment> comments) {
    }

    /** A further page of comments. */
    default void onMoreCommentsLoaded(ArrayList<Comment> comments) {
    }

    default void onLoadMoreState(boolean hasMore, String cursor) {
        onLoadStatus(hasMore, cursor);
    }

    default void onLoadStatus(boolean hasMore, String cursor) {
    }
}
