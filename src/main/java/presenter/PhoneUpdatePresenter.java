package presenter;

import java.util.Map;

import callback.AccountCallback;

/**
 * Binds a new phone number (areaCode, newPhone, uid, siteid) to the member's account.
 */
public class PhoneUpdatePresenter {
    private final AccountCallback view;

    public PhoneUpdatePresenter(AccountCallback view) {
        this.view = view;
    }

    /** tag names the request in logs. */
    public void updatePhone(Map<String, String> params, String tag) {
        MemberRequests.post(null, "updatePhone", params, new MemberRequests.Reply() {
            @Override
            public void onReply(String reply) {
                boolean ok = MemberRequests.succeeded(reply);
                view.onBindPhoneResult(ok, ok ? "綁定成功" : "綁定失敗");
            }

            @Override
            public void onFailed(String error) {
                view.onBindPhoneResult(false, "綁定失敗，請稍後再試");
            }
        });
    }
}
