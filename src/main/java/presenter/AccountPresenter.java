package presenter;

import com.galvovex.product.memberCenter.beans.Account;

import java.util.LinkedHashMap;
import java.util.Map;

import common.ProgressView;
import views.UserInfoView;

/**
 * The member's account at the member service: profile changes, bound third-party accounts and
 * logout.
 */
public class AccountPresenter {
    private final UserInfoView view;

    public AccountPresenter(UserInfoView view) {
        this.view = view;
    }

    public void start() {
    }

    /** Changes the profile (uid, nickname, sex, birthday). */
    public void updateUserInfo(Map<String, String> params, String appVersion) {
        MemberRequests.post(null, "modifyUserInfo", params, new MemberRequests.Reply() {
            @Override
            public void onReply(String reply) {
                if (MemberRequests.succeeded(reply)) {
                    view.onInfoModified("修改成功");
                } else {
                    view.showError("修改失敗");
                }
            }

            @Override
            public void onFailed(String error) {
                view.showError("修改失敗，請稍後再試");
            }
        });
    }

    /** Asks which third-party accounts are bound to the member; onAccountLoaded gets the answer. */
    public void getBindStatus(Account account, String appVersion) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", account.getMember().getUid());
        MemberRequests.post(null, "getBindStatus", params, new MemberRequests.Reply() {
            @Override
            public void onReply(String reply) {
                view.onAccountLoaded(reply);
            }

            @Override
            public void onFailed(String error) {
                view.onAccountLoaded(null);
            }
        });
    }

    /** Binds (bound false) or unbinds (bound true) the third-party account oid of provider. */
    public void bindThirdAccount(String provider, final Account account, boolean bound, String oid, String appVersion) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", account.getMember().getUid());
        params.put("provider", provider);
        params.put("oid", oid);
        params.put("bind", bound ? "0" : "1");
        MemberRequests.post(null, "bindThirdAccount", params, new MemberRequests.Reply() {
            @Override
            public void onReply(String reply) {
                view.onAccountSaved(account, MemberRequests.succeeded(reply));
            }

            @Override
            public void onFailed(String error) {
                view.showError("綁定失敗，請稍後再試");
            }
        });
    }

    /**
     * Logs the member out. The service is told, and the member is logged out on the device
     * whatever it answers.
     */
    public void logout(Account account, String deviceId, String appVersion, final ProgressView progressView) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", account != null && account.getMember() != null ? account.getMember().getUid() : "");
        params.put("devid", deviceId);
        progressView.showLoading();
        MemberRequests.post(null, "logout", params, new MemberRequests.Reply() {
            @Override
            public void onReply(String reply) {
                done("退出登錄");
            }

            @Override
            public void onFailed(String error) {
                done("退出登錄");
            }

            private void done(String message) {
                progressView.hideLoading();
                view.onLogoutRequested(message);
                view.onLogout();
            }
        });
    }
}
