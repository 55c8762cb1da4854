/*
 * Runs the signed-in member's tip-off requests and reports each result to a BaoliaoView. A single
 * detached flag is shared by every callback: detachView sets it and initialize clears it, so one
 * presenter can be reattached. load sends nothing when no member is signed in. uploadFiles and
 * submitBaoliao filter the chosen paths the same way, dropping nulls and "camera_default" entries.
 * Both submit methods share one reply rule through submitCallback.
 */
package presenter;

import android.app.Activity;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.XYSaveVideoInfoBean;
import com.galvovex.product.memberCenter.beans.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.RequestCallback;
import http.HttpClient;
import events.AccountEvents;
import net.HttpService;
import storage.PreferenceHelper;
import views.BaoliaoView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tip-offs (爆料) of the signed-in member: load asks whether a reply to one of them is unread,
 * stores it in the red-dot config ({"tipoffReply": true}) and posts a RedDotEvent.
 * Sending one: uploadFiles uploads the chosen pictures or video (POST {apiAddress}upload), then
 * the screen sends the tip-off with their addresses (submitWithFiles); submitBaoliao sends it with
 * the files attached. Both POST {apiAddress}submitTipoff and answer onSubmitResult("true"/"false").
 * After detachView the screen hears nothing more.
 */
public class BaoliaoPresenter {
    private final BaoliaoView view;
    /**
     * Each callback checks this flag before touching the view. In load, however, the preference
     * write and the RedDotEvent still happen after detach.
     */
    private boolean detached;

    public BaoliaoPresenter(BaoliaoView view) {
        this.view = view;
    }

    public void load() {
        final ReaderApplication app = ReaderApplication.getInstance();
        Account account = app.getAccount();
        // With no account or member, no request is made and only the progress is hidden.
        if (account == null || account.getMember() == null) {
            view.hideProgress();
            return;
        }
        HttpService.getInstance().get(app.apiAddress + "getTipoffReplyState?uid=" + account.getMember().getUid(), new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The progress is hidden before parsing, so it goes away even when the reply is
                // malformed.
                if (!detached) {
                    view.hideProgress();
                }
                try {
                    // A missing or non-boolean key reads as false. Malformed JSON jumps to the
                    // catch, and then nothing is stored or posted.
                    boolean unread = new JSONObject(result).optBoolean("tipoffReply", false);
                    // The value stored under "tab_config_reddot" is a one-key object such as
                    // {"tipoffReply":true}.
                    PreferenceHelper.getInstance(app).put("tab_config_reddot", new JSONObject().put("tipoffReply", unread).toString());
                    EventBus.getDefault().post(new AccountEvents.RedDotEvent());
                } catch (Exception e) {
                    if (!detached) {
                        view.onError("數據異常");
                    }
                }
            }

            @Override
            public void onFail(String error) {
                if (!detached) {
                    view.hideProgress();
                    view.onError(error);
                }
            }
        });
    }

    public void initialize() {
        detached = false;
    }

    public void detachView() {
        detached = true;
    }

    /** Uploads the files (pictures, or one video when mediaType is "video"); placeholders are skipped. */
    public void uploadFiles(Activity activity, List<String> paths, String deviceId, final String mediaType) {
        // Only the exact string "video" turns on video mode; any other value, null included,
        // uploads as pictures.
        final boolean video = "video".equals(mediaType);
        ArrayList<String> files = new ArrayList<>();
        for (String path : paths) {
            // For example, [a.jpg, camera_default, b.jpg] uploads two files. A list made only of
            // placeholders still sends the request, with no files.
            if (path != null && !path.contains("camera_default")) {
                files.add(path);
            }
        }
        HashMap<String, String> form = new HashMap<>();
        // String.valueOf turns a null deviceId into the text "null".
        form.put("uniqid", String.valueOf(deviceId));
        HttpClient.getInstance().postWithFiles(ReaderApplication.getInstance().apiAddress + "upload", form, files, video, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (detached) {
                    return;
                }
                ArrayList<String> urls = new ArrayList<>();
                try {
                    // Each fileList entry gives its "url"; an entry without one adds "", which
                    // still counts toward a non-empty list.
                    JSONArray list = new JSONObject(result).optJSONArray("fileList");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        urls.add(list.getJSONObject(i).optString("url"));
                    }
                } catch (Exception e) {
                    // A parse error clears any addresses already gathered, so a partly read reply
                    // counts as a failed upload.
                    urls.clear();
                }
                if (urls.isEmpty()) {
                    view.hideLoading();
                    view.showToast("上傳失敗，請稍後重試");
                } else if (video) {
                    XYSaveVideoInfoBean bean = new XYSaveVideoInfoBean();
                    // Only the first address is used for a video; any further ones are ignored.
                    bean.setList(urls.get(0));
                    view.onVideoSaved(bean);
                } else {
                    view.uploadImages(urls);
                }
            }

            @Override
            public void onFail(String error) {
                if (!detached) {
                    view.hideLoading();
                    view.showToast("上傳失敗，請稍後重試");
                }
            }
        });
    }

    /** Sends the tip-off with its files attached (none when the list holds only placeholders). */
    public void submitBaoliao(Activity activity, HashMap params, List<String> paths, String deviceId, String mediaType) {
        ArrayList<String> files = new ArrayList<>();
        for (String path : paths) {
            if (path != null && !path.contains("camera_default")) {
                files.add(path);
            }
        }
        HashMap<String, String> form = new HashMap<>();
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            // The raw map's keys and values are turned into strings, with null values sent as "".
            // For example, {title: null, count: 3} becomes title "" and count "3".
            form.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
        }
        // deviceID is put after the copy, so it overrides any deviceID key the caller passed in
        // params.
        form.put("deviceID", deviceId);
        form.put("mediaType", mediaType == null ? "" : mediaType);
        HttpClient.getInstance().postWithFiles(ReaderApplication.getInstance().apiAddress + "submitTipoff", form, files,
                "video".equals(mediaType), submitCallback());
    }

    /** Sends the tip-off with the uploaded files' addresses: imgUrl per picture, videoUrl for a video. */
    public void submitWithFiles(HashMap params, List<String> urls, String mediaType) {
        HashMap<String, String> form = new HashMap<>();
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            form.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
        }
        // The addresses are joined with commas, so [u1, u2] becomes "u1,u2" and a null list
        // becomes "". The key is videoUrl only for "video" and imgUrl for anything else.
        form.put("video".equals(mediaType) ? "videoUrl" : "imgUrl", urls == null ? "" : String.join(",", urls));
        form.put("mediaType", mediaType == null ? "" : mediaType);
        HttpClient.getInstance().post(ReaderApplication.getInstance().apiAddress + "submitTipoff", form, submitCallback());
    }

    private RequestCallback<String> submitCallback() {
        // Each call makes a fresh callback. The reply is accepted when it is the text "true" or
        // JSON with success true; anything else reports "false".
        return new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (detached) {
                    return;
                }
                view.hideLoading();
                // Whitespace around "true" is ignored, so " true\n" passes. "false", or any other
                // non-JSON text, fails the JSON read and ends as false; a null reply ends there
                // too.
                boolean ok = result != null && "true".equals(result.trim());
                if (!ok) {
                    try {
                        ok = new JSONObject(result).optBoolean("success");
                    } catch (Exception e) {
                        ok = false;
                    }
                }
                view.onSubmitResult(ok ? "true" : "false");
            }

            @Override
            public void onFail(String error) {
                if (!detached) {
                    view.hideLoading();
                    // A failed request gives the screen the same "false" as a rejected tip-off.
                    view.onSubmitResult("false");
                }
            }
        };
    }
}
