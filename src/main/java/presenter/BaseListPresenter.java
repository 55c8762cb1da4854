package presenter;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import callback.RequestCallback;
import http.HttpClient;
import views.ListDataView;

/**
 * Pages of a server list: getUrl(page) is asked for a reply {list:[...]}, whose items are read as
 * itemClass.
 */
public abstract class BaseListPresenter extends BasePresenter {
    private final Class<?> itemClass;

    protected BaseListPresenter(ListDataView view, Class<?> itemClass) {
        super(view);
        this.itemClass = itemClass;
    }

    /** The address of page page (from 0, PAGE_SIZE items a page). */
    protected abstract String getUrl(int page);

    @Override
    protected void loadPage(final int page) {
        HttpClient.getInstance().get(getUrl(page), new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                List<Object> items = new ArrayList<>();
                try {
                    JSONArray list = new JSONObject(result).optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        items.add(new Gson().fromJson(list.getJSONObject(i).toString(), itemClass));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliver(page, items);
            }

            @Override
            public void onFail(String error) {
                deliver(page, new ArrayList());
                // The failed page is asked for again by the next loadNextPage.
                pages = page;
            }
        });
    }
}
