package detailview;

import java.util.HashMap;

/**
 * Results of the article screen's actions: collecting, the collected state, comments sent, and
 * whether another submission may start.
 */
public interface DetailDataCallback {
    default void onCollectStart() {
    }

    /** The server's reply to a collect or cancel request. */
    default void onCollectResult(String result) {
    }

    default void onFavoriteState(boolean isCollected) {
    }

    default void onFollowAuthorResult(HashMap<String, String> resultMap) {
    }

    /** A submission is under way: no other may start. */
    default void lockSubmit() {
    }

    /** Submitting is not possible. */
    default void disableSubmit() {
    }
}
