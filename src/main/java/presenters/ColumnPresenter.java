/*
 * Serves three separate uses, chosen by constructor: a column bar built with a ColumnsCallback and
 * a parent id, a column list built with a ColumnView and a Column, and a self-media page built
 * with only context and app. The first two fetch from the app_global_address string resource with
 * the post_sid id, while loadColumn uses app.apiAddress instead. In the list use, init sets a flag
 * while the first article page loads. A loadColumns call during that time is postponed until
 * firstPageDone runs after that page succeeds or fails. Listeners set by attachView and
 * setDataCallback are optional and null-checked.
 */
package presenters;

import android.content.Context;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.reader.bean.ColumnConverter;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.welcome.beans.ColumnsResponse;

import net.HttpService;

import com.galvovex.product.home.bean.InsertModuleBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import callback.RequestCallback;
import callbacks.ColumnsCallback;
import views.ColumnListView;
import views.ColumnView;
import views.LoadView;

/**
 * Loads columns and articles from the news service (app_global_address).
 * For a column bar (ColumnsCallback): start loads the sub-columns of attId (getColumns?cid=),
 * loadCityColumns those of a city column. For a column list (ColumnView, LoadView,
 * ColumnListView): loadColumns loads the sub-columns of the column, init and refreshData its
 * first page of articles (getArticles?columnID=&lastFileID=0&rowNumber=0&count=PAGE_SIZE) with the
 * modules that go into it (its "modules"),
 * loadNextPage the page after an article id.
 */
public class ColumnPresenter {
    /**
     * Rows asked for per article request; the server's hasMore decides whether more pages exist.
     */
    public static final int PAGE_SIZE = 20;

    private final Context context;
    private final ReaderApplication app;
    private ColumnsCallback columnsCallback;
    private ColumnView columnView;
    private LoadView loadView;
    private ColumnListView dataCallback;
    private Column column;
    private int attId;
    private int parentColumnId;
    private int topFileId = 0;
    /**
     * True from init until the first article answer arrives, success or failure; only set when a
     * column exists.
     */
    private boolean firstPageLoading;
    /**
     * Records that loadColumns was called while the first page was loading, so its request runs
     * once afterwards.
     */
    private boolean columnsWaiting;

    public ColumnPresenter(Context context, ColumnsCallback callback, int attId, ReaderApplication app) {
        this.context = context;
        this.columnsCallback = callback;
        this.attId = attId;
        this.app = app;
    }

    /**
     * The list use: column drives every article and sub-column request; without it those calls
     * return at once.
     */
    public ColumnPresenter(Context context, ColumnView view, Column column, int parentColumnId, ReaderApplication app) {
        this.context = context;
        this.columnView = view;
        this.column = column;
        this.parentColumnId = parentColumnId;
        this.app = app;
    }

    private String base() {
        return context.getString(R.string.app_global_address);
    }

    private String sid() {
        return context.getString(com.galvovex.reader.R.string.post_sid);
    }

    public void start() {
        requestColumns(context, attId, new ColumnsResult() {
            @Override
            public void onColumns(ArrayList<Column> columns) {
                columnsCallback.onColumnsUpdated(columns, 0, null, null);
            }

            @Override
            public void onError(String error) {
                // The service's error text is dropped in favour of the fixed resource message;
                // loadCityColumns does the same.
                columnsCallback.showMessage(context.getString(R.string.home_columns_load_failed));
            }
        });
    }

    public void loadCityColumns(int columnId) {
        requestColumns(context, columnId, new ColumnsResult() {
            @Override
            public void onColumns(ArrayList<Column> columns) {
                columnsCallback.onCityColumnsLoaded(columns);
            }

            @Override
            public void onError(String error) {
                columnsCallback.showMessage(context.getString(R.string.home_columns_load_failed));
            }
        });
    }

    public int getTopFileId() {
        return topFileId;
    }

    public void attachView(LoadView view) {
        this.loadView = view;
    }

    public void setDataCallback(ColumnListView callback) {
        this.dataCallback = callback;
    }

    public void init() {
        // With no column the flag stays false, matching loadPage, which returns without a request.
        firstPageLoading = column != null;
        loadPage(0, true);
    }

    public void refreshData() {
        // Unlike init this leaves the flag alone, so a loadColumns call during a refresh runs at
        // once.
        loadPage(0, true);
    }

    public void loadNextPage(int lastDocId) {
        // lastDocId becomes the lastFileID query value, so the server returns the page after that
        // article.
        loadPage(lastDocId, false);
    }

    /**
     * The sub-columns go into the adapter that the list's first page makes, so while init's first
     * page is loading they are asked for once it has been handed over.
     */
    public void loadColumns() {
        if (column == null) {
            return;
        }
        if (firstPageLoading) {
            columnsWaiting = true;
            return;
        }
        requestColumns(context, column.getColumnId(), new ColumnsResult() {
            @Override
            public void onColumns(ArrayList<Column> columns) {
                // An empty result and a failed request both hide the third-level bar; only the
                // error path passes a message.
                if (columns.size() > 0) {
                    columnView.showThirdColumns(columns);
                } else {
                    columnView.hideThirdColumn("");
                }
            }

            @Override
            public void onError(String error) {
                columnView.hideThirdColumn(error);
            }
        });
    }

    interface ColumnsResult {
        void onColumns(ArrayList<Column> columns);

        void onError(String error);
    }

