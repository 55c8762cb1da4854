package contract;

/**
 * The view of a web page that can be collected: the state read from the server, the reply to a
 * collect or cancel request, and a request to ask again.
 */
public interface FavoriteView {
    /** Whether the page is collected. */
    default void onFavoriteStateLoaded(boolean result) {
    }

    /** The server's reply to a collect or cancel request. */
    default void onFavoriteResult(String result) {
    }

    /** The last request failed and may be repeated. */
    default void onRepeatFavoriteRequest() {
    }
}
