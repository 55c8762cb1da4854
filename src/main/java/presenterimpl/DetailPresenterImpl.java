/*
 * Issues two independent GET requests to the app's apiAddress and hands each answer to the
 * VideoDetailView. The article reply is parsed twice: by Gson into the detail and by JSONObject
 * for its "related" array. The detail, then the first video's address when one exists, then the
 * recommends are shown in that order. The comment request starts right after the article request
 * without waiting for it, and neither its result nor its failure touches the loading indicator.
 */
package presenterimpl;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.VideoRecommendBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import callback.RequestCallback;
import http.HttpClient;
import presenters.DetailPresenter;
import videoview.VideoDetailView;
import x4.CommentModel;

/**
 * Loads a video article ({apiAddress}getArticle?aid=..&cid=..): the article, the address of its
 * first video and its related videos as recommends; then its first page of comments
 * ({apiAddress}getComments?id=..).
 */
public class DetailPresenterImpl implements DetailPresenter {
    private final VideoDetailView view;
    private final int newsId;
    private final ReaderApplication app;
    private final int columnId;

    public DetailPresenterImpl(VideoDetailView view, int newsId, ReaderApplication app, int columnId) {
        this.view = view;
        this.newsId = newsId;
        this.app = app;
        this.columnId = columnId;
    }

    @Override
    public void start() {
        HttpClient.getInstance().get(app.apiAddress + "getArticle?aid=" + newsId + "&cid=" + columnId, new RequestCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                // Loading ends before parsing, so a reply that fails to parse leaves no indicator
                // running.
                view.hideLoading();
                NewsDetailResponse detail;
                List<VideoRecommendBean> recommends;
                try {
                    detail = new Gson().fromJson(result, NewsDetailResponse.class);
                    JSONArray related = new JSONObject(result).optJSONArray("related");
                    // Without a "related" array the screen still gets an empty list, not null.
                    recommends = related == null ? new ArrayList<VideoRecommendBean>()
                            : new Gson().<List<VideoRecommendBean>>fromJson(related.toString(), new TypeToken<List<VideoRecommendBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure nothing is shown; the exception is only printed.
                    return;
                }
                view.showNewsDetail(detail);
                // Each level is checked, so a detail without videos, or whose first video has no
                // entries, shows no video instead of throwing.
                if (detail.videos != null && detail.videos.size() > 0 && detail.videos.get(0).videoarray != null
                        && detail.videos.get(0).videoarray.size() > 0) {
                    view.setVideoUrl(detail.videos.get(0).videoarray.get(0).getVideoUrl());
                }
                view.showRecommends(recommends);
            }

            @Override
            public void onFail(String error) {
                view.hideLoading();
            }
        });
        // Fixed query: the first 20 comments (start=0, count=20) of type 0 and source 0.
        HttpClient.getInstance().get(app.apiAddress + "getComments?id=" + newsId + "&type=0&start=0&count=20&source=0", new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // A reply without "list" passes null to CommentModel.parse; anything thrown
                    // here is printed and no comments are shown.
                    view.showComments(CommentModel.parse(new JSONObject(result).optJSONArray("list")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
