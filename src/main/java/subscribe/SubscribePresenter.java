/*
 * Talks to the subscription endpoints through HttpClient and reports to two optional views: a
 * CatView, which hears the result of each subscribe or cancel, and a SubscribeView, which hears
 * follows, articles, categories and account pages. loadData fills the followed columns and
 * accounts; loadArticles then requests the latest articles of each by id and counts the replies
 * down before reporting them together. The articlesAsked and followsLoaded flags let those two
 * calls come in either order, since articles asked for too early are fetched as soon as loadData
 * succeeds. Each callback checks its view for null, so results arriving with no view set are
 * dropped.
 */
package subscribe;

import android.content.Context;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.subscribe.bean.CatBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import callback.RequestCallback;
import http.HttpClient;
import presenter.ServerReply;
import subscribeview.CatView;
import subscribeview.SubscribeView;

/**
 * Subscribing to a self-media account ({apiAddress}topicSub / topicSubCancel, type 4): the view
 * hears "Add" or "Cancle", the account and {"success": ...}. For the subscription screens
 * (SubscribeView) it also loads what the member follows (subcribeXY) with the latest articles of
 * each followed column or account (getArticles), the account categories (getCats) and a
 * category's accounts (getXYList, 20 a page).
 */
public class SubscribePresenter {
    /**
     * Each followed column or account gets at most this many articles from getArticles.
     */
    private static final int ARTICLE_COUNT = 3;
    /**
     * Accounts asked for in each getXYList page.
     */
    private static final int PAGE_SIZE = 20;
    private final Context context;
    private final ReaderApplication app;
    /**
     * Receives subscribe and cancel results; attachView with a SubscribeView sets it too, so one
     * screen can hear both.
     */
    private CatView view;
    private SubscribeView subscribeView;
    /**
     * Optional; its id goes to subcribeXY as colID, 0 when absent.
     */
    private Column column;
    private ArrayList<Column> columns = new ArrayList<>();
    private ArrayList<XYSelfMediaBean.XYEntity> selfMedias = new ArrayList<>();
    /** The screen's list has asked for the articles (its rows call loadArticles once they are made). */
    private boolean articlesAsked;
    /** loadData has answered: the followed columns and accounts are known. */
    private boolean followsLoaded;

    public SubscribePresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    public SubscribePresenter(Context context, ReaderApplication app, Column column) {
        this(context, app);
        this.column = column;
    }

    public void attachView(CatView view) {
        this.view = view;
    }

    public void attachView(SubscribeView view) {
        this.view = view;
        this.subscribeView = view;
    }

    public void setView(CatView view) {
        this.view = view;
    }

    public void setCatView(CatView view) {
        this.view = view;
    }

    public void setSubscribeView(SubscribeView view) {
        this.subscribeView = view;
    }

