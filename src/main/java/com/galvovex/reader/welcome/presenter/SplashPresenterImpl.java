/*
 * Drives the splash screen. startDownload shows loading and starts SplashDownloadService with a
 * ResultReceiver, whose callbacks turn DownloadProgress codes into flags and error views. After
 * each result, if the config has arrived and no data error has been seen, the presenter hides
 * loading and hands the config cached under cache_config to the view. The flags are only ever set,
 * never cleared, so one presenter tracks one download.
 */
package com.galvovex.reader.welcome.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.galvovex.reader.R;
import com.galvovex.reader.ReaderApplication;
import com.galvovex.reader.core.cache.CacheManager;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.welcome.view.SplashView;
import com.galvovex.reader.welcome.beans.ConfigResponse;

public class SplashPresenterImpl implements SplashPresenter {
    private static final String TAG = SplashPresenterImpl.class.getSimpleName();

    private Context context = null;
    private SplashView view = null;
    private boolean isConfigDownload = false;
    /**
     * Starts as true, so only the config result gates loadCachedData.
     */
    private boolean isColumnDownload = true;

    private boolean isNetError = false;
    /**
     * Once a 206 sets this flag, it stays set and blocks loadCachedData for the rest of this
     * presenter's life.
     */
    private boolean isDataError = false;

    private SplashDownloadReceiver downloadReceiver;
    public CacheManager cacheManager;

    public SplashPresenterImpl(Context context, SplashView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void startDownload() {
        view.showLoading();
        // new Handler() binds to the calling thread's Looper, so onReceiveResult runs on that
        // thread; startDownload must therefore be called from a thread that has a Looper.
        downloadReceiver = new SplashDownloadReceiver(new Handler());
        //初始化需要加载的数据
        Intent intent = new Intent(ReaderApplication.getInstace().getApplicationContext(), SplashDownloadService.class);
        intent.putExtra("receiver", downloadReceiver);
        context.startService(intent);
    }

    public void release() {

    }

    private void loadCachedData() {
        view.hideLoading();
        // cacheManager is assigned only here, so it stays null until the first load.
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        String configCache = cacheManager.getString("cache_config");
        // Skips a cache that is missing, empty or the literal text "null"; otherwise it parses the
        // cache and passes the result to the view.
        if (null != configCache && !"null".equalsIgnoreCase(configCache) && configCache.length() > 0) {
            view.loadSplashData(ConfigResponse.objectFromData(configCache));
        }
    }

    @SuppressLint("ParcelCreator")
    private class SplashDownloadReceiver extends ResultReceiver {
        private SplashDownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Other result codes skip the flag updates but still reach the check below.
            if (resultCode == 8344) {
                int progress = resultData.getInt("DownloadProgress");
                if (progress == 202) { // 配置文件下载成功
                    isConfigDownload = true;
                } else if (progress == 204) {// 栏目下载成功
                    isColumnDownload = true;
                } else if (progress == 205) {// 网络链接错误
                    isNetError = true;
                    view.showNetError();
                } else if (progress == 206) {// 数据错误
                    isDataError = true;
                    view.showError(context.getString(R.string.loading_error));
                }
            }
            LogUtil.d(TAG, TAG + ", isConfigDownload=" + isConfigDownload + ", isTemplateDownload=" + ", isColumnDownload="
                    + isColumnDownload + ", isDataError=" + isDataError + ", isNetError=" + isNetError);
            // Example: if 206 arrives and then 202, isDataError is already set, so the later 202
            // loads nothing. If 202 arrives alone, the cache is loaded, and any later call repeats
            // the load.
            if (isConfigDownload == true && !isDataError) {
                loadCachedData();
            }
        }
    }

}
