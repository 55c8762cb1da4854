/*
 * Runs one self-media account search per call and reports it to the SearchCallback set with
 * setView. search builds the URL from the user, device, column id and the encoded keyword. It then
 * parses the reply's list field into SelfMediaDetailBean objects with Gson.
 */
package presenters;

import android.content.Context;
import android.net.Uri;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

import callback.RequestCallback;
import callbacks.SearchCallback;
import http.HttpClient;

/**
 * Searches the self-media accounts ({apiAddress}searchXY): those whose name or description holds
 * the word; userID "-1" searches all, a member's id only what the member follows.
 */
public class SearchSubscribePresenter {
    private final Context context;
    private final ReaderApplication app;
    private final Column column;
    private SearchCallback view;

    public SearchSubscribePresenter(Context context, ReaderApplication app, Column column) {
        this.context = context;
        this.app = app;
        this.column = column;
    }

    public void setView(SearchCallback view) {
        this.view = view;
    }

    public void search(String userId, String deviceId, String keyword) {
        // A null column sends cid 0; only the keyword is URL-encoded.
        String url = app.apiAddress + "searchXY?userID=" + userId + "&device=" + deviceId
                + "&cid=" + (column == null ? 0 : column.getColumnId()) + "&key=" + Uri.encode(keyword);
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ArrayList<SelfMediaDetailBean> list;
                try {
                    // A reply without a list field parses as an empty array; a reply that is not a
                    // JSON object throws and is reported through showError.
                    list = new Gson().fromJson(new JSONObject(result).optString("list", "[]"),
                            new TypeToken<ArrayList<SelfMediaDetailBean>>() {
                            }.getType());
                } catch (Exception e) {
                    if (view != null) view.showError(e.getMessage());
                    return;
                }
                if (view != null) view.onSearchResult(list);
            }

            @Override
            public void onFail(String error) {
                // On a network failure the view gets the error and then a null result, which it
                // must tell apart from an empty list.
                if (view != null) {
                    view.showError(error);
                    view.onSearchResult(null);
                }
            }
        });
    }
}
