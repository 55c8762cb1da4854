package views;

import com.galvovex.product.home.bean.XYSaveVideoInfoBean;

import java.util.ArrayList;

/**
 * A tip-off (爆料) screen, as BaoliaoPresenter drives it.
 */
public interface BaoliaoView {
    void showToast(String msg);

    void showMessage(String msg);

    void hideProgress();

    void onError(String msg);

    void onImagesSelected(ArrayList<String> list);

    void onVideoSaved(XYSaveVideoInfoBean bean);
}
