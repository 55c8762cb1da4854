/*
 * Loads campaigns from the news service one page of PAGE_SIZE at a time and hands them to a
 * load-more list view. refreshData loads page 0 and replaces the list, while loadNextData appends
 * the page it is given. The view has to keep count of pages itself, because this class only
 * reports whether another page may follow.
 */
package presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import callback.RequestCallback;
import listener.LoadMoreListener;
import net.HttpService;

import org.json.JSONObject;

/**
 * Pages of campaigns (活动) from the news service: GET {apiAddress}getActivities?page=&count=,
 * page 0 first. start and refreshData load the first page, loadNextData the page given; a full
 * page means another may follow.
 */
public class ActivityPresenter {
    public static final int PAGE_SIZE = 20;

    private final LoadMoreListener view;
    private final ReaderApplication app;

    public ActivityPresenter(LoadMoreListener view, ReaderApplication app) {
        this.view = view;
        this.app = app;
    }

    public void start() {
        refreshData();
    }

    public void refreshData() {
        load(0, true);
    }

    public void loadNextData(int page) {
        load(page, false);
    }

    private void load(int page, final boolean first) {
        HttpService.getInstance().get(app.apiAddress + "getActivities?page=" + page + "&count=" + PAGE_SIZE, new RequestCallback<String>() {
            @Override
            public void onStart() {
                // Each request first marks the view as loading, with more data assumed.
                view.onLoadingChanged(true, true);
            }

            @Override
            public void onSuccess(String result) {
                view.hideProgress();
                List<ActivityBean> list;
                try {
                    // If the reply has no "list" array, optJSONArray gives null and toString
                    // throws, so the view gets the same "數據異常" error as for bad JSON.
                    list = new Gson().fromJson(new JSONObject(result).optJSONArray("list").toString(),
                            new TypeToken<ArrayList<ActivityBean>>() {
                            }.getType());
                } catch (Exception e) {
                    view.onError("數據異常");
                    return;
                }
                // Only a full page suggests more: 20 items leave loading open for the next page,
                // 19 mark the end.
                view.onLoadingChanged(false, list.size() >= PAGE_SIZE);
                if (first) {
                    view.onNewDataLoaded(list);
                } else {
                    view.onNextDataLoaded(list);
                }
                view.onPageSelected(list.size() >= PAGE_SIZE);
            }

            @Override
            public void onFail(String error) {
                // Progress is hidden on failure too, before the error reaches the view.
                view.hideProgress();
                view.onError(error);
            }
        });
    }
}
