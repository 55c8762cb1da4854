package http;

import org.apache.http.NameValuePair;

import java.util.HashMap;
import java.util.List;

import helper.HttpHelper;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A blocking form post (to run off the main thread): the members of the JSON object the server
 * answers, as text; empty when the post fails or the answer is no JSON object. A name given
 * more than once (imgUrl) is sent once per value.
 */
public class HttpRequest {
    public HashMap<String, String> post(String url, List<NameValuePair> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (NameValuePair pair : params) {
            if (pair.getValue() != null) {
                form.add(pair.getName(), pair.getValue());
            }
        }
        try (Response response = HttpClientProvider.getClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            HashMap<String, String> map = response.body() != null ? HttpHelper.toMap(response.body().string()) : null;
            return map != null ? map : new HashMap<String, String>();
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }
}
