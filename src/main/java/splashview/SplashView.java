package splashview;

import com.galvovex.product.welcome.beans.AdvertisementBean;
import com.galvovex.product.welcome.beans.ConfigResponse;

/**
 * A screen that only wants the site config (and advertisement) the splash presenter loads: the
 * splash callbacks are passed on to these shorter ones.
 */
public interface SplashView extends display.SplashView {
    void onPresenterReady();

    void onLoadStart();

    void onLoadMessage(String message);

    void onLoadFinished();

    void onLoadError(String message);

    void onConfigLoaded(ConfigResponse config);

    void onAdvertisementLoaded(AdvertisementBean advertisement);

    @Override
    default void prepareConfig() {
        onLoadStart();
    }

    @Override
    default void showConfig(ConfigResponse config) {
        onConfigLoaded(config);
        onLoadFinished();
    }

    @Override
    default void showAdvertisement(AdvertisementBean advertisement) {
        onAdvertisementLoaded(advertisement);
    }

    @Override
    default void onAdvertisementFailed(String msg) {
        onLoadMessage(msg);
    }

    @Override
    default void showNetError() {
        onLoadError("網絡連接失敗");
    }

    @Override
    default void showLoadError(String msg) {
        onLoadError(msg);
    }
}
