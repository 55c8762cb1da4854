/*
 * One instance serves one article. It holds the ids and up to three listeners: the article view, a
 * DetailCallback and a CollectView. Each listener is attached by a setter, and destroy clears all
 * of them after cancelling the last article request. load reads the reply with Gson as
 * responseType. Collect requests and state queries take their address and ids per call, and their
 * results go both to the callback, when it is a DetailDataCallback, and to collectView. The
 * collectsSent counter drops a state answer when a collect or cancel was sent after that query
 * began.
 */
package presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.epaper.bean.EpaperNewsDetailResponse;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.google.gson.Gson;

import java.util.HashMap;

import callback.RequestCallback;
import collect.CollectView;
import detailview.ActivityDetailView;
import detailview.DetailCallback;
import detailview.DetailDataCallback;
import http.HttpClient;
import okhttp3.Call;

/**
 * Loads an article ({apiAddress}getArticle?aid=..&cid=..) for the article screens, and reads and
 * changes whether the reader collected it ({mainAddress}isCollect, collect, cancelCollect).
 */
public class DetailPresenter {
    protected final int columnId;
    protected final int newsId;
    protected final boolean isPdf;
    protected final boolean isOffline;
    protected ActivityDetailView view;
    protected DetailCallback callback;
    protected CollectView collectView;
    /**
     * Each load replaces this reference, so destroy cancels only the most recent article request.
     */
    private Call call;
    /** Collects and cancels sent: a state answer asked for before the last one is stale. */
    private int collectsSent;
    /** The type the article is read as. */
    private Class<? extends NewsDetailResponse> responseType = NewsDetailResponse.class;

    public DetailPresenter(int columnId, int newsId, boolean isPdf, boolean isOffline) {
        this.columnId = columnId;
        this.newsId = newsId;
        this.isPdf = isPdf;
        this.isOffline = isOffline;
    }

    public DetailPresenter(int columnId, int newsId, boolean isPdf) {
        this(columnId, newsId, isPdf, false);
    }

    /** The e-paper article screen's presenter: the article is read as an EpaperNewsDetailResponse. */
    public DetailPresenter(int columnId, int newsId) {
        this(columnId, newsId, false);
        // This is set after the chained constructors have run, so it replaces the default; the
        // other constructors keep NewsDetailResponse.
        responseType = EpaperNewsDetailResponse.class;
    }

    public void attachView(ActivityDetailView view) {
        setView(view);
    }

    public void loadData() {
        load();
    }

    /** The load, under the name the video screen calls. */
    public void start() {
        load();
    }

    public void detachView() {
        destroy();
    }

    public void setView(ActivityDetailView view) {
        this.view = view;
    }

    public void setCallback(DetailCallback callback) {
        this.callback = callback;
    }

    public void attachView(CollectView collectView) {
        this.collectView = collectView;
    }

    /** The address of the article. */
    protected String articleUrl() {
        // For example, newsId 123 and columnId 45 give getArticle?aid=123&cid=45.
        return ReaderApplication.getInstance().apiAddress + "getArticle?aid=" + newsId + "&cid=" + columnId;
    }

