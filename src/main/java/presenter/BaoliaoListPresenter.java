/*
 * Turns tip-off replies into BaoliaoBean lists for a BaoliaoListView. load builds the query from
 * the user id and column, sending an empty id or column 0 when either is absent. Its flag first
 * decides whether the view replaces its data through onNewDataLoaded or appends through
 * onNextDataLoaded. parse is static and needs no instance; it reads every field with opt getters,
 * so a missing key becomes an empty string or 0 rather than an error. After each answer,
 * onRefreshingChanged receives the full-page test, and parse errors and request failures pass
 * false.
 */
package presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.BaoliaoBean;

import net.HttpService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import callback.RequestCallback;
import views.BaoliaoListView;

/**
 * Pages of tip-offs (爆料) from the news service: GET {apiAddress}getTipoffs?userID=&columnID=
 * &page=&count=, page 0 first. start and refresh load the first page, loadMore the page given.
 * A full page means another may follow.
 */
public class BaoliaoListPresenter {
    public static final int PAGE_SIZE = 20;

    private final BaoliaoListView view;
    private final ReaderApplication app;
    private final Column column;
    private final String userId;

    public BaoliaoListPresenter(BaoliaoListView view, ReaderApplication app, Column column, String userId) {
        this.view = view;
        this.app = app;
        this.column = column;
        this.userId = userId;
    }

    public void start() {
        view.onVisibilityChanged(true, false);
        refresh();
    }

    public void refresh() {
        load(0, true);
    }

    public void loadMore(int page) {
        // The page is sent as given, because this presenter keeps no page count; the caller must
        // track which page comes next.
        load(page, false);
    }

    private void load(int page, final boolean first) {
        // For example, userId "u1", column 5 and page 2 give
        // getTipoffs?userID=u1&columnID=5&page=2&count=20. A null userId gives "userID=" with
        // nothing after it, and the request still goes out.
        String url = app.apiAddress + "getTipoffs?userID=" + (userId == null ? "" : userId)
                + "&columnID=" + (column == null ? 0 : column.getColumnId()) + "&page=" + page + "&count=" + PAGE_SIZE;
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                view.hideProgress();
                List<BaoliaoBean> list;
                try {
                    list = parse(result);
                } catch (Exception e) {
                    // parse throws only on a malformed top-level object or on a list entry that is
                    // not an object; the whole page is then dropped and no data callback fires.
                    view.onError("數據異常");
                    view.onRefreshingChanged(false);
                    return;
                }
                if (first) {
                    view.onNewDataLoaded(list);
                } else {
                    view.onNextDataLoaded(list);
                }
                // The test is at least PAGE_SIZE: 20 items pass true and 19 pass false.
                view.onRefreshingChanged(list.size() >= PAGE_SIZE);
            }

            @Override
            public void onFail(String error) {
                view.hideProgress();
                view.onError(error);
                view.onRefreshingChanged(false);
            }
        });
    }

    /** {list:[{content, createTime, isReply, reply, replyTime, status, pics:[url], videos:[{url, urlApp, videoUrl, duration}]}]} */
    static List<BaoliaoBean> parse(String reply) throws Exception {
        List<BaoliaoBean> beans = new ArrayList<>();
        // A reply without "list", such as {}, gives null here, so the loop ends at once and an
        // empty page is delivered instead of an error.
        JSONArray list = new JSONObject(reply).optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            BaoliaoBean bean = new BaoliaoBean();
            bean.setContent(item.optString("content"));
            bean.setCreateTime(item.optString("createTime"));
            bean.setIsReply(item.optString("isReply"));
            bean.setReply(item.optString("reply"));
            bean.setReplyTime(item.optString("replyTime"));
            bean.setStatus(item.optString("status"));
            List<String> pics = new ArrayList<>();
            JSONArray picUrls = item.optJSONArray("pics");
            for (int j = 0; picUrls != null && j < picUrls.length(); j++) {
                pics.add(picUrls.getString(j));
            }
            bean.setPics(pics);
            List<BaoliaoBean.Videos> videos = new ArrayList<>();
            JSONArray videoItems = item.optJSONArray("videos");
            for (int j = 0; videoItems != null && j < videoItems.length(); j++) {
                JSONObject videoItem = videoItems.getJSONObject(j);
                // Videos is an inner class, so each instance is created through the bean it
                // belongs to.
                BaoliaoBean.Videos video = bean.new Videos();
                video.setUrl(videoItem.optString("url"));
                video.setUrlApp(videoItem.optString("urlApp"));
                // optInt gives 0 for a missing or non-numeric duration.
                video.setDuration(videoItem.optInt("duration"));
                videos.add(video);
            }
            bean.setVideos(videos);
            beans.add(bean);
        }
        return beans;
    }
}
