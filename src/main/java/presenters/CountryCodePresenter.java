/*
 * Fetches one JSON array of {country, code} objects from the app's apiAddress and builds a
 * CountryCode for each. It sorts them by country name with a Chinese-locale Collator and hands the
 * list to the CountryCodeView. onLoadStart comes first, and onLoadFinish ends both the success
 * path and the failure path. A reply that is not such an array is treated like a failed request.
 */
package presenters;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.CountryCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import callback.RequestCallback;
import http.HttpClient;
import views.CountryCodeView;

/**
 * Gives the country code screen the regions of the served country-code file
 * (global/config/country-code.json on the app's server: [{country, code}]), sorted by their names.
 */
public class CountryCodePresenter {
    private final CountryCodeView view;
    private final ReaderApplication app;

    public CountryCodePresenter(Context context, CountryCodeView view, ReaderApplication app) {
        this.view = view;
        this.app = app;
    }

    /** page 0 is the whole list; a failed load asks the screen to retry. */
    public void loadCountryCodes(int page) {
        HttpClient.getInstance().get(app.apiAddress + "global/config/country-code.json", new RequestCallback<String>() {
            @Override
            public void onStart() {
                view.onLoadStart();
            }

            @Override
            public void onSuccess(String result) {
                List<CountryCode> list = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject region = array.getJSONObject(i);
                        // Missing keys become empty strings rather than failing the load.
                        list.add(new CountryCode(region.optString("country"), region.optString("code")));
                    }
                } catch (JSONException e) {
                    // The raw reply is passed here, but onFail ignores its argument and only asks
                    // the screen to retry.
                    onFail(result);
                    return;
                }
                // A collation for Locale.CHINA orders the names by that locale's rules rather than
                // by char codes.
                final Collator collator = Collator.getInstance(Locale.CHINA);
                Collections.sort(list, (a, b) -> collator.compare(a.country, b.country));
                view.onCountryCodesLoaded(list);
                view.onLoadFinish();
            }

            @Override
            public void onFail(String error) {
                view.onRetry();
                view.onLoadFinish();
            }
        });
    }
}
