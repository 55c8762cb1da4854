/*
 * Sends this screen's column requests to endpoints under app.apiAddress and reports each reply,
 * some time later, to the callbacks set on the presenter. Three callbacks are held: the view,
 * selfMediaCallback and columnListCallback. Each is optional and checked for null before use, so a
 * reply that arrives before a setter has been called is lost for that callback. loadColumns and
 * loadSubColumns share requestColumns and differ only in where the list goes. subscribe and
 * cancelSubscribe share follow and differ only in the action text and type they pass.
 */
package columnsubscribe;

import android.content.Context;

import android.net.Uri;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.reader.bean.ColumnConverter;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.welcome.beans.ColumnsResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import callback.RequestCallback;
import callback.SelfMediaCallback;
import contract.ColumnListCallback;
import http.HttpClient;
import newspage.NewsPageCallback;
import presenter.ServerReply;

/**
 * Following the article's audio column; the screen attaches itself to hear the results. The
 * column subscription screens search the subscription columns ({apiAddress}searchSubCols) and
 * follow or stop following one ({apiAddress}subscribeCols, type 1 or 0): they hear "Add" or
 * "Cancle", the column and {"success": ...}. The add-column pages load the columns under their
 * parent ({apiAddress}getColumns) and those under the one tapped, told to a ColumnListCallback.
 */
public class ColumnSubscribePresenter {
    private final Context context;
    private final ReaderApplication app;
    /**
     * Gets search error messages and the result of each follow or unfollow request.
     */
    private NewsPageCallback view;
    private SelfMediaCallback selfMediaCallback;
    /**
     * Gets the loading signals and the column lists of the add-column pages.
     */
    private ColumnListCallback columnListCallback;

    public ColumnSubscribePresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    /**
     * attachView and setNewsPageCallback both set view, so whichever is called last wins.
     */
    public void attachView(NewsPageCallback view) {
        this.view = view;
    }

    public void setNewsPageCallback(NewsPageCallback view) {
        this.view = view;
    }

    public void setSelfMediaCallback(SelfMediaCallback callback) {
        this.selfMediaCallback = callback;
    }

    public void setColumnListCallback(ColumnListCallback callback) {
        this.columnListCallback = callback;
    }

    /** The columns under parentColumnId (showLeftColumns), then those under the first of them. */
    public void loadColumns(int parentColumnId) {
        // Signalled before the request is sent, so the page can show that it is loading before any
        // reply.
        if (columnListCallback != null) columnListCallback.onLoadStart();
        requestColumns(parentColumnId, new ColumnsAnswer() {
            @Override
            public void onColumns(ArrayList<Column> columns) {
                if (columnListCallback != null) columnListCallback.showLeftColumns(columns);
                // The right side is loaded only when the left list has entries. For example, a
                // reply of [A (id 5), B] shows A and B, then calls loadSubColumns(5). An empty or
                // failed reply leaves the right side untouched, without even showRightLoading.
                if (!columns.isEmpty()) loadSubColumns(columns.get(0).getColumnId());
            }
        });
    }

    /** The columns under columnId (setRightColumns). */
    public void loadSubColumns(int columnId) {
        if (columnListCallback != null) columnListCallback.showRightLoading();
        requestColumns(columnId, new ColumnsAnswer() {
            @Override
            public void onColumns(ArrayList<Column> columns) {
                if (columnListCallback != null) columnListCallback.setRightColumns(columns);
            }
        });
    }

    /**
     * Lets the two loaders share one request path while each decides where the finished list goes.
     */
    private interface ColumnsAnswer {
        void onColumns(ArrayList<Column> columns);
    }

