package mvp;

/**
 * What a presenter may ask of its screen.
 */
public interface BaseView {
    void showStatus(String status);

    void showToast(String msg);

    void hideLoading();
}
