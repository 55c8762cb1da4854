/*
 * Requires a signed-in member; without one it reports through showUpdateError and sends nothing.
 * The uid, oldPassword and newPassword go in insertion order to MemberRequests under
 * "changePassword". The outcome reaches listeners only as a PasswordUpdateEvent on the default
 * EventBus, never through the callback, which itself receives only showUpdateError or showLoading.
 */
package presenter;

import com.galvovex.product.memberCenter.beans.Account;

import java.util.LinkedHashMap;
import java.util.Map;

import callback.AccountCallback;
import events.AccountEvents;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes the signed-in member's password (old and new as PasswordEncoder gives them); the result
 * is posted as a PasswordUpdateEvent.
 */
public class ChangePasswordPresenter {
    private final AccountCallback view;

    public ChangePasswordPresenter(AccountCallback view) {
        this.view = view;
    }

    public void changePassword(Account account, String oldPassword, String newPassword, String appVersion) {
        if (account == null || account.getMember() == null) {
            view.showUpdateError("請先登錄");
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", account.getMember().getUid());
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        view.showLoading();
        MemberRequests.post(null, "changePassword", params, new MemberRequests.Reply() {
            @Override
            public void onReply(String reply) {
                // MemberRequests.succeeded alone decides the outcome; a refusal and a failed
                // request both post false with the same message.
                boolean ok = MemberRequests.succeeded(reply);
                EventBus.getDefault().post(new AccountEvents.PasswordUpdateEvent(ok, ok ? "密碼修改成功" : "密碼修改失敗"));
            }

            @Override
            public void onFailed(String error) {
                EventBus.getDefault().post(new AccountEvents.PasswordUpdateEvent(false, "密碼修改失敗"));
            }
        });
    }
}
