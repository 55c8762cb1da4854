package presenter;

import com.galvovex.product.memberCenter.beans.Account;

import java.util.Map;

import callback.AccountCallback;

/**
 * Logs a member in by phone and password, or with a third-party account, at the member service
 * (the app's server). An account with code "1" goes to onLoginResponse and onLoginResult;
 * anything else to onLoginFailed and onLoginError.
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

    /**
     * params: areaCode, phone, password (MD5), devid (and uid: the third-party account binding this
     * one as its main account). The second argument is the caller's server address or app version.
     */
    public void login(Map<String, String> params, String apiUrlOrVersion) {
        send("login", params);
    }

    /** params: provider, oid, nickname, head, devid, siteid. */
    public void thirdPartyLogin(Map<String, String> params, String apiUrl) {
        send("thirdLogin", params);
    }

    private void send(String path, Map<String, String> params) {
        view.onDataLoadStart();
        view.onLoadStart();
        MemberRequests.post(null, path, params, new MemberRequests.Reply() {
            @Override
            public void onReply(String reply) {
                view.onDataLoadEnd();
                view.onLoadComplete();
                Account account = MemberRequests.account(reply);
                if (account != null && "1".equals(account.getCode()) && account.getMember() != null) {
                    view.onLoginResponse(account, true);
                    view.onLoginResult(account, true);
                } else {
                    String message = account != null && account.getMsg() != null ? account.getMsg() : "登錄失敗";
                    view.onLoginFailed(message);
                    view.onLoginError(message);
                }
            }

            @Override
            public void onFailed(String error) {
                view.onDataLoadEnd();
                view.onLoadComplete();
                view.onLoginFailed("網絡連接失敗");
                view.onLoginError("網絡連接失敗");
            }
        });
    }
}
