/*
 * Asks the server whether an article is collected by a user and reports the answer to the attached
 * FavoriteView. The query sends newsId as aid, along with the user, site and source type. The
 * reply text goes through ServerReply.isCollected. attachView must come first, since both
 * callbacks drop their result while the view is null. A failed request asks the view to repeat it
 * rather than reporting any state.
 */
package presenter;

import callback.RequestCallback;
import contract.FavoriteView;
import http.HttpClient;

/**
 * Reads whether the reader collected a web page ({mainAddress}isCollect) for its view.
 */
public class FavoritePresenter {
    private FavoriteView view;

    public void attachView(FavoriteView view) {
        this.view = view;
    }

    public void checkFavoriteState(String mainAddress, String userId, int newsId, int siteId, String sourceType) {
        String url = mainAddress + "isCollect?aid=" + newsId + "&userID=" + userId + "&siteID=" + siteId + "&sourceType=" + sourceType;
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) view.onFavoriteStateLoaded(ServerReply.isCollected(result));
            }

            @Override
            public void onFail(String error) {
                if (view != null) view.onRepeatFavoriteRequest();
            }
        });
    }
}
