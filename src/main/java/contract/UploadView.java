package contract;

import com.galvovex.product.home.bean.XYSaveVideoInfoBean;

import java.util.ArrayList;

/**
 * A screen that uploads files through UploadPresenter.
 */
public interface UploadView {
    void showLoading();

    void hideLoading();

    void showError(String cause);

    /** The uploaded files' addresses, in the order given. */
    void onUploadSuccess(ArrayList<String> result);

    void onUrlReceived(String url);

    void onVideoSaved(XYSaveVideoInfoBean beanSaveVideoInfo);

    void onTextReceived(String text);
}
