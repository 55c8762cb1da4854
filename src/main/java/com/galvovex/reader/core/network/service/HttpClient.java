/*
 * Runs GET, form-POST, picture and file downloads on the shared OkHttp client from
 * HttpClientProvider, each reporting through a RequestCallback that first gets onStart. Picture
 * and file downloads call back on OkHttp's network thread, while post and request read the whole
 * reply there, close it, and then hand the result to the main thread through a Handler. Every path
 * closes the response before any callback runs. A malformed URL fails at once, on the caller's
 * thread.
 */
package com.galvovex.reader.core.network.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.common.AppPaths;
import com.galvovex.reader.digital.callback.RequestCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import http.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import storage.PreferenceHelper;

/**
 * Downloads of the reader tree on the app's one OkHttp client. Callbacks run on the network
 * thread.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Loads a picture; it is kept in the app's cache under name and handed to onSuccess as a
     * Bitmap. onFail gets the reason.
     */
    public void downloadImage(String url, final String name, final RequestCallback<Object> callback) {
        callback.onStart();
        enqueue(url, callback, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The bitmap stays null for a non-2xx reply, a missing body, or bytes
                // BitmapFactory cannot decode, and all three end in the "HTTP <code>" failure
                // below; a 200 reply carrying a web page therefore fails as "HTTP 200".
                Bitmap bitmap = null;
                if (response.isSuccessful() && response.body() != null) {
                    byte[] bytes;
                    try {
                        // The whole body is read into memory because decodeByteArray needs the
                        // complete bytes.
                        bytes = response.body().bytes();
                    } catch (IOException e) {
                        response.close();
                        callback.onFail(e.getMessage());
                        return;
                    }
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
                response.close();
                if (bitmap == null) {
                    callback.onFail("HTTP " + response.code());
                    return;
                }
                // The picture is stored under name before onSuccess, so a caller reacting to
                // success can already find it in the cache.
                PreferenceHelper.getInstance(ReaderApplication.getInstance()).put(name, bitmap);
                callback.onSuccess(bitmap);
            }
        });
    }

    /**
     * Saves a file as AppPaths.videoDir/name; onSuccess gets its path, onFail the path it was
     * meant to have (nothing is left there).
     */
    public void downloadFile(String url, String name, final RequestCallback callback) {
        callback.onStart();
        final File file = new File(AppPaths.videoDir, name);
        enqueue(url, callback, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(file.getPath());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Bytes go to a ".part" file first, so a download cut off midway never leaves a
                // partial file at the final path. For example, name "a.mp4" is written to
                // videoDir/a.mp4.part and renamed to a.mp4 only after the last read.
                File part = new File(file.getPath() + ".part");
                boolean saved = false;
                if (response.isSuccessful() && response.body() != null) {
                    // The folder is created here rather than up front, so a failed request leaves
                    // no empty folder behind.
                    file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // read returns -1 only at the end of the stream; each pass writes just the
                        // n bytes it got.
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        saved = true;
                    } catch (IOException e) {
                        saved = false;
                    }
                }
                response.close();
                if (saved && part.renameTo(file)) {
                    callback.onSuccess(file.getPath());
                } else {
                    // Reached on a non-2xx reply, a write error or a failed rename; the leftover
                    // .part file is removed before onFail.
                    part.delete();
                    callback.onFail(file.getPath());
                }
            }
        });
    }

    /**
     * Posts params as a form; onSuccess gets the reply text, onFail the reason. Answers on the
     * main thread.
     */
    public void post(String url, java.util.Map params, final RequestCallback callback) {
        callback.onStart();
        // A Handler on the main looper moves the answer off OkHttp's thread, so callers may touch
        // views in their callbacks.
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        if (params != null) {
            for (Object e : params.entrySet()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) e;
                // Keys and values go through String.valueOf, so a null value is sent as the text
                // "null".
                form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            // A malformed URL fails here, synchronously on the caller's thread and right after
            // onStart, not through the main-thread Handler.
            callback.onFail(e.getMessage());
            return;
        }
        HttpClientProvider.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFail(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread before closing, since it cannot be read
                // after close or on the main thread.
                final String body = response.body() != null ? response.body().string() : "";
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                response.close();
                main.post(() -> {
                    if (ok) {
                        callback.onSuccess(body);
                    } else {
                        // A non-2xx reply reports only its status code, such as "HTTP 404"; its
                        // body is dropped.
                        callback.onFail("HTTP " + code);
                    }
                });
            }
        });
    }

    /** Same as post. */
    public void request(String url, java.util.Map params, RequestCallback callback) {
        post(url, params, callback);
    }

    /** GET; the callback gets the reply text (onSuccess) or the failure (onFail) on the main thread. */
    public void request(String url, final RequestCallback callback) {
        callback.onStart();
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        enqueue(url, callback, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFail(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // A read error part-way through the body is sent to onFail with its message,
                    // after the response has been closed.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    response.close();
                    main.post(() -> callback.onFail(e.getMessage()));
                    return;
                }
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                response.close();
                main.post(() -> {
                    if (ok) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFail("HTTP " + code);
                    }
                });
            }
        });
    }

    /** Same as request(url, callback): a GET. */
    public void get(String url, RequestCallback callback) {
        request(url, callback);
    }

    private void enqueue(String url, RequestCallback callback, Callback httpCallback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFail(e.getMessage());
            return;
        }
        // The callback runs on OkHttp's dispatcher thread; each public method decides for itself
        // whether to move the answer to the main thread.
        HttpClientProvider.getClient().newCall(request).enqueue(httpCallback);
    }
}
