package detail;

import com.galvovex.product.adv.bean.VideoAdvDataBean;

import detailview.DetailCallback;

/**
 * The view of the vertical video screen: the loads of a detail screen (DetailCallback) and its
 * video, collect buttons and the switch to another video.
 */
public interface DetailView extends DetailCallback {
    void updateCollectState(boolean state);

    void showVideo(String videoUrl);

    void disableCollectButtons();

    void reloadNews(int newsId, String imgUrl);

    void onVideoEnd();

    void onLoadFailed(String msg);

    void onEmpty();

    void onAdvLoaded(VideoAdvDataBean.Data advData);
}
