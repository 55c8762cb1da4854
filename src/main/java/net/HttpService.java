/*
 * Sends a GET for a URL and reports the outcome to a callback. onStart runs first on the caller's
 * thread. A URL that cannot be parsed fails at once, with no request made. Otherwise the call runs
 * on OkHttp's threads, the reply is read there, and the result is posted through a main-looper
 * Handler, so onSuccess and onFail always run on the main thread.
 */
package net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import callback.RequestCallback;
import http.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends GET requests on the shared client and answers the callback on the main thread: the reply
 * body on a 2xx status, else the failure.
 */
public class HttpService {
    private static final HttpService INSTANCE = new HttpService();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpService getInstance() {
        return INSTANCE;
    }

    public void get(String url, final RequestCallback<String> callback) {
        callback.onStart();
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a string it cannot parse as
            // an http or https URL.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFail(e.getMessage());
            return;
        }
        HttpClientProvider.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This runs on an OkHttp thread for a network or I/O failure, so it is posted to
                // the main thread.
                mainHandler.post(() -> callback.onFail(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and the response closed on the background thread, because
                // reading the body is I/O and must finish before the response is released. The
                // body is null when the response has none.
                final String body = response.body() != null ? response.body().string() : null;
                final int code = response.code();
                response.close();
                mainHandler.post(() -> {
                    // Only codes 200 to 299 count as success: 204 calls onSuccess with the body as
                    // read, while 304 or 500 call onFail with "HTTP 304" or "HTTP 500".
                    if (code >= 200 && code < 300) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFail("HTTP " + code);
                    }
                });
            }
        });
    }
}
