package collect;

/**
 * The view of a screen that collects its article: the state read from the server and the reply
 * to a collect or cancel request.
 */
public interface CollectView {
    default void setCollected(boolean isCollected) {
        setCollectState(isCollected);
    }

    /** The same state under the video screens' name. */
    default void setCollectState(boolean isCollected) {
    }

    /** A collect or cancel request has been sent. */
    default void onCollectLoading() {
    }

    default void onCollectResult(String data) {
    }
}
