/*
 * Fetches a video article and its video adverts through HttpClient, parses the JSON replies with
 * Gson and hands results or errors to the DetailCallback given at construction. start loads the
 * stored article with progress shown around the request. loadVideoAdv runs on its own for a site
 * and column passed in. A reply that does not parse counts as a failure.
 */
package detailpresenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.adv.bean.VideoAdvDataBean;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.google.gson.Gson;

import callback.RequestCallback;
import detailview.DetailCallback;
import http.HttpClient;

/**
 * Loads a video article (start) and the adverts played before and after its video
 * (loadVideoAdv: {apiAddress}getVideoAdv?siteID=..&columnID=..).
 */
public class VideoDetailPresenter {
    private final DetailCallback callback;
    private final int newsId;
    private final ReaderApplication app;
    private final int columnId;

    public VideoDetailPresenter(DetailCallback callback, int newsId, ReaderApplication app, int columnId) {
        this.callback = callback;
        this.newsId = newsId;
        this.app = app;
        this.columnId = columnId;
    }

    public void start() {
        // The article id goes in aid and the column id in cid, both from the constructor.
        HttpClient.getInstance().get(app.apiAddress + "getArticle?aid=" + newsId + "&cid=" + columnId, new RequestCallback<String>() {
            @Override
            public void onStart() {
                callback.showProgress();
            }

            @Override
            public void onSuccess(String result) {
                // Progress is hidden before parsing, so it closes whether or not the reply parses.
                callback.hideProgress();
                NewsDetailResponse response = null;
                try {
                    response = new Gson().fromJson(result, NewsDetailResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Malformed JSON throws and an empty reply parses to null; either way the screen
                // gets the fixed load-failed message.
                if (response == null) {
                    callback.showError("文章加載失敗");
                } else {
                    callback.onNewsDetailLoaded(response);
                }
            }

            @Override
            public void onFail(String error) {
                callback.hideProgress();
                callback.showError(error);
            }
        });
    }

    public void loadVideoAdv(int siteId, int columnId) {
        // This columnId parameter shadows the field, so adverts are asked for the column passed
        // here.
        HttpClient.getInstance().get(app.apiAddress + "getVideoAdv?siteID=" + siteId + "&columnID=" + columnId, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                VideoAdvDataBean bean = null;
                try {
                    bean = new Gson().fromJson(result, VideoAdvDataBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null && bean.getData() != null) {
                    callback.onVideoAdvLoaded(bean.getData());
                } else {
                    // A reply with no data part is an error with code -1 and the raw reply text,
                    // the code onFail also uses.
                    callback.onVideoAdvError(-1, result);
                }
            }

            @Override
            public void onFail(String error) {
                callback.onVideoAdvError(-1, error);
            }
        });
    }
}
