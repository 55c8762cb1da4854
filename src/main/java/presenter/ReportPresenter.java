/*
 * Sends a report in one of two ways: submitReport posts a form through HttpClient, and
 * submitJsonReport posts a JSON body through the OkHttp client from HttpClientProvider. Both end
 * in onReportSubmitted with the reply text or onReportFailed with a message.
 */
package presenter;

import com.galvovex.product.ReaderApplication;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import android.os.Handler;
import android.os.Looper;

import callback.RequestCallback;
import http.HttpClient;
import http.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import views.ReportView;

/**
 * Sends a report of an article or comment to {apiAddress}report, as a form or as JSON, and hands
 * the reply to the view.
 */
public class ReportPresenter {
    private final ReportView view;
    private final ReaderApplication app;
    /**
     * OkHttp runs enqueue callbacks on a background thread, so the JSON path posts its view calls
     * through this main-looper handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ReportPresenter(ReportView view, ReaderApplication app) {
        this.view = view;
        this.app = app;
    }

    public void submitReport(HashMap<String, String> params) {
        HttpClient.getInstance().post(app.apiAddress + "report", params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                view.onReportSubmitted(result);
            }

            @Override
            public void onFail(String error) {
                view.onReportFailed(error);
            }
        });
    }

    public void submitJsonReport(JSONObject json) {
        Request request = new Request.Builder().url(app.apiAddress + "report")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())).build();
        HttpClientProvider.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> view.onReportFailed(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and the response closed on the callback thread, before posting,
                // since a body can be read only once. A missing body counts as an empty string.
                String body = response.body() != null ? response.body().string() : "";
                boolean ok = response.isSuccessful();
                response.close();
                // A non-2xx status is reported as a failure with HTTP and the code, for example
                // HTTP 500, even when a body arrived.
                mainHandler.post(() -> {
                    if (ok) view.onReportSubmitted(body);
                    else view.onReportFailed("HTTP " + response.code());
                });
            }
        });
    }
}
