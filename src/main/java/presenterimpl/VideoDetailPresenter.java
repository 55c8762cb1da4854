/*
 * Adapts DetailPresenterImpl's VideoDetailView callbacks to a DetailView. start builds a fresh
 * DetailPresenterImpl with this presenter's news and column ids and an anonymous view that renames
 * each callback, so every start repeats both the article and the comment requests. The superclass
 * is only given the ids and a false flag through its constructor.
 */
package presenterimpl;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.adv.bean.VideoAdvDataBean;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.VideoRecommendBean;

import java.util.List;

import detail.DetailView;
import presenter.DetailPresenter;
import videoview.VideoDetailView;

/**
 * Loads a video article for the vertical video screen: the video articles' loader
 * (DetailPresenterImpl), its answers handed on under the screen's names.
 */
public class VideoDetailPresenter extends DetailPresenter {
    /**
     * Receives every forwarded callback; the share address is the only one not passed on.
     */
    private final DetailView detailView;
    private final ReaderApplication app;

    public VideoDetailPresenter(DetailView detailView, int newsId, ReaderApplication app, int columnId) {
        super(columnId, newsId, false);
        this.detailView = detailView;
        this.app = app;
    }

    @Override
    public void start() {
        // The loader is not kept, so nothing here can cancel or reuse it.
        new DetailPresenterImpl(new VideoDetailView() {
            @Override
            public void showLoading() {
                detailView.showProgress();
            }

            @Override
            public void hideLoading() {
                detailView.hideProgress();
            }

            @Override
            public void showNewsDetail(NewsDetailResponse detail) {
                detailView.onNewsDetailLoaded(detail);
            }

            @Override
            public void setVideoUrl(String url) {
                detailView.showVideo(url);
            }

            @Override
            public void showRecommends(List<VideoRecommendBean> recommends) {
                detailView.onRecommendLoaded(recommends);
            }

            @Override
            public void showComments(List<Comment> comments) {
                detailView.onCommentsLoaded(comments);
            }

            @Override
            public void showShareUrl(String shareUrl) {
            }

            @Override
            public void showVideoAdv(VideoAdvDataBean.Data adv) {
                detailView.onAdvLoaded(adv);
            }

            @Override
            public void switchVideo(int newsId, String imgUrl) {
                // Switching asks the DetailView to reload with the new id and image rather than
                // loading here.
                detailView.reloadNews(newsId, imgUrl);
            }
        }, newsId, app, columnId).start();
    }
}
