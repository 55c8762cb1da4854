/*
 * Hands the paths to HttpClient's multipart post and turns the answer into a list of addresses for
 * the UploadView. Every failure shows the same fixed error, whether it is the request, a false
 * success flag or unreadable JSON.
 */
package presenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.RequestCallback;
import contract.UploadView;
import http.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads pictures or a video (multipart) to the upload service and gives the screen the saved
 * files' addresses ({success, fileList:[{url, name}]}).
 */
public class UploadPresenter {
    private final UploadView view;

    public UploadPresenter(UploadView view) {
        this.view = view;
    }

    /** mediaType "picture" or "video". */
    public void uploadFiles(Context context, List<String> paths, String uploadUrl, String mediaType) {
        // No extra form fields are sent; the boolean is true only for the exact mediaType "video",
        // so any other value is posted as pictures.
        HttpClient.getInstance().postWithFiles(uploadUrl, new HashMap<>(), paths, "video".equals(mediaType), new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ArrayList<String> urls = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply without "success" counts as success.
                    if (!json.optBoolean("success", true)) {
                        view.showError("上傳失敗，請稍後重試");
                        return;
                    }
                    JSONArray files = json.optJSONArray("fileList");
                    // A missing fileList still succeeds, with an empty list; each file without
                    // "url" adds an empty string, so the list keeps one entry per file.
                    for (int i = 0; files != null && i < files.length(); i++) {
                        urls.add(files.getJSONObject(i).optString("url"));
                    }
                } catch (Exception e) {
                    view.showError("上傳失敗，請稍後重試");
                    return;
                }
                view.onUploadSuccess(urls);
            }

            @Override
            public void onFail(String error) {
                view.showError("上傳失敗，請稍後重試");
            }
        });
    }
}
