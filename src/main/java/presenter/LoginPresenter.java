package presenter;

import com.galvovex.product.memberCenter.beans.Account;

import java.util.Map;

import callback.AccountCallback;

/**
 * Logs a member in by phone and password, or with a third-party account, at the member service.
 * An account with code "1" goes to onLoginResponse; anything else to onLoginFailed.
 */
public class LoginPresenter {
    private final AccountCallback view;

    public LoginPresenter(AccountCallback view) {
        this.view = view;
    }

    public void init() {
    }

    public void start() {
        init();
    }

    /** params: areaCode, phone, password (MD5), devid. */
    public void login(Map<String, String> params, String apiUrl) {
        send("login", params, apiUrl);
    }

    /** params: provider, oid, nickname, head, devid, siteid. */
    public void thirdPartyLogin(Map<String, String> params, String apiUrl) {
        send("thirdLogin", params, apiUrl);
    }

    private void send(String path, Map<String, String> params, String apiUrl) {
        view.onDataLoadStart();
        MemberRequests.post(apiUrl, path, params, new MemberRequests.Reply() {
            @Override
            public void onReply(String reply) {
                view.onDataLoadEnd();
                Account account = MemberRequests.account(reply);
                if (account != null && "1".equals(account.getCode()) && account.getMember() != null) {
                    view.onLoginResponse(account, true);
                } else {
                    view.onLoginFailed(account != null && account.getMsg() != null ? account.getMsg() : "登錄失敗");
                }
            }

            @Override
            public void onFailed(String error) {
                view.onDataLoadEnd();
                view.onLoginFailed("網絡連接失敗");
            }
        });
    }
}
