package presenters;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;

import java.util.ArrayList;

import callbacks.ColumnsDataCallback;

/**
 * The service page's columns: loadColumns asks the news service for the groups under a column
 * (getColumns?cid=, ColumnPresenter's request), gives them to the view, then asks for each group's
 * columns and hands every list over with its group's id. Hidden columns are left out. After
 * detachView nothing more reaches the view.
 */
public class ServiceColumnPresenter {
    private ColumnsDataCallback view;

    public ServiceColumnPresenter(ColumnsDataCallback view) {
        this.view = view;
    }

    public void loadColumns(int columnId) {
        if (view == null) {
            return;
        }
        view.showProgress();
        request(columnId, new ColumnPresenter.ColumnsResult() {
            @Override
            public void onColumns(ArrayList<Column> groups) {
                view.setColumns(groups);
                view.hideProgress();
                for (final Column group : groups) {
                    request(group.getColumnId(), new ColumnPresenter.ColumnsResult() {
                        @Override
                        public void onColumns(ArrayList<Column> columns) {
                            view.onColumnsLoaded(group.getColumnId(), columns);
                        }

                        @Override
                        public void onError(String error) {
                            view.onColumnsLoaded(group.getColumnId(), new ArrayList<Column>());
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                view.hideProgress();
                view.showError(error);
            }
        });
    }

    public void detachView() {
        view = null;
    }

    /** ColumnPresenter's request; its answer reaches result only while the view is attached. */
    private void request(int parentId, final ColumnPresenter.ColumnsResult result) {
        ColumnPresenter.requestColumns(ReaderApplication.getInstance(), parentId, new ColumnPresenter.ColumnsResult() {
            @Override
            public void onColumns(ArrayList<Column> columns) {
                if (view != null) {
                    result.onColumns(columns);
                }
            }

            @Override
            public void onError(String error) {
                if (view != null) {
                    result.onError(error);
                }
            }
        });
    }
}
