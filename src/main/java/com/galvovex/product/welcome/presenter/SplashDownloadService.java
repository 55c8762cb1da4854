/*
 * Runs once per start intent to load the app's startup configuration. With a network it downloads
 * the config, copies its values into the application object and tells the presenter's receiver the
 * outcome. It also keeps the locally cached splash videos and start-page adverts in step with the
 * config, downloading new files and deleting ones no longer listed. Without a network it falls
 * back to the cached config and cached columns. Every outcome goes to the ResultReceiver from the
 * intent's "receiver" extra as code 8344 with a "DownloadProgress" value of 202 or 206. The two
 * welcomePrefs keys hold JSON lists of cached file names and must match the files in
 * StoragePaths.getCacheDir(). onCreate has to set the application, context and preferences before
 * onHandleIntent runs.
 */
package com.galvovex.product.welcome.presenter;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.welcome.beans.AdvStartPagesAllBean;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.beans.WelcomeCacheBean;
import com.galvovex.reader.welcome.ui.SplashActivity;

import kotlin.Unit;

import callback.RequestCallback;

import download.DownloadListener;
import download.DownloadTask;
import download.Downloader;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import task.TaskManager;

import network.ApiFactory;

import repository.DataRepository;

import request.RequestHelper;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import storage.StoragePaths;

import util.JsonParser;
import utils.LogUtils;
import util.StringUtils2;

public class SplashDownloadService extends IntentService {

    /**
     * Set in onCreate; applyConfig writes config values onto it, and loadLocalColumns appends the
     * cached columns to it.
     */
    private ReaderApplication application = null;
    /**
     * Replaced on each intent; every branch that reports a result sends code 8344 through
     * whichever receiver the latest intent carried.
     */
    private ResultReceiver resultReceiver = null;
    //cache columnID,获取离线栏目
    private long columnCacheId = 0;
    private long configCacheId = 0;
    private Context context;
    /**
     * File names read from advCacheKey when adverts arrive. Names matching a current advert are
     * removed, so what remains names stale advert files to delete.
     */
    private ArrayList<WelcomeCacheBean> loadedAdvCacheBeans;
    /**
     * File names read from configCacheKey. Names matching a current open entry are removed,
     * leaving only files the new config no longer lists.
     */
    private List<WelcomeCacheBean> openCacheBeans;
    /**
     * Left null until handleAdvsResponse sets it. cacheVideo records a finished advert download
     * only once it is non-null.
     */
    private ArrayList<WelcomeCacheBean> advCacheBeans;
    /**
     * Same role as advCacheBeans, but for open-screen videos; it is set in onSuccess before any
     * cacheVideo(url, true) call.
     */
    private List<WelcomeCacheBean> configCacheBeans;
    SharedPreferences weatherPrefs;

    private SharedPreferences welcomePrefs;
    /**
     * Both keys below store a JSON list of WelcomeCacheBean, each naming a file directly under
     * StoragePaths.getCacheDir().
     */
    private final String welcomePrefsName = "SP_WELCOME";
    private final String configCacheKey = "CACHE_CONFIG_VIDEO";
    private final String advCacheKey = "CACHE_ADV_VIDEO";

