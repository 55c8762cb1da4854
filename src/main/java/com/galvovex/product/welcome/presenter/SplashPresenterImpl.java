/*
 * Connects the splash view to the data layer. loadConfig fetches the config, shows it and then
 * fetches the advertisement for the config's advsUrl and siteID. startDownloadService starts
 * SplashDownloadService and passes it a receiver. The receiver's callbacks update the download and
 * error flags and reload the cached config into the view once the config has arrived without a
 * data error.
 */
package com.galvovex.product.welcome.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import storage.PreferenceHelper;

import callback.RequestCallback;

import com.galvovex.lib_framework.bean.Account;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.welcome.beans.AdvertisementBean;
import com.galvovex.product.welcome.beans.ConfigResponse;

import display.SplashView;

import task.TaskManager;

import presentation.SplashPresenter;

import repository.DataRepository;

import util.JsonParser;
import util.StringUtils2;

public class SplashPresenterImpl implements SplashPresenter {
    private static final String TAG = "SplashPresenterImpl";
    private Context context;
    public PreferenceHelper cacheManager;

    /**
     * These flags are set only by onReceiveResult and startDownloadService. columnDownloaded
     * starts true, so only configDownloaded and dataError decide whether the config is restored.
     */
    private boolean configDownloaded = false;
    private boolean columnDownloaded = true;
    private boolean netError = false;
    private boolean dataError = false;

    private SplashView view;

    public SplashPresenterImpl(Context context, SplashView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Calls prepareConfig first, then reads the same cache key that SplashDownloadService's
     * offline path uses. A missing, "null" or empty value leaves the view with nothing to show.
     */
    private void restoreConfigFromCache() {//从缓存库里获取启动页数据
        view.prepareConfig();
        cacheManager = PreferenceHelper.getInstance(ReaderApplication.readerInstance);
        String configString = cacheManager.getAsString("cache_config" + "_appID_"
                + ReaderApplication.emptyString);
        if (configString != null && !"null".equalsIgnoreCase(configString) && configString.length() > 0) {
            ConfigResponse configResponse = ConfigResponse
                    .objectFromData(configString);
            view.showConfig(configResponse);
        }
    }
    @Override
    public void release() {
    }

    @Override
    public void loadConfig() {
        // The config fetched goes to the view, and gives advsUrl and siteID; every failure path ends in
        // onAdvertisementFailed.
        DataRepository.getInstance().getConfig(context.getString(R.string.app_Id), new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(String message) {
                view.onAdvertisementFailed(message);
            }

            @Override
            public void onSuccess(String response) {
                // An empty response is passed on as the failure message.
                if (!StringUtils2.isEmpty(response)){
                    ConfigResponse config = ConfigResponse.objectFromData(response);
                    if (config != null) {
                        view.showConfig(config);   // the screens that load only the config (fonts) read it here
                    }
                    // A config without advsUrl still reaches showConfig above, but the
                    // advertisement request is skipped and reported as failed.
                    if (config != null && !StringUtils2.isEmpty(config.getAdvsUrl())) {
                        loadAdvertisement(config.getAdvsUrl(), config.getSiteID());
                    }else{
                        view.onAdvertisementFailed(response);
                    }
                }else{
                    view.onAdvertisementFailed(response);
                }
            }
        });
    }

    @Override
    public void startDownloadService() {
        view.onDownloadStart();
        // 获取离线数据
        Intent intent = new Intent(context, SplashDownloadService.class);
        // new Handler() binds to the calling thread's Looper, so onReceiveResult runs on that
        // thread.
        intent.putExtra("receiver", new SplashDownloadReceiver(new Handler()));
        try {
            // If startService throws, no result will ever reach the receiver, so the load error is
            // shown.
            context.startService(intent);
        }catch (Exception e) {
            Log.e(TAG, "startService failed", e);
            // Setting dataError here blocks any later config restore until a 202 or 204 result
            // clears it.
            dataError = true;
            view.showLoadError(context.getString(R.string.loading_error));
        }
    }

    @SuppressLint("ParcelCreator")
    public class SplashDownloadReceiver extends ResultReceiver {

        public SplashDownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // 202 marks the config, 204 the columns, 205 a network error and 206 a load error.
            // Other codes change nothing, but the log and the restore check below still run.
            if (resultCode == 8344) {
                int downloadProgress = resultData
                        .getInt("DownloadProgress");

                if (downloadProgress == 202) {
                    configDownloaded = true;
                    dataError = false;
                }  else if (downloadProgress == 204) {
                    columnDownloaded = true;
                    dataError = false;
                }else if (downloadProgress == 205) {
                    netError = true;
                    view.showNetError();
                }else if (downloadProgress == 206) {
                    dataError = true;
                    view.showLoadError(context.getString(R.string.loading_error));
                }
            }
            Log.i(TAG, TAG + ", isConfigDownload=" + configDownloaded
                    + ", isTemplateDownload=" + ", isColumnDownload=" + columnDownloaded
                    + ", isDataError=" + dataError + ", isNetError=" + netError);
            // Runs on every result while the condition holds. For example, a 204 arriving after a
            // 202 restores the config a second time.
            if (configDownloaded && !dataError) {
                //从数据库中获取启动页背景图
                restoreConfigFromCache();
            }
        }
    }
    public void loadAdvertisement(String advsUrl, int siteID) {
        Account account = TaskManager.instance.getAccount();
        // Uses the member's username, or an empty string when no account is logged in.
        String accountId = account != null ? account.getMember().getUsername() : "";

        // 获取广告信息
        DataRepository.getInstance().getAdvertisement(advsUrl, siteID,accountId,ReaderApplication.getInstance().androidId, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(String message) {
                view.onAdvertisementFailed(message);
            }

            @Override
            public void onSuccess(String response) {
                if (!StringUtils2.isEmpty(response)){
                    // If the response cannot be parsed into an AdvertisementBean, it is reported
                    // as a failure with the raw response text.
                    AdvertisementBean  advertisementBean = JsonParser.getInstance().parse(response, AdvertisementBean.class);
                    if (advertisementBean != null){
                        view.showAdvertisement(advertisementBean);
                    }else{
                        view.onAdvertisementFailed(response);
                    }
                }else{
                    view.onAdvertisementFailed(response);
                }


            }
        });
    }
}