    /**
     * The shown (isHide 0) sub-columns of parentId, in the service's order (ServiceColumnPresenter's
     * too).
     */
    static void requestColumns(Context context, int parentId, final ColumnsResult result) {
        // Built from resources here rather than with base() and sid() because the method is static
        // and is given only a Context.
        String url = context.getString(R.string.app_global_address) + "getColumns?sid="
                + context.getString(com.galvovex.reader.R.string.post_sid) + "&cid=" + parentId;
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String reply) {
                ColumnsResponse response = ColumnsResponse.objectFromData(reply);
                // A reply that does not parse to columns is reported as an error with an empty
                // message.
                if (response == null || response.columns == null) {
                    result.onError("");
                    return;
                }
                ArrayList<Column> columns = new ArrayList<>();
                for (NewColumn newColumn : response.columns) {
                    // Hidden columns (any isHide other than 0) are skipped; the rest keep the
                    // service's order.
                    if (newColumn.isHide == 0) {
                        columns.add(ColumnConverter.convert(newColumn));
                    }
                }
                result.onColumns(columns);
            }

            @Override
            public void onFail(String error) {
                result.onError(error);
            }
        });
    }

    /**
     * first selects replace versus append; lastFileId is echoed back as the last id when the reply
     * carries none.
     */
    private void loadPage(final int lastFileId, final boolean first) {
        if (column == null) {
            return;
        }
        String url = base() + "getArticles?sid=" + sid() + "&columnID=" + column.getColumnId()
                + "&lastFileID=" + lastFileId + "&rowNumber=0&count=" + PAGE_SIZE;
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (loadView != null) {
                    // Only the start of a request is reported this way; its end is hideLoading in
                    // both outcomes.
                    loadView.onRefreshState(first, true);
                }
            }

            @Override
            public void onSuccess(String reply) {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                boolean hasMore = false;
                int last = lastFileId;
                List<InsertModuleBean> modules = null;
                try {
                    JSONObject json = new JSONObject(reply);
                    JSONArray items = json.optJSONArray("list");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // Every key of the item is copied as a string via optString, so nested
                        // objects and numbers arrive as their text.
                        HashMap<String, String> map = new HashMap<>();
                        Iterator<String> keys = item.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            map.put(key, item.optString(key));
                        }
                        list.add(map);
                    }
                    hasMore = json.optBoolean("hasMore", false);
                    // For example, a reply with lastFileID "4821" hands 4821 to setLastDocId. A
                    // missing key keeps the requested id, and a non-numeric one throws into the
                    // catch and takes the failure path.
                    last = Integer.parseInt(json.optString("lastFileID", "" + lastFileId));
                    JSONArray moduleArray = json.optJSONArray("modules");
                    if (moduleArray != null) {
                        modules = new Gson().fromJson(moduleArray.toString(), new TypeToken<List<InsertModuleBean>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    fail(e.getMessage());
                    return;
                }
                if (dataCallback != null) {
                    if (first) {
                        // The first page replaces the list and passes the modules, with null as
                        // the middle argument; later pages only append rows.
                        dataCallback.updateNewData(list, null, modules);
                    } else {
                        dataCallback.appendData(list);
                    }
                    dataCallback.setLastDocId(last);
                }
                if (loadView != null) {
                    loadView.setHasMore(hasMore);
                    loadView.hideLoading();
                }
                // Runs after every successful page, but only resumes loadColumns when a call was
                // postponed.
                firstPageDone();
            }

            @Override
            public void onFail(String error) {
                fail(error);
            }

            private void fail(String error) {
                if (loadView != null) {
                    loadView.hideLoading();
                    loadView.showToast(context.getString(R.string.home_articles_load_failed));
                }
                // The postponed loadColumns runs after a failed first page too, so sub-columns are
                // still requested.
                firstPageDone();
            }
        });
    }

    private void firstPageDone() {
        // If refreshData overlaps init, whichever answer arrives first clears the flag.
        firstPageLoading = false;
        if (columnsWaiting) {
            columnsWaiting = false;
            // The flag is already cleared, so this call sends the request instead of postponing
            // again.
            loadColumns();
        }
    }

    // A self-media account's page (SubscribeView): loadColumn loads the account's details.
    private subscribeview.SubscribeView detailView;

    /**
     * The self-media use: column stays null, so init, refreshData, loadNextPage and loadColumns
     * return without a request.
     */
    public ColumnPresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    /**
     * This attachView overload is chosen by the argument's static type; it feeds loadColumn, while
     * the LoadView overload feeds the article pages.
     */
    public void attachView(subscribeview.SubscribeView view) {
        this.detailView = view;
    }

    /** Loads the details of the self-media account xyId (getXYDetail); null when they cannot be had. */
    public void loadColumn(String xyId) {
        HttpService.getInstance().get(app.apiAddress + "getXYDetail?xyID=" + xyId, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                com.galvovex.product.subscribe.bean.SelfMediaDetailBean bean = null;
                try {
                    // A reply Gson cannot read leaves bean null, which is still shown, the same as
                    // after a failed request.
                    bean = new com.google.gson.Gson().fromJson(result, com.galvovex.product.subscribe.bean.SelfMediaDetailBean.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (detailView != null) {
                    detailView.showDetail(bean);
                }
            }

            @Override
            public void onFail(String error) {
                if (detailView != null) {
                    detailView.showDetail(null);
                }
            }
        });
    }
}
