/*
 * Loads one page of the asked-government questions for a group and hands it to an AskGovListView.
 * start shows the loading state and then loads from offset 0. refresh loads from offset 0 for the
 * group it is given, without the loading state. loadMore loads from the caller's offset and raises
 * the page index that goes back through setPageIndex. Parse failures and request failures both end
 * in showError and onDataLoaded(false, false).
 */
package presenter;

import android.content.Context;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import callback.RequestCallback;
import common.AppConfig;
import mvp.ListPresenter;
import net.HttpService;
import util.JsonParser;
import view.AskGovListView;

/**
 * The questions put to the government in one group (column), from the news service's
 * getAskGovList (groupID, start, count), newest first, 20 a page.
 */
public class AskGovListPresenter implements ListPresenter {
    private static final int PAGE_SIZE = 20;
    private final AskGovListView view;
    private final AppConfig appConfig;
    private final int groupId;

    public AskGovListPresenter(Context context, AskGovListView view, AppConfig appConfig, int groupId) {
        this.view = view;
        this.appConfig = appConfig;
        this.groupId = groupId;
    }

    @Override
    public void start() {
        view.showLoading();
        refresh(groupId);
    }

    public void refresh(int groupId) {
        load(0, groupId, 0);
    }

    public void loadMore(int start, int groupId, int pageIndex) {
        // The page index given back to the view is one past the caller's: a load from page index 2
        // makes the view store 3, while refresh always sends 0.
        load(start, groupId, pageIndex + 1);
    }

    private void load(final int start, int groupId, final int pageIndex) {
        // start is an item offset and count is always PAGE_SIZE; the second page after 20 items
        // asks for start=20&count=20, with siteID taken from BaseApp.mode.
        String url = appConfig.baseUrl + "getAskGovList?siteID=" + BaseApp.mode + "&groupID=" + groupId
                + "&start=" + start + "&count=" + PAGE_SIZE;
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                ArrayList<AskGovBean> list;
                try {
                    // The reply's "list" array is turned back into text and read by JsonParser as
                    // AskGovBean items; a missing list or malformed JSON falls into the catch, and
                    // the null list that results is handled below.
                    list = JsonParser.fromJson(new org.json.JSONObject(json).getJSONArray("list").toString(),
                            new TypeToken<ArrayList<AskGovBean>>() {
                            }.getType());
                } catch (Exception e) {
                    list = null;
                }
                if (list == null) {
                    // This calls the callback's own onFailure, so a parse failure takes the same
                    // path as a failed request.
                    onFailure("數據解析失敗");
                    return;
                }
                view.hideLoading();
                view.setPageIndex(pageIndex);
                // Only a page of exactly PAGE_SIZE items signals that more may follow: 19 items
                // ends paging, while a last page of exactly 20 costs one more request that comes
                // back short.
                view.hasMoreData(list.size() == PAGE_SIZE);
                // The choice rests on the offset, not the page index: offset 0 replaces the list
                // and any other offset appends.
                if (start == 0) {
                    view.setRefreshData(list);
                } else {
                    view.setMoreData(list);
                }
                view.onDataLoaded(list.size() == PAGE_SIZE, true);
            }

            @Override
            public void onFailure(String error) {
                view.hideLoading();
                view.showError(error);
                view.onDataLoaded(false, false);
            }
        });
    }
}
