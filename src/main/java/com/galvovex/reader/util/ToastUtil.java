package com.galvovex.reader.util;

import android.content.Context;

import utils.ToastUtils;

/**
 * Short toasts of the reader tree (utils.ToastUtils shows them).
 */
public class ToastUtil {
    public static void show(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    /** A short toast: the same as show. */
    public static void showShort(Context context, String msg) {
        show(context, msg);
    }

    /** A long toast. */
    public static void showLong(Context context, String msg) {
        ToastUtils.showLong(context, msg);
    }
}
