/*
 * Builds a getLiving page request from ids fixed at construction plus per-call paging and position
 * values. The reply is parsed with Gson into a LivingResponse, and the view is shown either that
 * response or a message. The latest call is kept so that release can cancel it. release also
 * clears the view, and every callback checks the view first, so a reply arriving after release is
 * dropped.
 */
package presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.google.gson.Gson;

import callback.RequestCallback;
import http.HttpClient;
import okhttp3.Call;
import views.LivingView;

/**
 * Loads the entries of a live broadcast, a page at a time
 * ({apiAddress}getLiving?id=..&start=..&count=..&lastFileID=..&lat=..&lng=..&sortID=..).
 */
public class LivingPresenter {
    private LivingView view;
    private final String sortId;
    private final String fileId;
    private final int newsId;
    /**
     * Holds only the most recent request; a new loadLiving replaces it, so release cancels just
     * that one.
     */
    private Call call;

    public LivingPresenter(LivingView view, String sortId, String fileId, int newsId) {
        this.view = view;
        this.sortId = sortId;
        this.fileId = fileId;
        this.newsId = newsId;
    }

    public void start() {
    }

    public void loadLiving(int offset, int pageSize, double latitude, double longitude, int lastFileId) {
        String url = ReaderApplication.getInstance().apiAddress + "getLiving?id=" + fileId + "&newsID=" + newsId
                + "&start=" + offset + "&count=" + pageSize + "&lastFileID=" + lastFileId
                + "&lat=" + latitude + "&lng=" + longitude + "&sortID=" + sortId;
        call = HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                LivingResponse response = null;
                try {
                    response = new Gson().fromJson(result, LivingResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A parse exception and a reply that Gson maps to null both show the same failure
                // message.
                if (response == null) {
                    view.showMessage("直播加載失敗");
                } else {
                    view.showLivingData(response);
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) view.showMessage(error);
            }
        });
    }

    public void release() {
        if (call != null) {
            call.cancel();
        }
        // Cleared after cancel, so callbacks already under way find no view.
        view = null;
    }
}
