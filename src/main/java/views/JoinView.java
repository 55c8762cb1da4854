package views;

import com.galvovex.product.home.bean.XYSaveVideoInfoBean;

import java.util.ArrayList;

/**
 * The campaign sign-up screen (JoinActivity), as ActivityShareHelper drives it: the uploads of its
 * attachments and the sign-up's answer.
 */
public interface JoinView {
    void showMessage(String message);

    void showErrorMessage(String message);

    void onUploadProgress(long current, long total);

    /** The uploaded pictures' addresses, to be sent with the form. */
    void onImagesUploaded(ArrayList<String> urls);

    void onVideoSaved(XYSaveVideoInfoBean bean);

    void showLoadingDialog(String loadingtext);

    void onDataLoadStart();

    void onDataLoadEnd();

    /** The server's answer to the sign-up, as its text. */
    void onSignResult(String result);
}
