package k6;

/**
 * The live screen's collect button as its collect loader sees it.
 */
public interface LivingActionView {
    /** Whether the live broadcast is collected. */
    default void onStateChanged(boolean result) {
    }

    /** The server's reply to a collect or cancel request. */
    default void onCollectResult(String data) {
    }

    /** A request is under way: the buttons are not clickable. */
    default void disableCollectButtons() {
    }

    default void hideCollectLayout(boolean type) {
    }
}
