package articledata;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.bean.ResultBean;
import com.galvovex.lib_framework.app.BaseApp;

import java.util.HashMap;

import callback.RequestCallback;
import http.HttpClient;
import okhttp3.Call;

/**
 * The article requests of the detail screens: the article itself, its comment count, praising it
 * ("event" with type 0 and eventType 1 to praise, 9 to take it back) and emoji reactions.
 */
public class CommentRequest {
    private static final CommentRequest INSTANCE = new CommentRequest();

    public static CommentRequest getInstance() {
        return INSTANCE;
    }

    private static String api() {
        return ReaderApplication.getInstance().apiAddress;
    }

    /** The article, e.g. {apiAddress}getArticle?aid=1101&cid=11. */
    public Call getImageDetail(String apiAddress, int columnId, int newsId, RequestCallback<String> callback) {
        return HttpClient.getInstance().get(apiAddress + "getArticle?aid=" + newsId + "&cid=" + columnId, callback);
    }

    /** The number of comments of the article, as the reply text, e.g. "12". */
    public Call getCommentCount(String apiAddress, int newsId, int source, RequestCallback<String> callback) {
        return HttpClient.getInstance().get(apiAddress + "getCommentCount?id=" + newsId + "&source=" + source, callback);
    }

    public Call requestCommentCount(String apiAddress, int newsId, int source, RequestCallback<String> callback) {
        return getCommentCount(apiAddress, newsId, source, callback);
    }

    /**
     * Praises (eventType 1) or takes back the praise of (eventType 9) an article of the given type
     * (0 news, 7 paper, 9 question, 10 self-media). The reply is "true" on success.
     */
    public Call praise(String userId, String newsId, int type, int eventType, RequestCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", newsId);
        params.put("type", String.valueOf(type));
        params.put("eventType", String.valueOf(eventType));
        params.put("userID", userId);
        params.put("userOtherID", ReaderApplication.getInstance().androidId);
        params.put("siteID", String.valueOf(BaseApp.mode));
        return HttpClient.getInstance().post(api() + "event", params, callback);
    }

    public Call submitPraise(String userId, String newsId, int type, int eventType, RequestCallback<String> callback) {
        return praise(userId, newsId, type, eventType, callback);
    }

    /**
     * Sends the reader's emoji reaction to the article. The callback hears a ResultBean whose code
     * is 200 when the server took it.
     */
    public Call submitEmoji(String newsId, String emojiId, String userId, String deviceId, final RequestCallback<ResultBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("newsID", newsId);
        params.put("emojiID", emojiId);
        params.put("userID", userId);
        params.put("userOtherID", deviceId);
        params.put("siteID", String.valueOf(BaseApp.mode));
        return HttpClient.getInstance().post(api() + "event", params, new RequestCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                ResultBean bean = ResultBean.fromReply(result);
                if (bean.getCode() == 200) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFail(bean);
                }
            }

            @Override
            public void onFail(String error) {
                callback.onFail(ResultBean.failure(error));
            }
        });
    }
}
