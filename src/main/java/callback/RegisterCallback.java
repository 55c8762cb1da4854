package callback;

/**
 * A screen of the member presenters (see AccountCallback).
 */
public interface RegisterCallback extends AccountCallback {
}
