package views;

import com.galvovex.product.memberCenter.beans.Account;

/**
 * The member's profile screen, as AccountPresenter drives it.
 */
public interface UserInfoView {
    /** A third-party account was bound or unbound; account is the refreshed account. */
    void onAccountSaved(Account account, boolean success);

    /** The member is logged out. */
    void onLogout();

    /** The member's bound accounts as the service gives them (JSON with "value"), or null. */
    void onAccountLoaded(String otherAccounts);

    /** The profile was changed; the service's message. */
    void onInfoModified(String information);

    /** The logout was asked for; the service's message. */
    void onLogoutRequested(String message);

    void showError(String errorMsg);

    void showToast(String message);
}
