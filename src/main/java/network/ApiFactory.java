package network;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import http.HttpClientProvider;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on the app's server address (app_global_address) and OkHttp client. Replies
 * are read with Gson; methods may return Observables.
 */
public class ApiFactory {
    private static Retrofit retrofit;

    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ReaderApplication.getInstance().getString(R.string.app_global_address))
                    .client(HttpClientProvider.getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
