package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The site's settings as the app uses them: the connection flag saved by the settings screen, and
 * the third-party login platforms the site offers (none until the site names them).
 */
public class AppConfig {
    public boolean connState;
    /** 0: the home toolbar above the column bar; other values: buttons in the column bar. */
    public int toolbarStyle;
    public String homeTitle;
    public String[] thirdLoginPlatforms;

    /*
     * Picture loading of the article, comment and live screens, under the names those screens use:
     * noPicMode / imageLoadEnabled / restrictImageLoading / imageModeEnabled are the saved
     * "pictures on Wi-Fi only" flag (connState); wifiConnected / imageLoadNeeded /
     * imageLoadingAllowed / loadImagesAllowed / imageLoadWifiOnly tell whether the device was on
     * Wi-Fi when the config was read. Pictures are skipped when the first is set and the second is
     * not.
     */
    public boolean noPicMode;
    public boolean imageLoadEnabled;
    public boolean restrictImageLoading;
    public boolean imageModeEnabled;
    public boolean wifiConnected;
    public boolean imageLoadNeeded;
    public boolean imageLoadingAllowed;
    public boolean loadImagesAllowed;
    public boolean imageLoadWifiOnly;
    /** The service page's names: trafficSaving is the saved flag, loadImages the Wi-Fi state. */
    public boolean trafficSaving;
    public boolean loadImages;
    /** The tip-off list's names: noImageMode is the saved flag, forceLoadImages the Wi-Fi state. */
    public boolean noImageMode;
    public boolean forceLoadImages;
    /** The member centre's name for the saved flag. */
    public boolean dataSaverEnabled;
    /** Comment rows show the commenters' own head pictures (else the default head). */
    public boolean photoEnabled = true;
    public boolean userIconEnabled = true;
    /** Videos start loading at once also off Wi-Fi (else after a tap on the play icon). */
    public boolean alwaysEnableMobilePlay;
    /** The profile screen: headEnabled with headDefault shows the member's head picture, headEnabled
     *  alone the default head; without headEnabled the member's picture is loaded. */
    public boolean headEnabled;
    public boolean headDefault;
    /** The member centre's names for them: avatarEnabled is headEnabled, avatarVisible headDefault. */
    public boolean avatarEnabled;
    public boolean avatarVisible;
    /** The home modules' names: imageEnabled and saveTrafficMode are the saved flag, imagePlaceholderOnly the Wi-Fi state. */
    public boolean imageEnabled;
    public boolean saveTrafficMode;
    public boolean imagePlaceholderOnly;
    /** The add-subscription page's name for the Wi-Fi state. */
    public boolean showImage;
    /** The video list's name for the saved flag. */
    public boolean imageSwitchEnabled;
    /** The campaign and question lists' names: limitImages is the saved flag, showImages the Wi-Fi state. */
    public boolean limitImages;
    /** The question detail's name for the saved flag. */
    public boolean smartImageMode;
    public boolean showImages;
    /** The news service's address (the string resource app_global_address). */
    public String baseUrl;

    /** The discovery pages' names: imageLoadDisabled, onlyWifiLoadImage and imageLoadRestricted are the
     *  saved flag; showPlaceholder, isWifi and imageLoadAllowed the Wi-Fi state. */
    public boolean imageLoadDisabled;
    public boolean onlyWifiLoadImage;
    public boolean imageLoadRestricted;
    public boolean showPlaceholder;
    public boolean isWifi;
    public boolean imageLoadAllowed;

    public AppConfig(Context context) {
        baseUrl = context.getString(com.galvovex.product.R.string.app_global_address);
        connState = context.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE).getBoolean("connState", false);
        noPicMode = imageLoadEnabled = restrictImageLoading = imageModeEnabled = trafficSaving = noImageMode = dataSaverEnabled = imageEnabled = saveTrafficMode = imageSwitchEnabled = limitImages = smartImageMode = imageLoadDisabled = onlyWifiLoadImage = imageLoadRestricted = connState;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean wifi = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        wifiConnected = imageLoadNeeded = imageLoadingAllowed = loadImagesAllowed = imageLoadWifiOnly = loadImages = forceLoadImages = imagePlaceholderOnly = showImage = showImages = showPlaceholder = isWifi = imageLoadAllowed = wifi;
    }
}
