package callback;

/**
 * Progress of a font download, reported on the main thread.
 */
public interface FontDownloadCallback {
    void onDownloadStart();

    /** Percent done, 0..100. */
    void onDownloadProgress(int percent);

    void onDownloadFinished(boolean success);
}
