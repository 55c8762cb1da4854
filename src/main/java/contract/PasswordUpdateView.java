package contract;

import callback.AccountCallback;

/**
 * A screen of the member presenters (see AccountCallback).
 */
public interface PasswordUpdateView extends AccountCallback {
}