    public SplashDownloadService() {
        super("SplashDownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.application = ((ReaderApplication) getApplication());
        this.context = application.getApplicationContext();
        // Stores the app_Id string in the static emptyString. enterOfflineMode and
        // SplashPresenterImpl both build the cached-config key "cache_config_appID_" plus this
        // value, so it must be set before either one runs.
        ReaderApplication.emptyString = context.getString(R.string.app_Id);
        weatherPrefs = getSharedPreferences("weatherSp", MODE_PRIVATE);
        // commit writes synchronously, so the weather preferences are empty before any intent is
        // handled.
        weatherPrefs.edit().clear().commit();
        welcomePrefs = getSharedPreferences(welcomePrefsName, Context.MODE_PRIVATE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.resultReceiver = intent.getParcelableExtra("receiver");
        // Online goes to the config request; offline goes to enterOfflineMode, which reports 202
        // or 206 depending on what the cache holds.
        if (InfoHelper.checkNetWork(context)) {
            DataRepository.getInstance().downloadConfig(context.getString(R.string.app_Id), new RequestCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String response) {
                    // Holds the current open entry's type; only types 1 and 2 lead to a download.
                    int type = 0;
                    Log.i("SplashDownloadService", "SplashDownloadService-loadAppConfig-" + response);
                    // A null response sends nothing to the receiver, so the presenter gets no
                    // result in that case.
                    if (response != null) {
                        ConfigResponse configResponse = ConfigResponse.objectFromData(response);

                        //获取启动页广告视频
                        if (configResponse != null && !StringUtils.isBlank(configResponse.getAdvsUrl())) {
                            TaskManager.instance.setAdvsUrl(configResponse.getAdvsUrl());

                            //启动页广告
                            fetchStartPages(configResponse.getAdvsUrl(), configResponse.getSiteID() + "");
                        }

                        //缓存开屏广告视频
                        if (configResponse != null && configResponse.getOpen() != null && configResponse.getOpen().size() > 0) {
                            // A non-null list lets cacheVideo's completion handler record
                            // downloaded open-screen files under configCacheKey.
                            configCacheBeans = new ArrayList<>();
                            String cache = welcomePrefs.getString(configCacheKey, "");
                            if (!StringUtils.isBlank(cache)) {
                                openCacheBeans = JsonParser.getInstance().fromJson(
                                        cache, new com.google.gson.reflect.TypeToken<List<WelcomeCacheBean>>() {
                                        }.getType());
                            }
                            for (int i = 0; i < configResponse.getOpen().size(); i++) {
                                if (openCacheBeans != null) {
                                    for (int j = 0; j < openCacheBeans.size(); j++) {
                                        String urlString = configResponse.getOpen().get(i).getUrl();
                                        String imageName = "";
                                        if (urlString != null) {
                                            // A URL with no "/" gives lastIndexOf -1, so the start
                                            // is 0 and the whole string becomes the name.
                                            imageName = (String) urlString.subSequence(
                                                    urlString.lastIndexOf("/") + 1, urlString.length());
                                        }
                                        if (openCacheBeans.get(j).getName().equals(imageName)) {
                                            openCacheBeans.remove(j);
                                            j--;

                                        }
                                    }
                                }
                                ConfigResponse.OpenBean openBean = configResponse.getOpen().get(i);
                                if (openBean != null) {
                                    type = openBean.getType();
                                    // Only types 1 and 2 are downloaded, with isconfig true.
                                    // cacheVideo itself skips files already on disk.
                                    if (type == 1 || type == 2) {
                                        String url = openBean.getUrl();
                                        if (!StringUtils.isBlank(url)) {
                                            cacheVideo(url, true);
                                        }
                                    }
                                }
                            }
                            // Names left in openCacheBeans are stale. Each existing file is
                            // deleted and its entry is removed from the stored list, which is
                            // rewritten after every removal. A name whose file is already missing
                            // stays in preferences.
                            if (openCacheBeans != null && openCacheBeans.size() > 0) {
                                // Reads a separate copy of the stored list to edit and write back,
                                // so openCacheBeans can be iterated without being changed.
                                List<WelcomeCacheBean> cacheBeans = JsonParser.getInstance().fromJson(welcomePrefs.getString(configCacheKey, ""), new com.google.gson.reflect.TypeToken<List<WelcomeCacheBean>>() {
                                }.getType());
                                for (int i = 0; i < openCacheBeans.size(); i++) {
                                    String path = StoragePaths.getCacheDir() + openCacheBeans.get(i).getName();
                                    File file = new File(path);
                                    if (file.exists()) {
                                        file.delete();
                                        if (cacheBeans != null && cacheBeans.size() > 0) {
                                            for (int j = 0; j < cacheBeans.size(); j++) {
                                                if (openCacheBeans.get(i).getName().equals(cacheBeans.get(j).getName())) {
                                                    cacheBeans.remove(j);
                                                    welcomePrefs.edit()
                                                            .putString(configCacheKey, JsonParser.getInstance().toJson(cacheBeans))
                                                            .commit();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        if (configResponse != null) {
                            // applyConfig runs before 202 is sent, so the application fields are
                            // already filled when the receiver reacts.
                            applyConfig(configResponse);
                            Bundle bundle = new Bundle();
                            bundle.putInt("DownloadProgress", 202);
                            // SplashPresenterImpl treats 202 as "config downloaded" and then
                            // reloads the cached config into the view.
                            resultReceiver.send(8344, bundle);

                            String path = configResponse.getTemplate();

                            String templateName = "";
                            if (path != null && path.length() > 0) {
                                // Keeps only the text after the last "/" of the template path;
                                // with no template path the name stays empty.
                                templateName = (String) path.subSequence(path.lastIndexOf("/") + 1, path.length());
                            }

                            if (DataRepository.getInstance().downloadTemplate(templateName)) {
                                // The key uses BaseApp.mode, which applyConfig has just set from
                                // the config's siteID.
                                DataRepository.getInstance().cache.put("newsTemplateDown" + "_siteID_" + BaseApp.mode, "true");//新闻模板
                            }
                        } else {
                            // The response was non-null but could not be parsed into a config, so
                            // 206 is reported and the presenter shows the load error.
                            Bundle bundle = new Bundle();
                            bundle.putInt("DownloadProgress", 206);
                            resultReceiver.send(8344, bundle);
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    Log.i("SplashDownloadService", "SplashDownloadService-4");
                    Bundle bundle = new Bundle();
                    bundle.putInt("DownloadProgress", 206);
                    resultReceiver.send(8344, bundle);
                }
            });
        } else {
            // Offline, 202 is sent only when both a cached config and at least one visible column
            // were found; otherwise 206 is sent.
            if (!enterOfflineMode()) {
                Log.i("SplashDownloadService", "SplashDownloadServiceloadAppConfig-5");
                Bundle bundle = new Bundle();
                bundle.putInt("DownloadProgress", 206);
                resultReceiver.send(8344, bundle);
            } else {
                Log.i("SplashDownloadService", "SplashDownloadServiceloadAppConfig-6");
                Bundle bundle = new Bundle();
                bundle.putInt("DownloadProgress", 202);
                resultReceiver.send(8344, bundle);
            }
        }

    }

    /**
     * Requests url + "/getStartPagesAll" with siteID as a query parameter. A response goes to
     * handleAdvsResponse; the error and completion handlers do nothing, so this request never
     * reports to the receiver.
     */
    private void fetchStartPages(String url, String siteID) {

        RequestHelper.execute(
                ApiFactory.create(AdvStartPagesApi.class).getStartPages(url + "/getStartPagesAll", siteID),
                (response) -> handleAdvsResponse(response),
                (message, error) -> onAdvsError(message, error),
                () -> onAdvsComplete(),
                null,
                false,
                "",
                "getStartPagesAll"
        );
    }

    /**
     * 如果没有网络加载离线数据
     *
     * @return boolean
     */
    public boolean enterOfflineMode() {
        Log.i("SplashDownloadService", "离线模式");
        ConfigResponse cachedConfig = null;
        String configJson = DataRepository.getInstance().cache.getAsString("cache_config_appID_" + ReaderApplication.emptyString);
        if (configJson != null) {
            cachedConfig = JsonParser.parse(configJson, ConfigResponse.class);
        }
        boolean isConfig = false;
        boolean isColumn = false;
        if (cachedConfig != null) {
            // The cached config is applied even if no columns are found afterwards, so the
            // application fields are updated while the method still returns false.
            applyConfig(cachedConfig);
            isConfig = true;
        }

        // Runs whether or not a config was cached, and appends to application.columnList either
        // way.
        isColumn = loadLocalColumns();

        if (!isConfig) {//没有配置
            return false;
        }

        if (!isColumn) {//没有栏目
            return false;
        }
        return true;

    }

    /**
     * Reads cached columns under a key built from columnCacheId and BaseApp.mode; BaseApp.mode may
     * have just changed in applyConfig. Columns are appended without clearing the list, then every
     * column with isHide 1 is removed. The result is true when any visible column remains,
     * including ones that were already in the list.
     */
    private boolean loadLocalColumns() {//获取本地栏目数据
        ColumnsResponse localColumns = JsonParser.parse(
                DataRepository.getInstance().cache.getAsString("cache_allColumns_" + columnCacheId + "_siteID_" + BaseApp.mode),
                ColumnsResponse.class);

        if (localColumns != null && localColumns.columns != null
                && localColumns.columns.size() > 0) {
            application.columnList.addAll(localColumns.columns);
        }
        // Hidden columns are collected first and removed in a second loop, so the index loop never
        // walks a list that is shrinking.
        ArrayList<Column> columnList = new ArrayList<>();
        for (int i = 0; i < application.columnList.size(); i++) {
            Column mColumn = application.columnList.get(i);
            Log.i("SplashDownloadService", "column[" + i + "]===" + mColumn.toString());
            if (mColumn.isHide == 1) {
                columnList.add(mColumn);
            }
        }
        for (int i = 0; i < columnList.size(); i++) {
            Column mColumn = columnList.get(i);
            application.columnList.remove(mColumn);
        }
        // For example, three cached columns with one hidden leave two, so the method returns true.
        // If all are hidden, it returns false.
        if (application.columnList == null || application.columnList.size() == 0) {
            return false;
        } else {

            Log.i("SplashDownloadService", "SplashDownloadService-splash-getLocalColumn-" + application.columnList);
            return true;
        }

    }

    /**
     * Shared by the online and offline paths. It copies the config's URLs, share settings and
     * terms settings into the application and into the static fields BaseApp.mode and
     * ReaderApplication.liveShare.
     */
    public void applyConfig(ConfigResponse configResponse) {
        application.activityUrl = configResponse.getActivityUrl();
        BaseApp.mode = configResponse.getSiteID();
        LogUtils.debug("启动页网络请求", BaseApp.mode + "");
        application.appVersion = configResponse.getVersion();
        application.ssoApiUrl = configResponse.getSsoUrl();
        application.mobilePrefix=configResponse.getTemplateURL();
        // Any nonzero setGrey value turns grey mode on.
        application.greyMode = configResponse.getSetGrey() != 0;
        application.rootUrl = configResponse.getRootUrl();
        // Appended after the assignment above, so ssoApiUrl ends up as the config's SSO URL
        // followed by "/api".
        application.ssoApiUrl += "/api";
        application.amucBaseUrl = application.baseAddress;
        // 评论地址
        application.amucUrl = configResponse.getAmucUrl();
        application.mainAddress = application.globalAddress;
        application.templateUrl = configResponse.getTemplate();
        Log.i("SplashDownloadService", "SplashDownloadService-setDefaultServerUrl-"
                + application.templateUrl);
        application.weatherUrl = configResponse.getWeatherUrl();
        // The Android ID is read only when termsFlag is set; otherwise an empty string is stored.
        // SplashPresenterImpl.loadAdvertisement sends this value.
        if (application.termsFlag) {
            application.androidId = Settings.System.getString(getContentResolver(),
                    android.provider.Settings.System.ANDROID_ID);
        } else {
            application.androidId = "";
        }

        application.advsUrl = configResponse.getAdvsUrl();
        application.siteName = application.globalAddress;
        application.articleShare = configResponse.getArticleShare();
        application.specialShare = configResponse.getSpecialShare();
        ReaderApplication.liveShare = configResponse.getLiveShare();
        application.activityUrl = configResponse.getActivityUrl();

        application.subjectShare = configResponse.getSubjectShare();
        application.activityShare = configResponse.getActivityShare();

        application.baoliaoGroupId = configResponse.getBaoliaoGroupId();
        application.paikeGroupId = configResponse.getPaikeGroupId();

        //问答地址
        application.qaShare = configResponse.getQaShare();
        //图片指示
        application.picShare = configResponse.getPicShare();
        //视频指示
        application.videoShare = configResponse.getVideoShare();
        //联系电话
        application.phoneNo = configResponse.getPhoneNo();
        //背景LOGO
        application.backgroundLogo = configResponse.getBackgroundLogo();
        //启动页LOGO
        application.appLogo = configResponse.getAppLogo();

        // If either parse fails, canRead becomes 0. If the first parse fails, paperPeriods keeps
        // its earlier value. For example, periods "3" and canRead "x" give paperPeriods 3 and
        // canRead 0.
        try {
            application.paperPeriods = Integer.parseInt(configResponse.getPaperPeriods());
            //0不可以阅读  大于0可阅读
            application.canRead = Integer.parseInt(configResponse.getCanRead());
        } catch (Exception e) {
            application.canRead = 0;
        }
        application.siteConfig = configResponse.getSiteConfig();

        // 添加服务条款相关内容字段
        application.termsType = configResponse.getTermsType();
        application.termsHtml = configResponse.getTermsHtml();
        application.termsUrl = configResponse.getTermsUrl();
        application.termsTypeCopy = configResponse.getCancelTermsType();
        application.termsHtmlCopy = configResponse.getCancelTermsHtml();
        application.termsUrlCopy = configResponse.getCancelTermsUrl();

        // A nonzero privacy policy type stores the URL; zero stores the HTML text.
        if (configResponse.getPrivacyPolicyType() != 0) {
            application.privacyPolicy = configResponse.getPrivacyPolicyUrl();
        } else {
            application.privacyPolicy = configResponse.getPrivacyPolicyHtml();
        }

        // shareUrl is updated only when discuss settings exist; otherwise it keeps its previous
        // value.
        if (configResponse.getSiteConfig() != null && configResponse.getSiteConfig().getDiscuss() != null)
            application.shareUrl = configResponse.getSiteConfig().getDiscuss().getCountReply();

        if (configResponse.siteConfig != null && configResponse.siteConfig.getSubject() != null) {
            application.voiceEnabled = configResponse.siteConfig.getSubject().getVoiceEnabled();
        } else {
            application.voiceEnabled = 0;
        }
    }

    /**
     * findStartPages
     */
    private interface AdvStartPagesApi {
        @GET
        Observable<AdvStartPagesAllBean> getStartPages(@Url String advsUrl, @Query("siteID") String siteID);
    }

    /**
     * Applies the same reconciliation to adverts that onSuccess applies to open entries, using
     * advCacheKey. It proceeds only on status 0 with a non-null advert list. For type 2 adverts,
     * the file comes from SplashActivity.getResourcePathByProportion with the stored
     * displayProportion (default 0). When that path is empty, resourceUrl is used.
     */
    private Unit handleAdvsResponse(AdvStartPagesAllBean advBean) {
        if (advBean.getStatus() == 0 && advBean.getData() != null && advBean.getData().getAdvs() != null) {
            List<AdvStartPagesAllBean.DataBean.AdvsBean> advs = advBean.getData().getAdvs();
            if (advs.size() > 0) {
                // A non-null list lets cacheVideo's completion handler record advert downloads.
                advCacheBeans = new ArrayList<>();
                String cache = welcomePrefs.getString(advCacheKey, "");
                if (!StringUtils.isBlank(cache)) {
                    loadedAdvCacheBeans = JsonParser.getInstance().fromJson(
                            cache,
                            new com.google.gson.reflect.TypeToken<List<WelcomeCacheBean>>() {
                            }.getType());
                }
                for (int i = 0; i < advs.size(); i++) {
                    if (loadedAdvCacheBeans != null) {
                        for (int j = 0; j < loadedAdvCacheBeans.size(); j++) {
                            String advUrl = advs.get(i).getResourceUrl();

                            // The URL is chosen here the same way as in the download step below,
                            // so the name being compared matches the file that was actually
                            // cached.
                            if (advs.get(i).getType() == 2) {
                                SharedPreferences pre = context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
                                float proportion = pre.getFloat("displayProportion", 0);

                                String finalPath = com.galvovex.reader.welcome.ui.SplashActivity.getResourcePathByProportion(proportion, advs.get(i).getResourcePaths());
                                if (!StringUtils2.isEmpty(finalPath)) {
                                    advUrl = finalPath;
                                }
                            }
                            String imageName = "";
                            if (advUrl != null) {
                                imageName = (String) advUrl.subSequence(advUrl.lastIndexOf("/") + 1, advUrl.length());
                            }
                            if (loadedAdvCacheBeans.get(j).getName().equals(imageName)) {
                                loadedAdvCacheBeans.remove(j);
                                j--;
                            }
                        }
                    }
                    AdvStartPagesAllBean.DataBean.AdvsBean advsBean = advs.get(i);
                    if (advsBean != null) {

                        String url = advsBean.getResourceUrl();

                        if (advsBean.getType() == 2) {
                            SharedPreferences pre = context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
                            float proportion = pre.getFloat("displayProportion", 0);

                            String finalPath = com.galvovex.reader.welcome.ui.SplashActivity.getResourcePathByProportion(proportion, advsBean.getResourcePaths());
                            if (!StringUtils2.isEmpty(finalPath)) {
                                url = finalPath;
                            }
                        }

                        if (!StringUtils.isBlank(url)) {
                            // isconfig false sends the finished download's name to advCacheKey
                            // rather than configCacheKey.
                            cacheVideo(url, false);
                        }
                    }
                }
                // Leftover names are adverts no longer served. Their files are deleted and their
                // entries are removed from the stored list, which is rewritten after each removal.
                if (loadedAdvCacheBeans != null && loadedAdvCacheBeans.size() > 0) {
                    List<WelcomeCacheBean> advBeans = JsonParser.getInstance().fromJson(welcomePrefs.getString(advCacheKey, ""), new com.google.gson.reflect.TypeToken<List<WelcomeCacheBean>>() {
                    }.getType());
                    for (int i = 0; i < loadedAdvCacheBeans.size(); i++) {
                        String path = StoragePaths.getCacheDir() + loadedAdvCacheBeans.get(i).getName();

                        File file = new File(path);

                        if (file.exists()) {
                            file.delete();
                            if (advBeans != null && advBeans.size() > 0) {
                                for (int j = 0; j < advBeans.size(); j++) {
                                    if (loadedAdvCacheBeans.get(i).getName().equals(advBeans.get(j).getName())) {
                                        LogUtils.debug("删除的文件", advBeans.get(j).getName());
                                        advBeans.remove(j);
                                        welcomePrefs.edit()
                                                .putString(advCacheKey, JsonParser.getInstance().toJson(advBeans))
                                                .commit();
                                    }
                                }
                            }
                        }

                    }
                }

            }
        }
        // Returns Unit because RequestHelper takes Kotlin function callbacks.
        return Unit.INSTANCE;
    }

    /**
     * Errors are ignored, so a failed advert request leaves the cached adverts and the reported
     * result unchanged.
     */
    private static Unit onAdvsError(String message, Integer error) {
        return Unit.INSTANCE;
    }

    private static Unit onAdvsComplete() {
        return Unit.INSTANCE;
    }

    /**
     * Runs on a new thread. The file name is the URL's last path segment and the target is the
     * cache directory plus that name. An existing file is left alone. Otherwise the download
     * starts with two retries, and on completion the name is recorded under the preference key
     * chosen by isconfig.
     */
    public void cacheVideo(String videoUrl, Boolean isconfig) {
        Log.e("SplashDownloadService", "缓存视频");
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                String imageName = "";
                final String url = videoUrl;
                if (url != null) {
                    imageName = (String) url.subSequence(url.lastIndexOf("/") + 1, url.length());
                }
                String path = StoragePaths.getCacheDir() + imageName;
                String imageUrl;
                if (url.contains("http://")) {
                    imageUrl = url;
                } else {
                    imageUrl = url.replace("http:/", "http://");
                }

                File file = new File(path);
                if (!file.exists()) {
                    Downloader.getInstance().create(imageUrl).setPath(path)
                            .setRetryTimes(2).setListener(new DownloadListener() {
                        @Override
                        protected void completed(DownloadTask task) {
                            // The stored list is reloaded before appending, so names written by
                            // earlier completed downloads are kept. The open-video branch appends
                            // without checking for duplicates.
                            if (isconfig && configCacheBeans != null) {
                                String cache = welcomePrefs.getString(configCacheKey, "");
                                if (!StringUtils.isBlank(cache)) {
                                    configCacheBeans = JsonParser.getInstance().fromJson(
                                            cache, new com.google.gson.reflect.TypeToken<List<WelcomeCacheBean>>() {
                                            }.getType());
                                }
                                configCacheBeans.add(new WelcomeCacheBean(task.getFilename()));
                                welcomePrefs.edit()
                                        .putString(configCacheKey, JsonParser.getInstance().toJson(configCacheBeans))
                                        .commit();
                            }
                            if (!isconfig && advCacheBeans != null) {
                                String cache = welcomePrefs.getString(advCacheKey, "");
                                if (!StringUtils.isBlank(cache)) {
                                    advCacheBeans = JsonParser.getInstance().fromJson(
                                            cache, new com.google.gson.reflect.TypeToken<List<WelcomeCacheBean>>() {
                                            }.getType());
                                }
                                // Advert names are appended only if they are not already stored,
                                // so re-downloading an advert does not duplicate its entry.
                                boolean contain = containsCacheName(advCacheBeans, task.getFilename());
                                Log.e("advtestaaa", "========" + contain);
                                if (!contain) {
                                    advCacheBeans.add(new WelcomeCacheBean(task.getFilename()));
                                    welcomePrefs.edit()
                                            .putString(advCacheKey, JsonParser.getInstance().toJson(advCacheBeans))
                                            .commit();
                                }
                            }
                            Log.e("SplashDownloadService", "完成下载" + task.getFilename());
                        }

                        @Override
                        protected void error(DownloadTask task, Throwable e) {
                            Log.e("SplashDownloadService", "错误" + e.toString());
                        }

                        @Override
                        protected void pending(DownloadTask task, int completed, int total) {

                        }

                        @Override
                        protected void progress(DownloadTask task, int completed, int total) {
                            // Percentage of bytes received; for example, 512 of 2048 gives 25.
                            int progress = (int) ((float) completed * 100 / (float) total);
                            Log.e("SplashDownloadService", progress + "进度");
                        }

                        @Override
                        protected void warn(DownloadTask task) {

                        }

                        @Override
                        protected void paused(DownloadTask task, int soFarBytes, int totalBytes) {

                        }
                    }).start();
                } else {
                    Log.e("SplashDownloadService", "文件存在");
                }
            }
        };
        thread.start();
    }

    /**
     * Exact name match; a null or empty list gives false.
     */
    private boolean containsCacheName(ArrayList<WelcomeCacheBean> beans, String name) {
        if (beans != null && beans.size() > 0) {
            for (WelcomeCacheBean bean : beans) {
                if (bean.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
