package view;

/**
 * An article screen's view under the names the e-paper article screen gives its steps: the
 * loader's steps (detailview.ActivityDetailView) reach them here.
 */
public interface ActivityDetailView extends detailview.ActivityDetailView {
    void showLoading(boolean isRequesting);

    void showContent(boolean isSuccess);

    void showError(boolean isError, Throwable t, String msg);

    void showDetail(Object data);

    void showMessage(String error);

    @Override
    default void setProgressVisible(boolean isVisible) {
        showLoading(isVisible);
    }

    @Override
    default void setContentVisible(boolean isVisible) {
        showContent(isVisible);
    }

    @Override
    default void showErrorState(boolean hasError, Throwable e, String strResult) {
        showError(hasError, e, strResult);
    }

    @Override
    default void onDetailLoaded(Object modelData) {
        showDetail(modelData);
    }
}
