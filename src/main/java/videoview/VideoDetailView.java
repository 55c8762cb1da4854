package videoview;

import com.galvovex.product.adv.bean.VideoAdvDataBean;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.VideoRecommendBean;

import java.util.List;

import listener.RecommendClickListener;

/**
 * The video article screen: its article, video address, recommended videos and comments; a tapped
 * recommend switches the screen to that video.
 */
public interface VideoDetailView extends RecommendClickListener {
    void showLoading();

    void hideLoading();

    void showNewsDetail(NewsDetailResponse detail);

    void setVideoUrl(String url);

    void showRecommends(List<VideoRecommendBean> recommends);

    void showComments(List<Comment> comments);

    void showShareUrl(String shareUrl);

    void showVideoAdv(VideoAdvDataBean.Data adv);

    void switchVideo(int newsId, String imgUrl);

    @Override
    default void onRecommendClick(int newsId, String imgUrl) {
        switchVideo(newsId, imgUrl);
    }
}
