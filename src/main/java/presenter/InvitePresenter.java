/*
 * Posts the code and user id to submitInviteCode at the app's api address and hands the view a
 * fixed success or failure text. The LinkedHashMap keeps inviteCode before uid in the form. A
 * network failure gives the same failure text as a reply that MemberRequests.succeeded rejects.
 * start only calls init, which does nothing.
 */
package presenter;

import java.util.LinkedHashMap;
import java.util.Map;

import callback.AccountCallback;

/**
 * Submits the invite code a new member typed; onInviteSubmitted gets the service's answer.
 */
public class InvitePresenter {
    private final AccountCallback view;

    public InvitePresenter(AccountCallback view) {
        this.view = view;
    }

    public void init() {
    }

    public void start() {
        init();
    }

    public void submitInviteCode(String inviteCode, String userId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("inviteCode", inviteCode);
        params.put("uid", userId);
        MemberRequests.post(null, "submitInviteCode", params, new MemberRequests.Reply() {
            @Override
            public void onReply(String reply) {
                view.onInviteSubmitted(MemberRequests.succeeded(reply) ? "邀請碼提交成功" : "邀請碼提交失敗");
            }

            @Override
            public void onFailed(String error) {
                view.onInviteSubmitted("邀請碼提交失敗");
            }
        });
    }
}
