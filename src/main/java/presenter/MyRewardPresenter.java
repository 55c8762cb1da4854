/*
 * Requests the first page of the member's paid comments through HttpService and turns each entry
 * of the reply's list into one display text for the view. Parse errors go through onFail, so the
 * view gets either the whole list or a toast. Both paths check getView, so a reply that arrives
 * with no view attached is dropped.
 */
package presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;

import net.HttpService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import callback.RequestCallback;
import contract.MyRewardView;
import mvp.BasePresenter;

/**
 * Loads the signed-in member's rewards (paid comments, getMyPayComments?uid=&page=0) for
 * MyRewardView: one text per reward, its title (else its content).
 */
public class MyRewardPresenter extends BasePresenter<MyRewardView> {

    public void loadRewardList() {
        ReaderApplication app = ReaderApplication.getInstance();
        Account account = app.getAccount();
        // Without a signed-in member, uid is sent empty. page is always 0, so only the first page
        // is loaded.
        String uid = account != null && account.getMember() != null ? account.getMember().getUserid() : "";
        HttpService.getInstance().get(app.apiAddress + "getMyPayComments?uid=" + uid + "&page=0", new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String reply) {
                List<String> rewards = new ArrayList<>();
                try {
                    JSONArray list = new JSONObject(reply).optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);
                        // An object entry gives its title, or its content when it has no title
                        // key; a title that is present but empty stays empty. A non-object entry
                        // gives its own text.
                        rewards.add(item == null ? list.optString(i) : item.optString("title", item.optString("content")));
                    }
                } catch (Exception e) {
                    onFail(e.getMessage());
                    return;
                }
                if (getView() != null) {
                    getView().showRewardList(rewards);
                }
            }

            @Override
            public void onFail(String error) {
                if (getView() != null) {
                    getView().showToast("加載失敗，請稍後重試");
                }
            }
        });
    }
}
