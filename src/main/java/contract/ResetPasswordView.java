package contract;

import callback.AccountCallback;

/**
 * A screen of the member presenters (see AccountCallback).
 */
public interface ResetPasswordView extends AccountCallback {
}
