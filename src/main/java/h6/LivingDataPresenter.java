/*
 * Loads a live article and its collect state for views attached after construction. loadDetail
 * asks getArticle with the article and column ids given at construction, and reports the start,
 * the parsed article or a failure, and completion to the detail view. checkCollect and
 * toggleCollect talk to the collect services under the address they are passed and report to the
 * collect view. Each callback first checks that its view is attached, so a view left unattached
 * hears nothing.
 */
package h6;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.google.gson.Gson;

import java.util.HashMap;

import callback.RequestCallback;
import detailview.ActivityDetailView;
import http.HttpClient;
import k6.LivingActionView;
import presenter.ServerReply;

/**
 * The live screen's article ({apiAddress}getArticle) and its collect state and changes
 * ({mainAddress}isCollect, collect, cancelCollect).
 */
public class LivingDataPresenter {
    private final int columnId;
    private final int newsId;
    private final boolean isPdf;
    private final boolean isOffline;
    private LivingActionView collectView;
    private ActivityDetailView detailView;

    public LivingDataPresenter(int columnId, int newsId, boolean isPdf, boolean isOffline) {
        this.columnId = columnId;
        this.newsId = newsId;
        this.isPdf = isPdf;
        this.isOffline = isOffline;
    }

    public LivingDataPresenter(int columnId, int newsId, boolean isPdf) {
        this(columnId, newsId, isPdf, false);
    }

    public void attachCollectView(LivingActionView collectView) {
        this.collectView = collectView;
    }

    public void attachDetailView(ActivityDetailView detailView) {
        this.detailView = detailView;
    }

    public void loadDetail() {
        HttpClient.getInstance().get(ReaderApplication.getInstance().apiAddress + "getArticle?aid=" + newsId + "&cid=" + columnId, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (detailView != null) detailView.onLoadStart();
            }

            @Override
            public void onSuccess(String result) {
                // A missing detail view also means onLoadComplete is not called.
                if (detailView == null) return;
                NewsDetailResponse response = null;
                try {
                    // Malformed text throws and is only logged, and Gson gives null for empty
                    // text, so both cases end in onLoadFailed with the raw reply.
                    response = new Gson().fromJson(result, NewsDetailResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response == null) {
                    detailView.onLoadFailed(result);
                } else {
                    detailView.onNewsDetailLoaded(response);
                }
                // Called after either outcome, and after onFail too, so the view can end its
                // loading state whichever way the request went.
                detailView.onLoadComplete();
            }

            @Override
            public void onFail(String error) {
                if (detailView == null) return;
                detailView.onLoadError(true, null, error);
                detailView.onLoadComplete();
            }
        });
    }

    /**
     * Uses the ids passed in, not the constructor's; e.g. newsId 5 and siteId 1 give
     * isCollect?aid=5&userID=...&siteID=1&sourceType=... . A failed request leaves the collect
     * view untouched.
     */
    public void checkCollect(String mainAddress, String userId, int newsId, int siteId, String sourceType) {
        String url = mainAddress + "isCollect?aid=" + newsId + "&userID=" + userId + "&siteID=" + siteId + "&sourceType=" + sourceType;
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (collectView != null) collectView.onStateChanged(ServerReply.isCollected(result));
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /** Collects (collectState 0) or cancels (1); onCollectResult hears "true" or "false". */
    public void toggleCollect(String mainAddress, String imageUrl, String userId, int siteId, String sourceType,
                              int newsId, int collectState, int columnId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", String.valueOf(newsId));
        params.put("userID", userId);
        params.put("siteID", String.valueOf(siteId));
        params.put("sourceType", sourceType);
        params.put("columnID", String.valueOf(columnId));
        params.put("imageUrl", imageUrl);
        // Only collectState 1 posts to cancelCollect; any other value, such as 0, posts to
        // collect.
        HttpClient.getInstance().post(mainAddress + (collectState == 1 ? "cancelCollect" : "collect"), params, new RequestCallback<String>() {
            @Override
            public void onStart() {
                // The buttons are disabled as the request starts; both outcomes then report
                // through onCollectResult.
                if (collectView != null) collectView.disableCollectButtons();
            }

            @Override
            public void onSuccess(String result) {
                if (collectView != null) collectView.onCollectResult(String.valueOf(ServerReply.isSuccess(result)));
            }

            @Override
            public void onFail(String error) {
                // A network failure reports "false", the same text as a reply the server rejected.
                if (collectView != null) collectView.onCollectResult("false");
            }
        });
    }
}
