/*
 * Bridges subscribe.SubscribePresenter's SubscribeView to a SubscribeCallback for one column. The
 * constructor wraps the column id in a bare Column, reads the device id once, and attaches a view
 * that forwards progress, followed columns, followed accounts, articles keyed by id, modules and
 * load errors. start and refresh reuse the stored user and device ids for every request.
 */
package t5;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import subscribe.SubscribePresenter;
import subscribeview.SubscribeView;
import utils.DeviceUtils;
import x5.SubscribeCallback;

/**
 * The subscription page of a column (subscribe.SubscribePresenter) told to a SubscribeCallback:
 * start loads what the member (else the device) follows with their latest articles, refresh loads
 * it again.
 */
public class ColumnSubscribePresenter extends SubscribePresenter {
    private final String userId;
    private final String deviceId;

    public ColumnSubscribePresenter(Context context, final SubscribeCallback callback, int columnId, String regionCode,
                                    String userId, ReaderApplication app) {
        // The argument comes from a static helper because an instance method cannot be called
        // before super runs.
        super(context, app, columnOf(columnId));
        this.userId = userId;
        // The device id is read once here, and every later load reuses it.
        this.deviceId = DeviceUtils.getDeviceId(context);
        // Only these methods are forwarded. Details, categories, account lists and subscribe
        // results keep the empty interface defaults and never reach the callback.
        attachView(new SubscribeView() {
            @Override
            public void showProgress() {
                callback.showProgress();
            }

            @Override
            public void hideProgress() {
                callback.hideProgress();
            }

            @Override
            public void saveColumns(ArrayList<Column> columns) {
                callback.setSubscribeColumns(columns);
            }

            @Override
            public void saveSelfMediaList(ArrayList<XYSelfMediaBean.XYEntity> xyList) {
                callback.onSelfMediaLoaded(xyList);
            }

            @Override
            public void onArticlesLoaded(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
                callback.setColumnArticles(columnArticles);
            }

            @Override
            public void onModulesLoaded(ArrayList<InsertModuleBean> insertModules) {
                callback.showInsertModules(insertModules);
            }

            @Override
            public void onLoadError(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * The Column carries only its id. No name, style or other field is set.
     */
    private static Column columnOf(int columnId) {
        Column column = new Column();
        column.setColumnId(columnId);
        return column;
    }

    public void start() {
        // The followed items are requested first, and then their articles.
        loadData(userId, deviceId);
        loadArticles();
    }

    /** Loads the page again; the list's pull ends. */
    public void refresh(ListViewOfNews listView) {
        refresh(userId, deviceId);
        // The pull indicator is ended as soon as refresh(userId, deviceId) returns.
        listView.onRefreshComplete();
    }
}
