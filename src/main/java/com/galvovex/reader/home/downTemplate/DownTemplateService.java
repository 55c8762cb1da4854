/*
 * Runs on the IntentService worker thread to prepare reader page templates, reading the cached
 * config JSON and taking the template file name from the last path segment of its template URL.
 * When WelcomeDataManager reports that name as already downloaded, nothing else happens. Otherwise
 * the bundled asset zip is first copied to a local localTemplate.zip and AppPaths.unzip is called
 * for the template directory. Then, if a URL is configured, HttpClient downloads the remote zip;
 * only its success callback records the downloaded flag and name in config and calls unzip again.
 */
package com.galvovex.reader.home.downTemplate;

import android.Manifest;
import android.app.IntentService;
import android.content.Intent;
import android.content.res.AssetManager;

import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.common.AppPaths;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.UrlUtil;
import com.galvovex.reader.welcome.model.WelcomeDataManager;
import com.galvovex.product.welcome.beans.ConfigResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownTemplateService extends IntentService {

    /**
     * Android builds services through the no-argument constructor; the string passed to super
     * names the worker thread.
     */
    public DownTemplateService() {
        super("DownTemplateService");
    }

    /**
     * Lets a caller choose a different worker-thread name.
     */
    public DownTemplateService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.info("downTemplateService", "onHandleIntent");
        // Only a non-null, non-empty cached value is parsed, so configResponse stays null when
        // nothing is cached and both templateUrl and newTempleName keep their initial values.
        String cache_config = WelcomeDataManager.getInstance().config.getString("cache_config");
        ConfigResponse configResponse = null;
        if (cache_config != null && cache_config.length() > 0) {
            configResponse = ConfigResponse.objectFromData(cache_config);
        }
        String templateUrl = "";
        String newTempleName = "";
        if (configResponse != null) {
            templateUrl = configResponse.getTemplateURL();
            if (templateUrl != null && templateUrl.length() > 1) {
                // The name is the text after the last slash: for a/b/tpl_3.zip, lastIndexOf gives
                // 3 and the name is tpl_3.zip. With no slash, lastIndexOf returns -1, index + 1 is
                // 0, and the whole URL becomes the name.
                int index = templateUrl.lastIndexOf("/");
                newTempleName = templateUrl.subSequence(index + 1, templateUrl.length()).toString();
            }
        }
        //模板和配置中的保存版本号是一致的, 则不用下载模板内容
        if (WelcomeDataManager.getInstance().isTemplateDownloaded(newTempleName)) {
            LogUtil.info("downTemplateService", "一致,不需要下载");
        } else {
            LogUtil.info("downTemplateService", "准备下载模板");
            // 先解压assets中的本地模板
            AssetManager am = ReaderApplication.getInstace().getAssets();
            OutputStream os = null;
            InputStream is = null;
            try {
                is = am.open("template/localClientTemplate.zip");
                File zipFile;
                // The copy goes to external storage only when write permission is granted, and
                // otherwise to the app's internal directory, under the same file name in both
                // cases.
                if (UrlUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    zipFile = new File(AppPaths.externalDir, "localTemplate.zip");
                } else {
                    zipFile = new File(AppPaths.getInternalDir(ReaderApplication.getInstace()), "localTemplate.zip");
                }
                LogUtil.debug("downTemplateService", "downTemplateService-zipFile-0-path:" + zipFile.getAbsoluteFile() + ",exits:" + zipFile.exists());
                // FileOutputStream cannot create missing parent directories; without mkdirs the
                // open fails with an IOException and the catch below skips the copy and the unzip.
                if (!zipFile.getParentFile().exists()) {
                    zipFile.getParentFile().mkdirs();
                }
                if (!zipFile.exists()) {
                    zipFile.createNewFile();
                }
                LogUtil.debug("downTemplateService", "downTemplateService-zipFile-1-path:" + zipFile.getAbsoluteFile() + ",exits:" + zipFile.exists());
                // Opening the stream truncates any earlier copy, so each run rewrites the file
                // from the start.
                os = new FileOutputStream(zipFile);
                int len = -1;
                // Copies in 1024-byte chunks and writes only len bytes of each read, because the
                // last read can be partial: a 2500-byte asset is written as 1024, 1024 and 452
                // bytes.
                byte[] buffer = new byte[1024];
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.flush();
                AppPaths.unzip(ReaderApplication.getInstace(), AppPaths.getTemplateDir(), 0, null);
                LogUtil.info("downTemplateService", "本地解压成功，准备网络下载");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failing close on one still lets the
                // other close.
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Repeats the guard used for the name, so a null, empty or one-character URL skips the
            // download while the asset step above has already run.
            if (templateUrl != null && templateUrl.length() > 1) {
                // newTempleName is assigned more than once, so it is not effectively final and the
                // anonymous callback cannot capture it; this copy can be captured.
                String templateName = newTempleName;
                HttpClient.getInstance().downloadFile(templateUrl, "localTemplate.zip", new RequestCallback() {

                    // onStart and onFail are left empty, so nothing is logged or stored when a
                    // download starts or fails.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(Object error) {

                    }

                    // The flag and the template name are stored only here. onFail stores nothing.
                    @Override
                    public void onSuccess(Object result) {

                        //下载模板成功
                        WelcomeDataManager.getInstance().config.putString("newsTemplateDown", "true");
                        WelcomeDataManager.getInstance().config.putString("cache_Template_Name_", templateName);
                        //解压zip包
                        AssetManager am = ReaderApplication.getInstace().getAssets();
                        InputStream is = null;
                        try {
                            is = am.open("fonts/FZLTXHK-GBK_YS.ttf");
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        AppPaths.unzip(ReaderApplication.getInstace(), AppPaths.getTemplateDir(), 0, is);
                        LogUtil.info("downTemplateService", "下载模板成功");
                    }
                });
            }
        }
    }
}
