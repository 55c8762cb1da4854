package com.galvovex.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.utils.Consts;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The ARouter tables of the app. ARouter.init finds tables either by scanning the APK's dex files
 * (when the app version is new) or in its cache of table names (SharedPreferences
 * Consts.AROUTER_SP_CACHE_KEY) for the current version; nothing scans where no APK is installed
 * (Robolectric), so the app writes the names into that cache for its version before init.
 */
public class RouteTables {
    /** Root, provider and interceptor tables, by class name; a module's tables are added here. */
    static final String[] TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$modulesearch",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$moudleflutter",
    };

    /** Call before ARouter.init (BaseApp.onCreate). */
    public static void register(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            SharedPreferences.Editor cache = context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit();
            cache.putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(TABLES)));
            cache.putString(Consts.LAST_VERSION_NAME, info.versionName);
            cache.putInt(Consts.LAST_VERSION_CODE, info.versionCode);
            cache.commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
