package com.galvovex.reader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Helpers about the app's pages and addresses.
 */
public class UrlUtil {

    /**
     * True when the help pages were not yet shown for this version of the app (first start, or
     * first start after an update). record stores this version as shown.
     */
    public static boolean shouldShowHelp(Context context, boolean record) {
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        SharedPreferences prefs = context.getSharedPreferences("helpMsg", Context.MODE_PRIVATE);
        boolean show = prefs.getInt("helpVersion", -1) != version;
        if (show && record) {
            prefs.edit().putInt("helpVersion", version).apply();
        }
        return show;
    }

    /** True when the app holds the permission. */
    public static boolean checkPermission(String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(com.galvovex.product.ReaderApplication.getInstance(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The file suffix of an address, lower case without the dot ("" when none), e.g. "pdf". */
    public static String getSuffix(String url) {
        String path = url.split("[?#]")[0];
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1).toLowerCase() : "";
    }

    /** True for files a web view does not show, which go to another app: documents, archives, apps. */
    public static boolean isExternalType(String suffix) {
        return java.util.Arrays.asList("apk", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "zip", "rar").contains(suffix);
    }

    /** A user name to show: "" for none, a mobile number with its middle four digits hidden. */
    public static String formatName(String name) {
        if (name == null) {
            return "";
        }
        if (name.matches("1\\d{10}")) {
            return name.substring(0, 3) + "****" + name.substring(7);
        }
        return name;
    }

    /** The scheme of an address in lower case ("" when none), e.g. "tel". */
    public static String getScheme(String url) {
        int colon = url == null ? -1 : url.indexOf(':');
        return colon > 0 ? url.substring(0, colon).toLowerCase() : "";
    }

    /** True for schemes another app handles (phone, mail, text messages, app markets...). */
    public static boolean isExternalScheme(String scheme) {
        return java.util.Arrays.asList("tel", "mailto", "sms", "smsto", "geo", "market", "weixin", "alipays", "intent").contains(scheme);
    }
}
