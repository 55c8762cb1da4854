/*
 * Builds the form parameters for a comment, posts them and reports through
 * onCommitResult(boolean). With a picture, the file is first sent on a raw OkHttp call. That
 * call's callbacks run off the main thread, so every view step is posted to mainHandler. Once the
 * first uploaded address is stored in the parameters, the ordinary commitComment path finishes the
 * job. submitComment is a second name for commitComment, and isSuccess is the acceptance test both
 * paths use.
 */
package presenter;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import android.os.Handler;
import android.os.Looper;

import callback.RequestCallback;
import http.HttpClient;
import http.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import views.CommentView;

/**
 * Sends the reader's comments (POST {apiAddress}submitComment), with an attached picture first
 * uploaded (POST {apiAddress}upload), and tells the view whether the comment was accepted.
 */
public class CommentPresenter {
    private final CommentView view;
    private final ReaderApplication app;
    /**
     * The Handler is bound to the main looper, because OkHttp's enqueue callbacks arrive on a
     * background thread and the view must be touched on the main one.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CommentPresenter(CommentView view, ReaderApplication app) {
        this.view = view;
        this.app = app;
    }

    /**
     * The parameters of a comment: parentID (0 for a comment on the article), the article id, the
     * text, the source type ("0" article, "1" live, "2" reply, "3" paper, "9" topic), the article
     * type, and the author.
     */
    public HashMap<String, String> buildCommentParams(int parentID, String newsId, String content, String sourceType,
                                                      String type, String userId, String userName) {
        HashMap<String, String> params = new HashMap<>();
        // rootID carries the article id. userOtherID comes from app.androidId, and siteID comes
        // from BaseApp.mode.
        params.put("rootID", newsId);
        params.put("parentID", String.valueOf(parentID));
        params.put("content", content);
        params.put("sourceType", sourceType);
        params.put("type", type);
        params.put("userID", userId);
        params.put("userName", userName);
        params.put("userOtherID", app.androidId);
        params.put("siteID", String.valueOf(BaseApp.mode));
        return params;
    }

    public void commitComment(HashMap<String, String> params) {
        HttpClient.getInstance().post(app.apiAddress + "submitComment", params, new RequestCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                // The loading is always hidden before the result; isSuccess alone decides it.
                view.onCommitResult(isSuccess(result));
            }

            @Override
            public void onFail(String error) {
                view.hideLoading();
                view.onCommitResult(false);
            }
        });
    }

    public void submitComment(HashMap<String, String> params) {
        commitComment(params);
    }

    /** Uploads the picture, then sends the comment with the picture's address ("imgUrl"). */
    public void commitCommentWithImage(final HashMap<String, String> params, String photoPath) {
        File file = new File(photoPath);
        // The picture is sent as the multipart part "file" under its own file name and is typed
        // image/jpeg whatever its real format.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder().url(app.apiAddress + "upload").post(body).build();
        view.showLoading();
        HttpClientProvider.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> {
                    view.hideLoading();
                    view.onCommitResult(false);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full on OkHttp's thread and the response is closed there, so
                // only plain text is handed to the main thread.
                String text = response.body() != null ? response.body().string() : "";
                response.close();
                mainHandler.post(() -> {
                    try {
                        JSONObject json = new JSONObject(text);
                        // Only the first fileList entry's url is used. A missing fileList, an
                        // empty array or malformed JSON throws and ends as a failed commit. The
                        // address is written into the caller's own map.
                        params.put("imgUrl", json.getJSONArray("fileList").getJSONObject(0).getString("url"));
                        // commitComment's onStart shows the loading again, and its reply ends the
                        // flow.
                        commitComment(params);
                    } catch (Exception e) {
                        view.hideLoading();
                        view.onCommitResult(false);
                    }
                });
            }
        });
    }

    /** "true", or JSON with "success": true. */
    static boolean isSuccess(String reply) {
        // For example, a null reply gives false, " true " gives true, {"success":true} gives true,
        // and "ok" fails the JSON read and gives false.
        if (reply == null) {
            return false;
        }
        String text = reply.trim();
        if ("true".equals(text)) {
            return true;
        }
        try {
            return new JSONObject(text).optBoolean("success");
        } catch (Exception e) {
            return false;
        }
    }
}
