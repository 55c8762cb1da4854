/*
 * Wraps the two e-paper GET requests and turns each text reply into the matching reply type with
 * Gson. Both public methods go through get, which adds the path to the app's apiAddress and passes
 * onStart through. A parsed reply goes to onSuccess. An unreadable or empty reply, and any failed
 * request, ends in onFail(null), so the error text never reaches the caller.
 */
package com.galvovex.reader.digital.api;

import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.reader.digital.epaperhistory.bean.PerEpaperResponse;
import com.google.gson.Gson;

import http.HttpClient;
import okhttp3.Call;

/**
 * The e-paper requests: the papers ({apiAddress}getPapers) and one paper's issue dates
 * ({apiAddress}getPaperDates?id=..). A reply that cannot be read fails with a null result.
 */
public class EpaperDataService {
    /**
     * Single shared instance; it holds no state, so callers on any screen use the same object.
     */
    private static final EpaperDataService INSTANCE = new EpaperDataService();

    public static EpaperDataService getInstance() {
        return INSTANCE;
    }

    public Call loadPapers(RequestCallback<EPaperResponse> callback) {
        return get("getPapers", EPaperResponse.class, callback);
    }

    public Call loadPaperDates(String paperId, RequestCallback<PerEpaperResponse> callback) {
        return get("getPaperDates?id=" + paperId, PerEpaperResponse.class, callback);
    }

    /**
     * Returns the Call from HttpClient so that a caller can cancel it, for example through
     * EpaperRequestTask.
     */
    private <T> Call get(String path, final Class<T> type, final RequestCallback<T> callback) {
        return HttpClient.getInstance().get(ReaderApplication.getInstance().apiAddress + path, new callback.RequestCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                // Stays null when Gson throws, and also when Gson returns null for an empty reply,
                // so both cases take the onFail branch below.
                T response = null;
                try {
                    response = new Gson().fromJson(result, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response == null) {
                    callback.onFail(null);
                } else {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFail(String error) {
                // The error text is dropped: every failure reaches the caller as onFail(null), the
                // same as an unreadable reply.
                callback.onFail(null);
            }
        });
    }
}