    /** The columns and accounts the member (else the device) follows, then their articles. */
    public void loadData(String memberId, String deviceId) {
        // Reset first, so a loadArticles call made while this request is out waits for the new
        // follows instead of using the old ones.
        followsLoaded = false;
        if (subscribeView != null) subscribeView.showProgress();
        String url = app.apiAddress + "subcribeXY?userID=" + memberId + "&siteID=" + BaseApp.mode + "&device=" + deviceId
                + "&colID=" + (column == null ? 0 : column.getColumnId());
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ArrayList<Column> followedColumns = new ArrayList<>();
                ArrayList<XYSelfMediaBean.XYEntity> followedMedias = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray list = json.optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        // Each list item must hold an xyaccount object; an item without one
                        // throws, and the whole reply is treated as an error.
                        followedMedias.add(XYSelfMediaBean.XYEntity.objectFromData(list.getJSONObject(i).getJSONObject("xyaccount").toString()));
                    }
                    // Columns are built from columnID, columnName and columnStyle only; missing
                    // fields take the optInt and optString defaults, 0 and empty text.
                    JSONArray cols = json.optJSONArray("columns");
                    for (int i = 0; cols != null && i < cols.length(); i++) {
                        JSONObject c = cols.getJSONObject(i);
                        Column followed = new Column();
                        followed.setColumnId(c.optInt("columnID"));
                        followed.setColumnName(c.optString("columnName"));
                        followed.setColumnStyle(c.optString("columnStyle"));
                        followedColumns.add(followed);
                    }
                } catch (Exception e) {
                    // On a parse error the stored follows stay as they were and followsLoaded
                    // stays false, so pending article requests do not run.
                    if (subscribeView != null) {
                        subscribeView.hideProgress();
                        subscribeView.onLoadError(e.getMessage());
                    }
                    return;
                }
                // Only a fully parsed reply replaces the stored lists, and only then are the
                // follows marked as known.
                columns = followedColumns;
                selfMedias = followedMedias;
                followsLoaded = true;
                if (subscribeView != null) {
                    subscribeView.saveColumns(followedColumns);
                    subscribeView.saveSelfMediaList(followedMedias);
                }
                // Catches up a loadArticles call that came before this reply; articlesAsked stays
                // true, so each later successful loadData, a refresh for example, reloads the
                // articles too.
                if (articlesAsked) {
                    loadArticles();
                }
            }

            @Override
            public void onFail(String error) {
                if (subscribeView != null) {
                    subscribeView.hideProgress();
                    // A failed request leaves followsLoaded false, so articles asked for meanwhile
                    // are not loaded.
                    subscribeView.onLoadError(error);
                }
            }
        });
    }

    public void refresh(String memberId, String deviceId) {
        loadData(memberId, deviceId);
    }

    /**
     * The latest articles of every followed column and account, by its id; then the modules
     * (none are inserted here). Asked before loadData has answered, they are loaded when it does.
     */
    public void loadArticles() {
        // Set before the check, so a call made too early is remembered and repeated when loadData
        // succeeds.
        articlesAsked = true;
        if (!followsLoaded) {
            return;
        }
        final ArrayList<Integer> ids = new ArrayList<>();
        // Column ids and account ids share one list, one endpoint and one map key space.
        for (Column c : columns) ids.add(c.getColumnId());
        for (XYSelfMediaBean.XYEntity e : selfMedias) {
            try {
                // Accounts whose xyID is not a whole number are skipped without a request.
                ids.add(Integer.parseInt(e.getXyID()));
            } catch (NumberFormatException ignored) {
            }
        }
        final HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles = new HashMap<>();
        // With nothing followed, the view still hears an empty result at once.
        if (ids.isEmpty()) {
            finishArticles(columnArticles);
            return;
        }
        // A one-element array lets the anonymous callbacks count down; the last reply, success or
        // failure, reports the whole map. With ids [5, 7] the count goes 2, 1, 0, and the report
        // follows the second reply, whichever id it is for.
        final int[] left = {ids.size()};
        for (final Integer id : ids) {
            HttpClient.getInstance().get(app.apiAddress + "getArticles?columnID=" + id + "&lastFileID=0&rowNumber=0&count=" + ARTICLE_COUNT,
                    new RequestCallback<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String result) {
                            ArrayList<HashMap<String, String>> articles = listOf(result, "list");
                            // An id whose reply has no articles gets no map entry rather than an
                            // empty list.
                            if (!articles.isEmpty()) columnArticles.put(id, articles);
                            if (--left[0] == 0) finishArticles(columnArticles);
                        }

                        @Override
                        public void onFail(String error) {
                            if (--left[0] == 0) finishArticles(columnArticles);
                        }
                    });
        }
    }

    private void finishArticles(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
        // Without a SubscribeView the collected articles are dropped.
        if (subscribeView == null) return;
        subscribeView.onArticlesLoaded(columnArticles);
        // Each report of articles is followed by an empty module list.
        subscribeView.onModulesLoaded(new ArrayList<InsertModuleBean>());
    }

    /** The categories of self-media accounts. */
    public void loadCats() {
        HttpClient.getInstance().get(app.apiAddress + "getCats?siteID=" + BaseApp.mode, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ArrayList<CatBean> cats = null;
                try {
                    // The list field is read as text and parsed by Gson; a missing field gives
                    // "[]" and so an empty list, while a reply that is not JSON leaves cats null.
                    cats = new Gson().fromJson(new JSONObject(result).optString("list", "[]"), new TypeToken<ArrayList<CatBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The view gets null on a parse error and on a failed request, and an empty list
                // for a reply with no list.
                if (subscribeView != null) subscribeView.onCatsLoaded(cats);
            }

            @Override
            public void onFail(String error) {
                if (subscribeView != null) subscribeView.onCatsLoaded(null);
            }
        });
    }

    /** The first page (from start) of the category's accounts. */
    public void loadXyList(int catId, int start) {
        // start is passed through as the server's offset; first or further only picks which view
        // callback hears the page.
        requestXys(catId, start, true);
    }

    /** A further page of the category's accounts, from start. */
    public void loadMoreXy(int catId, int start) {
        requestXys(catId, start, false);
    }

    private void requestXys(int catId, int start, final boolean first) {
        HttpClient.getInstance().get(app.apiAddress + "getXYList?catID=" + catId + "&start=" + start + "&count=" + PAGE_SIZE,
                new RequestCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A reply Gson cannot map leaves bean null, which the view receives just
                        // like a failed request.
                        XYSelfMediaBean bean = null;
                        try {
                            bean = new Gson().fromJson(result, XYSelfMediaBean.class);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        if (subscribeView == null) return;
                        // First pages go to showXyList and later ones to onXyListLoaded, so the
                        // view can tell a replacement from an addition.
                        if (first) subscribeView.showXyList(bean);
                        else subscribeView.onXyListLoaded(bean);
                    }

                    @Override
                    public void onFail(String error) {
                        if (subscribeView == null) return;
                        if (first) subscribeView.showXyList(null);
                        else subscribeView.onXyListLoaded(null);
                    }
                });
    }

    /** The items of a JSON reply's array as string maps. */
    public static ArrayList<HashMap<String, String>> listOf(String reply, String key) {
        // optString turns every field value into text, so numbers and nested objects arrive as
        // strings; a reply that fails to parse gives the items read before the failure, or an
        // empty list.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        try {
            JSONArray items = new JSONObject(reply).optJSONArray(key);
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                Iterator<String> keys = item.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    map.put(k, item.optString(k));
                }
                list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * sign is sent as the device parameter.
     */
    public void subscribe(XYSelfMediaBean.XYEntity entity, String userId, String nickName, String sign) {
        send("topicSub", "Add", entity, userId, nickName, sign);
    }

    public void unsubscribe(XYSelfMediaBean.XYEntity entity, String userId, String sign) {
        // No userName is sent when cancelling; the action text the view hears is "Cancle".
        send("topicSubCancel", "Cancle", entity, userId, null, sign);
    }

    /** Same as subscribe, under the self-media page's name. */
    public void addSubscribe(XYSelfMediaBean.XYEntity entity, String userId, String nickName, String deviceId) {
        subscribe(entity, userId, nickName, deviceId);
    }

    /** Same as unsubscribe, under the self-media page's name. */
    public void cancelSubscribe(XYSelfMediaBean.XYEntity entity, String userId, String deviceId) {
        unsubscribe(entity, userId, deviceId);
    }

    private void send(String path, final String action, final XYSelfMediaBean.XYEntity entity, String userId, String nickName, String sign) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "4");
        // entity must not be null: its xyID is read before any request is made.
        params.put("topicID", entity.getXyID());
        params.put("userID", userId);
        // userName is left out entirely when no nick name is given.
        if (nickName != null) params.put("userName", nickName);
        params.put("device", sign);
        params.put("siteID", String.valueOf(BaseApp.mode));
        HttpClient.getInstance().post(app.apiAddress + path, params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The view gets back the action and entity it asked about, with the reply turned
                // into a map by ServerReply.toResultMap.
                if (view != null) view.onSubscribeResult(action, entity, ServerReply.toResultMap(result));
            }

            @Override
            public void onFail(String error) {
                // A failed request reaches the view as an empty map.
                if (view != null) view.onSubscribeResult(action, entity, new HashMap<String, String>());
            }
        });
    }
}
