/*
 * Fetches one picture over HTTP and writes its bytes into a new MediaStore image entry, reporting
 * the outcome to the callback. The outer try-with-resources closes the response on every path,
 * including the early returns. A failed response, an empty body, a refused insert or any exception
 * all end in onFail.
 */
package newsdata;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

import http.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a picture and saves it in the device's pictures (MediaStore), off the main thread;
 * the callback hears the outcome on that thread.
 */
public class ImageDownloadTask implements Runnable {

    public interface DownloadCallback {
        void onSuccess();

        void onFail();
    }

    private final Context context;
    private final String url;
    private final DownloadCallback callback;

    public ImageDownloadTask(Context context, String url, DownloadCallback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try (Response response = HttpClientProvider.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                callback.onFail();
                return;
            }
            ContentValues values = new ContentValues();
            // The name is made unique by the current time in milliseconds, so two saves in a row
            // get different entries.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "img_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                callback.onFail();
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which stops the copy; each pass writes
                // only the n bytes actually read.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                // Removes the half-written entry so a broken download leaves no empty picture
                // behind, then rethrows so the outer catch reports onFail.
                context.getContentResolver().delete(uri, null, null);
                throw e;
            }
            // Reached only after both streams have closed without error.
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail();
        }
    }
}
