package presenters;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.reader.bean.ColumnConverter;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.welcome.beans.ColumnsResponse;

import net.HttpService;

import java.util.ArrayList;

import callback.RequestCallback;
import callbacks.ColumnsDataCallback;

/**
 * The service page's columns: loadColumns asks the news service for the groups under a column
 * (getColumns?cid=), gives them to the view, then asks for each group's columns and hands every
 * list over with its group's id. Hidden columns are left out. After detachView nothing more
 * reaches the view.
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
        request(columnId, new Result() {
            @Override
            public void onColumns(ArrayList<Column> groups) {
                view.setColumns(groups);
                view.hideProgress();
                for (final Column group : groups) {
                    request(group.getColumnId(), new Result() {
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

    private interface Result {
        void onColumns(ArrayList<Column> columns);

        void onError(String error);
    }

    private void request(int parentId, final Result result) {
        ReaderApplication app = ReaderApplication.getInstance();
        String url = app.getString(R.string.app_global_address) + "getColumns?sid="
                + app.getString(com.galvovex.reader.R.string.post_sid) + "&cid=" + parentId;
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String reply) {
                if (view == null) {
                    return;
                }
                ColumnsResponse response = ColumnsResponse.objectFromData(reply);
                if (response == null || response.columns == null) {
                    result.onError("");
                    return;
                }
                ArrayList<Column> columns = new ArrayList<>();
                for (NewColumn newColumn : response.columns) {
                    if (newColumn.isHide == 0) {
                        columns.add(ColumnConverter.convert(newColumn));
                    }
                }
                result.onColumns(columns);
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    result.onError(error);
                }
            }
        });
    }
}
