/*
 * Adapts presenters.ColumnPresenter's two listener interfaces onto a single ColumnListCallback.
 * The constructor passes null as the superclass's second argument and then attaches a LoadView and
 * a ColumnListView, so every load and data event the presenter raises reaches the callback. start
 * and loadNextData only delegate to the inherited loading methods.
 */
package t5;

import android.content.Context;
import android.view.View;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mvp.ListPresenter;
import presenters.ColumnPresenter;
import views.ColumnListView;
import views.LoadView;
import x5.ColumnListCallback;

/**
 * A column's article list (presenters.ColumnPresenter) told to a ColumnListCallback: start loads
 * the first page, refreshData loads it again, loadNextData the page after an article id.
 */
public class ColumnListPresenter extends ColumnPresenter implements ListPresenter {

    public ColumnListPresenter(Context context, final ColumnListCallback callback, Column column, int parentColumnId, ReaderApplication app) {
        // The listeners are attached inside the constructor, so the callback is already bound
        // before start can trigger the first load.
        super(context, null, column, parentColumnId, app);
        attachView(new LoadView() {
            @Override
            public void onRefreshState(boolean refreshing, boolean hasMore) {
                // Both flags go to setLoadState unchanged.
                callback.setLoadState(refreshing, hasMore);
            }

            @Override
            public void setHasMore(boolean hasMore) {
                callback.setHasMore(hasMore);
            }

            @Override
            public void hideLoading() {
                callback.hideProgress();
            }

            @Override
            public void showToast(String msg) {
                // A toast message from the presenter is reported to the callback as an error.
                callback.onError(msg);
            }
        });
        setDataCallback(new ColumnListView() {
            @Override
            public void onDataLoaded(ArrayList<HashMap<String, String>> newList, ArrayList<HashMap<String, String>> secondaryData) {
                callback.onDataLoaded(newList, secondaryData);
            }

            @Override
            public void updateNewData(ArrayList<HashMap<String, String>> newList, ArrayList<HashMap<String, String>> secondaryData, List<InsertModuleBean> moduleList) {
                // A null module list means the page carried no modules, so the callback gets the
                // plain onDataLoaded. A non-null list, even an empty one, goes to
                // onDataWithModules.
                if (moduleList == null) {
                    callback.onDataLoaded(newList, secondaryData);
                } else {
                    callback.onDataWithModules(newList, secondaryData, moduleList);
                }
            }

            @Override
            public void appendData(ArrayList<HashMap<String, String>> addNewList) {
                callback.appendData(addNewList);
            }

            @Override
            public void setLastDocId(int lastId) {
                callback.setLastDocId(lastId);
            }

            @Override
            public void onSelfMediaItemClick(int action, int position, View view) {
            }
        });
    }

    @Override
    public void start() {
        // The first load is the inherited init.
        init();
    }

    public void loadNextData(int lastDocId) {
        // The next page starts after the given article id.
        loadNextPage(lastDocId);
    }
}
