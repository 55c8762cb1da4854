/*
 * Lists what article loaders report to the article screen. Every method has an empty default, so a
 * screen overrides only the reports it handles and the rest are dropped.
 */
package detailview;

import com.galvovex.product.adv.bean.VideoAdvDataBean;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.VideoRecommendBean;

import java.util.List;

/**
 * What the article loaders report to the article screen: progress, the article, its comments,
 * recommended videos, video adverts and messages.
 */
public interface DetailCallback {
    default void showProgress() {
    }

    default void hideProgress() {
    }

    default void showError(String strResult) {
    }

    default void showToast(String tip) {
    }

    default void onNewsDetailLoaded(NewsDetailResponse model) {
    }

    default void onCommentsLoaded(List<Comment> comments) {
    }

    default void onRecommendLoaded(List<VideoRecommendBean> videoRecommendBeans) {
    }

    default void onVideoAdvLoaded(VideoAdvDataBean.Data data) {
    }

    /**
     * From VideoDetailPresenter, code is -1 both when the request fails and when the reply holds
     * no advert data; msg is the error text or the raw reply.
     */
    default void onVideoAdvError(int code, String msg) {
    }

    default void onShareTextReady(String shareText) {
    }

    default void openRewardPay(String rewardId, double money) {
    }
}
