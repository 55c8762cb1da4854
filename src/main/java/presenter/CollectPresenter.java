package presenter;

/**
 * The collect state of an article and its change, under the names the video screens call:
 * the work is DetailPresenter's.
 */
public class CollectPresenter extends DetailPresenter {
    public CollectPresenter(int columnId, int newsId, boolean isPdf, boolean isOffline) {
        super(columnId, newsId, isPdf, isOffline);
    }

    public void queryCollectState(String mainAddress, String userId, int newsId, int siteId, String sourceType) {
        loadPraise(mainAddress, userId, newsId, siteId, sourceType);
    }

    public void checkCollectState(String mainAddress, String userId, int newsId, int siteId, String sourceType) {
        loadPraise(mainAddress, userId, newsId, siteId, sourceType);
    }

    public void changeCollectState(String mainAddress, String imageUrl, String userId, int siteId, String sourceType,
                                   int newsId, int collectState, int columnId) {
        toggleCollect(mainAddress, imageUrl, userId, siteId, sourceType, newsId, collectState, columnId);
    }
}
