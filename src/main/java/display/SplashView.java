package display;

import com.galvovex.product.welcome.beans.AdvertisementBean;
import com.galvovex.product.welcome.beans.ConfigResponse;

/**
 * What the splash presenter (SplashPresenterImpl) reports to its screen.
 */
public interface SplashView {
    /** The download service started fetching the config. */
    void onDownloadStart();

    /** The config is ready; showConfig follows. */
    void prepareConfig();

    void showConfig(ConfigResponse config);

    void showAdvertisement(AdvertisementBean advertisement);

    /** No advertisement: msg is the reason or the reply that held none. */
    void onAdvertisementFailed(String msg);

    void showNetError();

    void showLoadError(String msg);
}
