/*
 * Holds one process-wide route map, created on the first getInstance call. getRouterMap returns
 * the live map itself, so entries one caller adds are seen by every later caller.
 */
package com.galvovex.reader.util;

import android.content.Context;

import java.util.HashMap;

/**
 * Deep-link routes: keys routerPrefix + link key + type, values activity class names.
 */
public class RouterMapManager {
    public static final String routerPrefix = "router_";
    private static RouterMapManager instance;
    private final HashMap<String, String> routerMap = new HashMap<>();

    /**
     * synchronized so that two threads calling at the same moment still share a single instance.
     */
    public static synchronized RouterMapManager getInstance(Context context) {
        if (instance == null) {
            instance = new RouterMapManager();
        }
        return instance;
    }

    public HashMap<String, String> getRouterMap() {
        return routerMap;
    }
}
