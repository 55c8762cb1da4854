package presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;

import callback.RequestCallback;
import events.AccountEvents;
import net.HttpService;
import storage.PreferenceHelper;
import views.BaoliaoView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Tip-offs (爆料) of the signed-in member: load asks whether a reply to one of them is unread,
 * stores it in the red-dot config ({"tipoffReply": true}) and posts a RedDotEvent.
 */
public class BaoliaoPresenter {
    private final BaoliaoView view;

    public BaoliaoPresenter(BaoliaoView view) {
        this.view = view;
    }

    public void load() {
        final ReaderApplication app = ReaderApplication.getInstance();
        Account account = app.getAccount();
        if (account == null || account.getMember() == null) {
            view.hideProgress();
            return;
        }
        HttpService.getInstance().get(app.apiAddress + "getTipoffReplyState?uid=" + account.getMember().getUid(), new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                view.hideProgress();
                try {
                    boolean unread = new JSONObject(result).optBoolean("tipoffReply", false);
                    PreferenceHelper.getInstance(app).put("tab_config_reddot", new JSONObject().put("tipoffReply", unread).toString());
                    EventBus.getDefault().post(new AccountEvents.RedDotEvent());
                } catch (Exception e) {
                    view.onError("數據異常");
                }
            }

            @Override
            public void onFail(String error) {
                view.hideProgress();
                view.onError(error);
            }
        });
    }
}
