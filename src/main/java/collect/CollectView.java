package collect;

/**
 * The view of a screen that collects its article: the state read from the server and the reply
 * to a collect or cancel request.
 */
public interface CollectView {
    default void setCollected(boolean isCollected) {
    }

    default void onCollectResult(String data) {
    }
}
