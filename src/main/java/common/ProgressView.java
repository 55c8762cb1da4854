package common;

/**
 * A screen that shows a progress dialog while a request runs.
 */
public interface ProgressView {
    void showLoading();

    void hideLoading();
}