    public void load() {
        call = HttpClient.getInstance().get(articleUrl(), new RequestCallback<String>() {
            @Override
            public void onStart() {
                // Each callback checks view, because destroy may clear it while the request is in
                // flight; with a null view the result is dropped.
                if (view != null) {
                    view.setProgressVisible(true);
                    view.showErrorState(false, null, null);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                NewsDetailResponse response = null;
                try {
                    // Gson errors are caught, and a reply that reads as null, such as an empty
                    // body, leads to the same error state below.
                    response = new Gson().fromJson(result, responseType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.setProgressVisible(false);
                if (response == null) {
                    view.showErrorState(true, null, "文章加載失敗");
                    return;
                }
                view.setContentVisible(true);
                view.onDetailLoaded(response);
            }

            @Override
            public void onFail(String error) {
                if (view == null) return;
                view.setProgressVisible(false);
                view.showErrorState(true, null, error);
            }
        });
    }

    public void destroy() {
        if (call != null) {
            // The request is cancelled before the listeners are cleared.
            call.cancel();
        }
        view = null;
        callback = null;
        collectView = null;
    }

    private HashMap<String, String> collectParams(String imageUrl, String userId, int siteId, String sourceType, int newsId, int columnId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", String.valueOf(newsId));
        params.put("userID", userId);
        params.put("siteID", String.valueOf(siteId));
        params.put("sourceType", sourceType);
        params.put("columnID", String.valueOf(columnId));
        params.put("imageUrl", imageUrl);
        return params;
    }

    /**
     * Collects the article (collectState 0) or cancels the collection (1). The answer goes to
     * onCollectResult as "true" or "false".
     */
    public void collect(String mainAddress, String imageUrl, String userId, int siteId, String sourceType,
                        int newsId, int collectState, int columnId) {
        // Only collectState 1 cancels; 0 or any other value sends collect.
        String url = mainAddress + (collectState == 1 ? "cancelCollect" : "collect");
        // The counter rises when the request is sent, not when it is answered. A state query begun
        // before this point is therefore ignored, even if its answer arrives first.
        collectsSent++;
        HttpClient.getInstance().post(url, collectParams(imageUrl, userId, siteId, sourceType, newsId, columnId), new RequestCallback<String>() {
            @Override
            public void onStart() {
                // Only a DetailDataCallback hears about collecting; a plain DetailCallback gets
                // nothing.
                if (callback instanceof DetailDataCallback) ((DetailDataCallback) callback).onCollectStart();
            }

            @Override
            public void onSuccess(String result) {
                collectDone(String.valueOf(ServerReply.isSuccess(result)));
            }

            @Override
            public void onFail(String error) {
                // A failed request is reported with the same "false" as a refusal.
                collectDone("false");
            }
        });
    }

    public void toggleCollect(String mainAddress, String imageUrl, String userId, int siteId, String sourceType,
                              int newsId, int collectState, int columnId) {
        collect(mainAddress, imageUrl, userId, siteId, sourceType, newsId, collectState, columnId);
    }

    private void collectDone(String result) {
        // Both listeners get the same string, and either may be absent.
        if (callback instanceof DetailDataCallback) ((DetailDataCallback) callback).onCollectResult(result);
        if (collectView != null) collectView.onCollectResult(result);
    }

    /** Reads whether the reader collected the article: onFavoriteState / setCollected. */
    public void loadPraise(String mainAddress, String userId, int newsId, int siteId, String sourceType) {
        String url = mainAddress + "isCollect?aid=" + newsId + "&userID=" + userId + "&siteID=" + siteId + "&sourceType=" + sourceType;
        // For example, a query asked at count 2 is followed by a tap on collect, which raises the
        // count to 3; the answer then finds 2 against 3 and is dropped, since it may describe the
        // state before the tap.
        final int asked = collectsSent;
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (asked != collectsSent) {
                    return;
                }
                boolean collected = ServerReply.isCollected(result);
                if (callback instanceof DetailDataCallback) ((DetailDataCallback) callback).onFavoriteState(collected);
                if (collectView != null) collectView.setCollected(collected);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    public void recordRead(String mainAddress, String userId, int newsId, int siteId, String sourceType) {
        // Only the collect-state query is run; nothing about the reading itself is sent.
        loadPraise(mainAddress, userId, newsId, siteId, sourceType);
    }

    /** A reward to the author is paid on the pay screen, which orders it from the server. */
    public void rewardAuthor(String userId, String userName, String nickName, String siteId, String articleType,
                             String rewardId, double money) {
        // No request is sent here. Only rewardId and money reach the callback, and with no
        // callback attached the call does nothing.
        if (callback != null) {
            callback.openRewardPay(rewardId, money);
        }
    }
}
