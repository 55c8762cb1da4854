/*
 * Downloads one URL to a file path on a new thread with the shared OkHttp client and reports to an
 * optional DownloadListener on that thread. Path, retries and listener are set through the chained
 * setters before start. Each attempt streams the body into a sibling .part file and renames it
 * onto path; an IOException or bad URL starts the next attempt, and error comes only after the
 * last.
 */
package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import http.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One download of url to path, on a thread of its own, tried again up to retryTimes more times.
 * The file appears at path only once complete.
 */
public class DownloadTask {
    private final String url;
    private String path;
    private int retryTimes;
    private DownloadListener listener;

    DownloadTask(String url) {
        this.url = url;
    }

    public DownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public DownloadTask setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public DownloadTask setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /** The name of the file downloaded to. */
    public String getFilename() {
        return new File(path).getName();
    }

    public void start() {
        new Thread(this::run, "download").start();
    }

    private void run() {
        IOException failure = null;
        // attempt runs from 0 to retryTimes inclusive, so retryTimes 2 allows three attempts and 0
        // a single one.
        for (int attempt = 0; attempt <= retryTimes; attempt++) {
            try {
                download();
                if (listener != null) {
                    listener.completed(this);
                }
                return;
            } catch (IOException | IllegalArgumentException e) {
                // OkHttp's url() throws IllegalArgumentException for an unparseable URL; it is
                // wrapped so the listener's error gets an IOException from the last attempt.
                failure = e instanceof IOException ? (IOException) e : new IOException(e);
            }
        }
        if (listener != null) {
            listener.error(this, failure);
        }
    }

    private void download() throws IOException {
        File file = new File(path);
        File part = new File(path + ".part");
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length; progress is then never
            // reported, though pending is, with total -1.
            int total = (int) response.body().contentLength();
            if (listener != null) {
                // pending fires at the start of each attempt, so a retry reports it again.
                listener.pending(this, 0, total);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int soFar = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    if (listener != null && total > 0) {
                        listener.progress(this, soFar, total);
                    }
                }
            }
        }
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("cannot move " + part + " to " + file);
        }
    }
}
