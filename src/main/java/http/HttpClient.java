package http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import callback.RequestCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * GET, form POST and multipart (file) requests on the app's shared OkHttp client. The callback (may be null) hears
 * onStart at once, then onSuccess with the reply body on a 2xx status or onFail with the reason,
 * on the main thread.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public Call get(String url, RequestCallback<String> callback) {
        return send(url, null, callback);
    }

    /** GET of the url (request is the name some callers use). */
    public Call request(String url, RequestCallback<String> callback) {
        return send(url, null, callback);
    }

    /** Form POST of the parameters (request is the name some callers use). */
    public Call request(String url, Map<?, ?> params, RequestCallback<String> callback) {
        return send(url, params, callback);
    }

    public Call post(String url, Map<?, ?> params, RequestCallback<String> callback) {
        return send(url, params, callback);
    }

    /** Form POST of the parameters (the praise rows' name). */
    public Call sendRequest(String url, Map<?, ?> params, RequestCallback<String> callback) {
        return send(url, params, callback);
    }

    /** Form POST of the parameters; tag names the request in logs only. */
    public Call post(String url, Map<?, ?> params, RequestCallback<String> callback, String tag) {
        return send(url, params, callback);
    }

    /** Multipart POST of the parameters plus each file under "file" (video/mp4 or image/*). */
    public Call postWithFiles(String url, Map<?, ?> params, List<String> filePaths, boolean isVideo,
                              RequestCallback<String> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<?, ?> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                body.addFormDataPart(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        for (String path : filePaths) {
            File file = new File(path);
            if (file.isFile()) {
                body.addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse(isVideo ? "video/mp4" : "image/*"), file));
            }
        }
        return sendBody(url, body.build(), callback);
    }

    /** Multipart upload of picture files under "file"; a failed upload ends in callback.onFinish. */
    public Call upload(String url, List<String> filePaths, final RequestCallback<String> callback) {
        return postWithFiles(url, new java.util.HashMap<String, String>(), filePaths, false, new RequestCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                callback.onFinish(error);
            }
        });
    }

    /** Multipart upload of one picture file under "file". */
    public Call uploadFile(String url, String filePath, RequestCallback<String> callback) {
        File file = new File(filePath);
        return sendBody(url, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)).build(), callback);
    }

    private Call send(String url, Map<?, ?> params, final RequestCallback<String> callback) {
        RequestBody body = null;
        if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<?, ?> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
            body = form.build();
        }
        return sendBody(url, body, callback);
    }

    /** GET when body is null, else POST of the body. */
    private Call sendBody(String url, RequestBody body, final RequestCallback<String> callback) {
        if (callback != null) {
            callback.onStart();
        }
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onFail(e.getMessage());
            }
            return null;
        }
        if (body != null) {
            builder.post(body);
        }
        Call call = HttpClientProvider.getClient().newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null && !call.isCanceled()) {
                    mainHandler.post(() -> callback.onFail(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    body = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    response.close();
                    if (callback != null && !call.isCanceled()) {
                        mainHandler.post(() -> callback.onFail(e.getMessage()));
                    }
                    return;
                }
                final int code = response.code();
                response.close();
                if (callback == null || call.isCanceled()) {
                    return;
                }
                mainHandler.post(() -> {
                    if (code >= 200 && code < 300) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFail("HTTP " + code);
                    }
                });
            }
        });
        return call;
    }
}
