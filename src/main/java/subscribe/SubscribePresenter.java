package subscribe;

import android.content.Context;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import java.util.HashMap;

import callback.RequestCallback;
import http.HttpClient;
import presenter.ServerReply;
import subscribeview.CatView;

/**
 * Subscribing to a self-media account ({apiAddress}topicSub / topicSubCancel, type 4): the view
 * hears "Add" or "Cancle", the account and {"success": ...}.
 */
public class SubscribePresenter {
    private final Context context;
    private final ReaderApplication app;
    private CatView view;

    public SubscribePresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    public void attachView(CatView view) {
        this.view = view;
    }

    public void subscribe(XYSelfMediaBean.XYEntity entity, String userId, String nickName, String sign) {
        send("topicSub", "Add", entity, userId, nickName, sign);
    }

    public void unsubscribe(XYSelfMediaBean.XYEntity entity, String userId, String sign) {
        send("topicSubCancel", "Cancle", entity, userId, null, sign);
    }

    /** Same as subscribe, under the self-media page's name. */
    public void addSubscribe(XYSelfMediaBean.XYEntity entity, String userId, String nickName, String deviceId) {
        subscribe(entity, userId, nickName, deviceId);
    }

    /** Same as unsubscribe, under the self-media page's name. */
    public void cancelSubscribe(XYSelfMediaBean.XYEntity entity, String userId, String deviceId) {
        unsubscribe(entity, userId, deviceId);
    }

    private void send(String path, final String action, final XYSelfMediaBean.XYEntity entity, String userId, String nickName, String sign) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "4");
        params.put("topicID", entity.getXyID());
        params.put("userID", userId);
        if (nickName != null) params.put("userName", nickName);
        params.put("device", sign);
        params.put("siteID", String.valueOf(BaseApp.mode));
        HttpClient.getInstance().post(app.apiAddress + path, params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) view.onSubscribeResult(action, entity, ServerReply.toResultMap(result));
            }

            @Override
            public void onFail(String error) {
                if (view != null) view.onSubscribeResult(action, entity, new HashMap<String, String>());
            }
        });
    }
}
