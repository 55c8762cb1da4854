/*
 * Runs on an IntentService worker thread. It loads the app configuration, copies its addresses
 * into ReaderApplication fields and reports the outcome to the ResultReceiver passed under the
 * extra receiver. Every report uses result code 8344, with a DownloadProgress of 202 for success
 * or 206 for failure. When the network check fails, it reads the configuration cached under
 * cache_config instead. onCreate must run first, because it sets the application and context that
 * onHandleIntent and applyConfig use.
 */
package com.galvovex.reader.welcome.presenter;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.galvovex.reader.R;
import com.galvovex.reader.ReaderApplication;
import com.galvovex.reader.digital.callback.DataCallback;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.NetworkUtil;
import com.galvovex.reader.welcome.model.WelcomeDataManager;
import com.galvovex.reader.welcome.beans.ConfigResponse;

public class SplashDownloadService extends IntentService {
    private ReaderApplication application = null;
    /**
     * Replaced from each handled intent; every send in the callbacks and in loadOfflineConfig goes
     * through this field.
     */
    private ResultReceiver receiver = null;
    private Context context;
    private long pendingStartTime = 0;
    private long pendingEndTime = 0;

    public SplashDownloadService() {
        super("SplashDownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = (ReaderApplication) getApplication();
        context = application.getApplicationContext();
        // Set in onCreate, so the app id is in place before any intent is handled.
        ReaderApplication.appID = context.getString(R.string.app_Id);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With a null intent nothing is loaded and no result is sent; the service only stops.
        if (null != intent) {
            receiver = intent.getParcelableExtra("receiver");
            // The online path asks WelcomeDataManager for the config; the offline path falls back
            // to the cached copy.
            if (NetworkUtil.isNetworkAvailable(context)) {
                /**
                 * 加载APP配置信息
                 */
                WelcomeDataManager.getInstance().loadAppConfig(new DataCallback() {
                    @Override
                    public void onFailure(Object content) {
                        handleFailure((String) content);
                    }

                    @Override
                    public void onSuccess(Object content) {
                        handleSuccess((String) content);
                    }

                    @Override
                    public void onFinish() {
                    }

                    // Only text that parses to a non-null ConfigResponse counts as success. Null
                    // text, or a parse exception (which is swallowed), reports 206.
                    public void handleSuccess(String strJson) {
                        LogUtil.d("SplashDownloadService", "SplashDownloadService-loadAppConfig-" + strJson);
                        ConfigResponse configResponse = null;
                        try {
                            if (null != strJson) {
                                configResponse = ConfigResponse.objectFromData(strJson);
                            }
                        } catch (Exception e) {

                        }
                        //如果配置信息正常
                        if (null != strJson && null != configResponse) {
                            //设置服务器地址
                            applyConfig(configResponse);
                            // applyConfig runs before 202 is sent, so the receiver finds the new
                            // addresses in place when it reacts.
                            Bundle resultData = new Bundle();
                            resultData.putInt("DownloadProgress", 202);
                            receiver.send(8344, resultData);
                        } else {
                            Bundle resultData = new Bundle();
                            resultData.putInt("DownloadProgress", 206);
                            receiver.send(8344, resultData);
                        }
                    }

                    // Every failure reports 206, and the failure content is not used.
                    public void handleFailure(String content) {
                        LogUtil.d("SplashDownloadService", "SplashDownloadService-4");
                        Bundle resultData = new Bundle();
                        resultData.putInt("DownloadProgress", 206);
                        receiver.send(8344, resultData);
                    }
                });
            } else {
                loadOfflineConfig();
            }

        }
        // Reached after both branches and also for a null intent.
        stopSelf();
    }

    /**
     * Sets the public server to a fixed address and copies the member center, mall and config
     * addresses from the response; no other values of the response are read here.
     */
    public void applyConfig(ConfigResponse configResponse) {
        //设置服务地址
        application.pubServer = "https://h5.reader-platform.example/api/";
        LogUtil.d("SplashDownloadService", "SplashDownloadService-setDefaultServerUrl-" + application.contentTemplate);
        //"我的"url
        application.memberCenterServer = configResponse.getUcUrl();
        //书城url
        application.mallUrl = configResponse.getMallUrl();
        application.configUrl = configResponse.getConfigUrl();
    }

    //没有网络时，加载离线配置文件
    public void loadOfflineConfig() {
        LogUtil.d("SplashDownloadService", "离线模式");
        ConfigResponse configResponse = null;
        // SplashPresenterImpl reads this same cache key; an empty string is treated as no cache.
        String tmp = WelcomeDataManager.getInstance().cacheManager.getString("cache_config");
        if (null != tmp && tmp.length() > 0) {
            configResponse = ConfigResponse.objectFromData(tmp);
        }
        // Mirrors handleSuccess: a usable cached config reports 202, and anything else reports
        // 206.
        if (null != configResponse) {
            applyConfig(configResponse);
            Bundle resultData = new Bundle();
            resultData.putInt("DownloadProgress", 202);
            receiver.send(8344, resultData);
        } else {
            Bundle resultData = new Bundle();
            resultData.putInt("DownloadProgress", 206);
            receiver.send(8344, resultData);
        }
    }
}
