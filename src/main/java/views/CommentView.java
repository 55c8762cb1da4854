package views;

/**
 * The view of a screen that sends comments: whether the last comment was accepted.
 */
public interface CommentView {
    default void onCommitResult(boolean commitResult) {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }
}
