package com.galvovex.reader.welcome.model;

import com.galvovex.product.ReaderApplication;

import net.HttpService;

import storage.PreferenceHelper;

import callback.RequestCallback;

/**
 * Start-up data of the reader tree: the column lists of the getColumns service.
 */
public class WelcomeDataManager {
    private static final WelcomeDataManager INSTANCE = new WelcomeDataManager();

    /** The app's start-up settings (cached config, template state). */
    public final PreferenceHelper config = PreferenceHelper.getInstance(ReaderApplication.getInstace());

    public static WelcomeDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the news page template named templateName was downloaded and unpacked before.
     */
    public boolean isTemplateDownloaded(String templateName) {
        return "true".equals(config.getString("newsTemplateDown"))
                && templateName != null && templateName.equals(config.getString("cache_Template_Name_"));
    }

    /**
     * The sub-columns of parentColumnId ("0": the top columns) as the service's JSON reply.
     */
    public void loadColumns(String parentColumnId, RequestCallback<String> callback) {
        ReaderApplication app = ReaderApplication.getInstace();
        String url = app.getString(com.galvovex.product.R.string.app_global_address) + "getColumns?sid="
                + app.getString(com.galvovex.reader.R.string.post_sid) + "&cid=" + parentColumnId;
        HttpService.getInstance().get(url, callback);
    }
}
