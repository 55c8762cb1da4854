/*
 * Builds the getLiving query from the screen's paging and location values, parses the JSON reply
 * with Gson into a LivingResponse, and reports it to the LivingPageView while also posting it on
 * the default EventBus as a LiveDetailMessage. sendGift form-posts the user, broadcast id and gift
 * type, and reports a SendGiftData built from the reply or from SendGiftData.failure. Network
 * replies reach these callbacks on the main thread through HttpClient's handler.
 */
package i6;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.LiveDetailMessage;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import callback.RequestCallback;
import http.HttpClient;
import j6.LivingPageView;

/**
 * Loads a live broadcast for the live screen ({apiAddress}getLiving), handing it on as a
 * LiveDetailMessage too, and sends gifts to it ({apiAddress}sendGift).
 */
public class LivingDetailPresenter {
    private final LivingPageView view;

    public LivingDetailPresenter(LivingPageView view) {
        this.view = view;
    }

    public void loadLivingData(String sortId, String fileId, int offset, int count, double latitude, double longitude, int lastFileId) {
        // With fileId "12", offset 0, count 20, lastFileId 0, latitude 1.5, longitude 2.0 and
        // sortId "3", the query reads
        // getLiving?id=12&start=0&count=20&lastFileID=0&lat=1.5&lng=2.0&sortID=3.
        String url = ReaderApplication.getInstance().apiAddress + "getLiving?id=" + fileId + "&start=" + offset
                + "&count=" + count + "&lastFileID=" + lastFileId + "&lat=" + latitude + "&lng=" + longitude + "&sortID=" + sortId;
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                LivingResponse response = null;
                try {
                    response = new Gson().fromJson(result, LivingResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A reply that fails to parse, parses to null, or has no main part counts as empty
                // data, so neither the loaded callback nor the event fires.
                if (response == null || response.getMain() == null) {
                    view.onEmptyData();
                } else {
                    view.onLivingDataLoaded(response);
                    EventBus.getDefault().post(new LiveDetailMessage(response));
                }
            }

            @Override
            public void onFail(String error) {
                view.onRequestFailed(error);
            }
        });
    }

    public void sendGift(int userId, String fileId, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userID", String.valueOf(userId));
        params.put("id", fileId);
        params.put("type", String.valueOf(type));
        HttpClient.getInstance().post(ReaderApplication.getInstance().apiAddress + "sendGift", params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                LivingResponse.SendGiftData data = null;
                try {
                    data = new Gson().fromJson(result, LivingResponse.SendGiftData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If Gson cannot parse the reply, failure(result) is used instead, carrying the
                // raw reply text.
                view.onSendGiftResult(data != null ? data : LivingResponse.SendGiftData.failure(result));
            }

            @Override
            public void onFail(String error) {
                view.onSendGiftResult(LivingResponse.SendGiftData.failure(error));
            }
        });
    }
}
