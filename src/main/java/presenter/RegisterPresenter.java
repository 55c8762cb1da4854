/*
 * Posts the form to register at the app's api address and reads the reply as an Account through
 * MemberRequests.account. Code "1" counts as success. Otherwise the view gets the service's msg,
 * or a fixed failure text when the reply is not an account or has no msg. Loading is hidden before
 * every outcome, and a network failure shows a fixed connection message.
 */
package presenter;

import com.galvovex.product.memberCenter.beans.Account;

import java.util.Map;

import callback.AccountCallback;

/**
 * Registers a member (phone, password, nickname, ...) at the member service: onRegisterSuccess
 * with the new account, else showError with the service's message.
 */
public class RegisterPresenter {
    private final AccountCallback view;

    public RegisterPresenter(AccountCallback view) {
        this.view = view;
    }

    public void register(Map<String, String> params, String appVersion) {
        view.showLoading();
        MemberRequests.post(null, "register", params, new MemberRequests.Reply() {
            @Override
            public void onReply(String reply) {
                view.hideLoading();
                Account account = MemberRequests.account(reply);
                if (account != null && "1".equals(account.getCode())) {
                    view.onRegisterSuccess(account);
                } else {
                    view.showError(account != null && account.getMsg() != null ? account.getMsg() : "註冊失敗");
                }
            }

            @Override
            public void onFailed(String error) {
                view.hideLoading();
                view.showError("網絡連接失敗");
            }
        });
    }
}
