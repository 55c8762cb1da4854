package com.galvovex.reader.config;

import com.galvovex.product.ReaderApplication;

/**
 * Addresses of the app's services (the string resource app_global_address, without its last
 * slash, for getApiUrl).
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The site address (app_global_address without "api/" and its last slash).
     */
    public String getBaseUrl() {
        String api = getApiUrl();
        return api.endsWith("/api") ? api.substring(0, api.length() - 4) : api;
    }

    public String getApiUrl() {
        String base = ReaderApplication.getInstace().getString(com.galvovex.product.R.string.app_global_address);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }
}
