/*
 * Fetches a font with the shared OkHttp client on a new thread and saves it in the font folder.
 * The callback hears the start on the calling thread, then through a main-looper Handler each
 * changed percent and finally a success flag, false for a non-success status, an empty body or any
 * exception.
 */
package downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import callback.FontDownloadCallback;
import common.PathUtils;
import http.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a font file into the app's font folder (PathUtils.getFontDir), under the last part
 * of its URL, reporting start, percent and the result to the callback on the main thread.
 */
public class FontDownloader {
    private final FontDownloadCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FontDownloader(FontDownloadCallback callback) {
        this.callback = callback;
    }

    public void downloadFont(final String url) {
        // Called directly, so it runs on the caller's thread before the worker starts, unlike the
        // later reports.
        callback.onDownloadStart();
        new Thread(() -> {
            boolean ok = false;
            try (Response response = HttpClientProvider.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    File dir = new File(PathUtils.getFontDir());
                    dir.mkdirs();
                    // Named after the text past the last '/', so .../fonts/a.ttf is saved as
                    // a.ttf, replacing a file of that name.
                    File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                    long total = response.body().contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Integer percent, posted only when it changes: 4096 of 8192 bytes
                            // gives 50. With no known length it stays 0 and is posted at most
                            // once.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                mainHandler.post(() -> callback.onDownloadProgress(percent));
                            }
                        }
                    }
                    ok = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean success = ok;
            // Posted to the same Handler after every progress post, so the result reaches the
            // callback after the last percent.
            mainHandler.post(() -> callback.onDownloadFinished(success));
        }).start();
    }
}
