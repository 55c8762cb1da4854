package collectview;

import java.util.HashMap;

/**
 * Following the article's author: the state read from the server and its changes.
 */
public interface CollectCallback {
    /** The server's reply on whether the reader follows the author. */
    default void onSubAuthorStatus(HashMap<String, String> resultMap) {
    }

    /** The reader now follows (true) or no longer follows (false) the author. */
    default void onSubAuthorChanged(Boolean isSubAuthor) {
    }

    /** A follow request failed: the button returns to its former state. */
    default void resetSubAuthor() {
    }
}
