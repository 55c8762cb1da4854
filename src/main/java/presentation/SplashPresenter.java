package presentation;

/**
 * The splash screen's presenter (SplashPresenterImpl).
 */
public interface SplashPresenter {
    /** Reads the config and, through it, the advertisement. */
    void loadConfig();

    /** Starts the download service, which fetches and keeps the config. */
    void startDownloadService();

    void release();
}
