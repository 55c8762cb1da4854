/*
 * Posts the reset form to resetPassword at the app's api address and reports only a yes or no to
 * the view. Loading is shown before the post and hidden before the result in both callbacks. A
 * network failure and a reply that MemberRequests.succeeded rejects both report false.
 */
package presenter;

import java.util.Map;

import callback.AccountCallback;

/**
 * Sets a new password for a phone number whose SMS code was checked.
 */
public class ForgetPasswordPresenter {
    private final AccountCallback view;

    public ForgetPasswordPresenter(AccountCallback view) {
        this.view = view;
    }

    public void resetPassword(Map<String, String> params, String appVersion) {
        view.showLoading();
        MemberRequests.post(null, "resetPassword", params, new MemberRequests.Reply() {
            @Override
            public void onReply(String reply) {
                view.hideLoading();
                view.onPasswordResetResult(MemberRequests.succeeded(reply));
            }

            @Override
            public void onFailed(String error) {
                view.hideLoading();
                view.onPasswordResetResult(false);
            }
        });
    }
}