    /** The shown (isHide 0) columns under parentId; none when the request fails. */
    private void requestColumns(int parentId, final ColumnsAnswer answer) {
        // For parentId 12 the request is {apiAddress}getColumns?cid=12.
        HttpClient.getInstance().get(app.apiAddress + "getColumns?cid=" + parentId, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ArrayList<Column> columns = new ArrayList<>();
                ColumnsResponse response = ColumnsResponse.objectFromData(result);
                // The loop condition checks for a null response and a null list, so a reply that
                // gives neither yields an empty list rather than an exception.
                for (int i = 0; response != null && response.columns != null && i < response.columns.size(); i++) {
                    NewColumn newColumn = response.columns.get(i);
                    // Columns whose isHide is not 0 are dropped; the others are converted to the
                    // app's Column type in server order.
                    if (newColumn.isHide == 0) columns.add(ColumnConverter.convert(newColumn));
                }
                answer.onColumns(columns);
            }

            @Override
            public void onFail(String error) {
                // On failure the message goes to the page first, then an empty list follows, so
                // the caller's onColumns still runs once.
                if (columnListCallback != null) columnListCallback.onMessage(error);
                answer.onColumns(new ArrayList<Column>());
            }
        });
    }

    /** The subscription columns under parentColumnId whose name or description holds keyword. */
    public void searchColumns(String keyword, int parentColumnId) {
        // The keyword is encoded for the query, so a space becomes %20 and does not split the URL.
        String url = app.apiAddress + "searchSubCols?cid=" + parentColumnId + "&key=" + Uri.encode(keyword);
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ArrayList<Column> columns = new ArrayList<>();
                try {
                    // optJSONArray gives null when "subCols" is missing, which the loop treats as
                    // no results.
                    JSONArray list = new JSONObject(result).optJSONArray("subCols");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject c = list.getJSONObject(i);
                        Column column = new Column();
                        // A missing columnID becomes 0 and a missing text field becomes "",
                        // because of optInt and optString.
                        column.setColumnId(c.optInt("columnID"));
                        column.setColumnName(c.optString("columnName"));
                        column.setDescription(c.optString("description"));
                        columns.add(column);
                    }
                } catch (Exception e) {
                    // Columns parsed before the exception are kept, so the search screen may
                    // receive a partial list after the message.
                    if (view != null) view.showMessage(e.getMessage());
                }
                if (selfMediaCallback != null) selfMediaCallback.showSearchResult(columns);
            }

            @Override
            public void onFail(String error) {
                if (view != null) view.showMessage(error);
                // Even on failure the search screen gets an answer: an empty list.
                if (selfMediaCallback != null) selfMediaCallback.showSearchResult(new ArrayList<Column>());
            }
        });
    }

    public void subscribe(Column column, String uid, String nickname, String userToken) {
        follow("Add", "1", column, uid, userToken);
    }

    public void cancelSubscribe(Column column, String uid, String userToken) {
        follow("Cancle", "0", column, uid, userToken);
    }

    private void follow(final String action, String type, final Column column, String uid, String userToken) {
        // The request carries the user's uid, userToken as "device", one column id in "cids", and
        // type "1" to follow or "0" to stop.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("device", userToken);
        params.put("cids", String.valueOf(column.getColumnId()));
        params.put("type", type);
        HttpClient.getInstance().post(app.apiAddress + "subscribeCols", params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                HashMap<String, String> map = new HashMap<>();
                try {
                    // A reply such as {"cids":[{"success":true}]} gives "true"; an empty array
                    // gives "false". A reply with no "cids" array throws, and the map then comes
                    // from ServerReply.toResultMap instead.
                    JSONArray cids = new JSONObject(result).getJSONArray("cids");
                    map.put("success", String.valueOf(cids.length() > 0 && cids.getJSONObject(0).optBoolean("success")));
                } catch (Exception e) {
                    map = ServerReply.toResultMap(result);
                }
                // The action text is passed along so the view can tell a follow result from an
                // unfollow result for the same column.
                if (view != null) view.onSubscribeResult(action, column, map);
            }

            @Override
            public void onFail(String error) {
                // On failure the map is empty and has no "success" key.
                if (view != null) view.onSubscribeResult(action, column, new HashMap<String, String>());
            }
        });
    }
}
