package download;

/**
 * Makes file downloads: create(url), then set the path and listener and start the task.
 */
public class Downloader {
    private static final Downloader INSTANCE = new Downloader();

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public DownloadTask create(String url) {
        return new DownloadTask(url);
    }
}
