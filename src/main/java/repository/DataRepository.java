package repository;

import android.net.Uri;

import com.galvovex.product.ReaderApplication;

import java.io.File;

import api.ConfigService;
import callback.RequestCallback;
import download.DownloadListener;
import download.DownloadTask;
import download.Downloader;
import net.HttpService;
import storage.PreferenceHelper;
import storage.StoragePaths;

/**
 * The start screen's data: the app config (kept in cache under "cache_config_appID_" + app id),
 * the ads and the news template.
 */
public class DataRepository {
    private static DataRepository instance;
    /** The app's key-value cache. */
    public final PreferenceHelper cache;

    private DataRepository() {
        cache = PreferenceHelper.getInstance(ReaderApplication.getInstance());
    }

    public static synchronized DataRepository getInstance() {
        if (instance == null) {
            instance = new DataRepository();
        }
        return instance;
    }

    /**
     * Reads the config of the app appId from the server; it is kept as "cache_config", where the
     * home screen and the template service read it.
     */
    public void getConfig(String appId, final RequestCallback<String> callback) {
        ConfigService.getInstance().loadConfig(appId, new RequestCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    cache.put("cache_config", result);
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /** Reads the config of the app appId from the server and keeps it in the cache. */
    public void downloadConfig(final String appId, final RequestCallback<String> callback) {
        ConfigService.getInstance().loadConfig(appId, new RequestCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    cache.put("cache_config_appID_" + appId, result);
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /** Reads the start-screen ads of site siteID for the user accountId on device deviceId. */
    public void getAdvertisement(String advsUrl, int siteID, String accountId, String deviceId, RequestCallback<String> callback) {
        String url = advsUrl + "/getAdvertisement?siteID=" + siteID + "&userID=" + Uri.encode(accountId)
                + "&deviceID=" + Uri.encode(deviceId == null ? "" : deviceId);
        HttpService.getInstance().get(url, callback);
    }

    /**
     * True when the news template templateName is in the cache folder; when it is not, it is
     * downloaded from the config's template address (templateUrl) for a later start.
     */
    public boolean downloadTemplate(String templateName) {
        if (templateName == null || templateName.length() == 0) {
            return false;
        }
        File file = new File(StoragePaths.getCacheDir() + templateName);
        if (file.exists()) {
            return true;
        }
        String url = ReaderApplication.getInstance().templateUrl;
        if (url != null && url.length() > 0) {
            Downloader.getInstance().create(url).setPath(file.getPath()).setRetryTimes(1).setListener(new DownloadListener() {
                @Override
                protected void pending(DownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void progress(DownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void completed(DownloadTask task) {
                }

                @Override
                protected void paused(DownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void error(DownloadTask task, Throwable e) {
                }

                @Override
                protected void warn(DownloadTask task) {
                }
            }).start();
        }
        return false;
    }
}
