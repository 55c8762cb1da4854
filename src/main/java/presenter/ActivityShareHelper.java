/*
 * Handles a campaign sign-up for a JoinView set through attachView. It must be set before any
 * reply arrives, because every callback calls it without a null check. submit either posts the
 * form at once or first uploads the pictures, which come back through onImagesUploaded. Video
 * uploads come back through onVideoSaved. Each upload builds a new UploadPresenter whose
 * UploadView passes only the success and error cases on to the JoinView.
 */
package presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.campaign.bean.AlbumBean;
import com.galvovex.product.home.bean.XYFileUploadBean;
import com.galvovex.product.home.bean.XYSaveVideoInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.RequestCallback;
import contract.UploadView;
import http.HttpClient;
import views.JoinView;

/**
 * A campaign's sign-up: the attachments go up to POST {apiAddress}upload (pictures, or one video),
 * through UploadPresenter, the form to POST {apiAddress}signActivity; the answer's text reaches onSignResult.
 */
public class ActivityShareHelper {
    private final ReaderApplication app;
    private JoinView view;

    public ActivityShareHelper(Context context, ReaderApplication app) {
        this.app = app;
    }

    public void attachView(JoinView view) {
        this.view = view;
    }

    /** Sends the form; with pictures among the attachments they go up first (onImagesUploaded). */
    public void submit(HashMap<String, Object> params, ArrayList<AlbumBean> albumList) {
        ArrayList<String> paths = new ArrayList<>();
        if (albumList != null) {
            for (AlbumBean bean : albumList) {
                // Only picture attachments are gathered here; video entries are skipped.
                if (bean.getType() == AlbumBean.TYPE_PIC) {
                    paths.add(bean.getFilePath());
                }
            }
        }
        // With no list, an empty list or only videos, the form is sent at once. Otherwise only the
        // pictures go up, and the form is not sent from here.
        if (paths.isEmpty()) {
            submitSignForm(params);
        } else {
            uploadImages(paths, app.androidId, "picture");
        }
    }

    public void submitSignForm(HashMap<String, Object> params) {
        HashMap<String, String> form = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                // Each value is turned into text with String.valueOf, so a null value is sent as
                // the string "null".
                form.put(key, String.valueOf(params.get(key)));
            }
        }
        HttpClient.getInstance().post(app.apiAddress + "signActivity", form, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                view.onDataLoadEnd();
                // The raw reply text goes to the view to read; a failed request gives null
                // instead.
                view.onSignResult(result);
            }

            @Override
            public void onFail(String error) {
                view.onDataLoadEnd();
                view.onSignResult(null);
            }
        });
    }

    public void uploadImages(List<String> paths, String deviceId, String mediaType) {
        upload(paths, false);
    }

    public void uploadVideo(XYFileUploadBean bean) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(bean.getFilePath());
        // A video is uploaded as a one-path list and takes the video branch of upload.
        upload(paths, true);
    }

    private void upload(List<String> paths, final boolean video) {
        new UploadPresenter(new UploadView() {
            @Override
            public void onUploadSuccess(ArrayList<String> urls) {
                if (video) {
                    XYSaveVideoInfoBean bean = null;
                    // An upload with no returned address reaches the view as a null bean;
                    // otherwise the first address is kept.
                    if (!urls.isEmpty()) {
                        bean = new XYSaveVideoInfoBean();
                        bean.setList(urls.get(0));
                    }
                    view.onVideoSaved(bean);
                } else {
                    view.onImagesUploaded(urls);
                }
            }

            @Override
            public void showError(String cause) {
                view.onDataLoadEnd();
                // The cause is dropped and the user sees one fixed message; loading is ended first
                // so the form stays usable.
                view.showErrorMessage("上傳文件失敗!");
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            // The loading, single-address, video-info and text callbacks of UploadView are not
            // used by this flow.
            @Override
            public void onUrlReceived(String url) {
            }

            @Override
            public void onVideoSaved(XYSaveVideoInfoBean beanSaveVideoInfo) {
            }

            @Override
            public void onTextReceived(String text) {
            }
        }).uploadFiles(app, paths, app.apiAddress + "upload", video ? "video" : "picture");
    }
}
