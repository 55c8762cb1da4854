package mvp;

import com.galvovex.product.welcome.beans.AdvertisementBean;
import com.galvovex.product.welcome.beans.ConfigResponse;

import display.SplashView;

/**
 * A screen that takes the site config (and advertisement) the splash presenter loads, under its
 * own names: the splash callbacks are passed on to these.
 */
public interface MvpView extends SplashView {
    void showMessage(String msg);

    void onMessage(String msg);

    void onLoadEmpty();

    void onFailure(String msg);

    void onAdLoaded(AdvertisementBean adBean);

    void applyConfig(ConfigResponse config);

    @Override
    default void onDownloadStart() {
    }

    @Override
    default void prepareConfig() {
    }

    @Override
    default void showConfig(ConfigResponse config) {
        applyConfig(config);
    }

    @Override
    default void showAdvertisement(AdvertisementBean advertisement) {
        onAdLoaded(advertisement);
    }

    @Override
    default void onAdvertisementFailed(String msg) {
        onMessage(msg);
    }

    @Override
    default void showNetError() {
        onFailure("網絡連接失敗");
    }

    @Override
    default void showLoadError(String msg) {
        onFailure(msg);
    }
}
