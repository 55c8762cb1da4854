package download;

/**
 * What a DownloadTask reports, on its own thread: pending, then progress, then completed; or
 * error once the tries are used up. warn and paused are never reported by this downloader.
 */
public abstract class DownloadListener {
    protected abstract void pending(DownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void progress(DownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void completed(DownloadTask task);

    protected abstract void paused(DownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(DownloadTask task, Throwable e);

    protected abstract void warn(DownloadTask task);
}
