package network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Plain GETs of addresses on the app's server through Retrofit (ApiFactory); the reply is the
 * JSON object answered.
 */
public class ApiClient {

    public interface Service {
        @GET
        Call<JsonObject> get(@Url String url);
    }

    public static Service getService() {
        return ApiFactory.create(Service.class);
    }
}
