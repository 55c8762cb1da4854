package callback;

/**
 * A screen of the member presenters (see AccountCallback).
 */
public interface LoadingView extends AccountCallback {
}
