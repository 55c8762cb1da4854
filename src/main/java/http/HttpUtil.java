package http;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;

/**
 * Blocking form posts through the app's OkHttp client. Call off the main thread.
 */
public class HttpUtil {

    /**
     * Posts the parameters as a form and returns the reply body, or null when the request fails
     * or the server answers with an error status.
     */
    public String post(String url, List<NameValuePair> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair p : params) {
                form.add(p.getName(), p.getValue() == null ? "" : p.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.w("HttpUtil", "post " + url + " -> " + response.code());
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            Log.w("HttpUtil", "post " + url + " failed: " + e);
            return null;
        }
    }
}
