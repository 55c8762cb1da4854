package utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the app's messages. A null context or an empty message shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence msg) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** A warning, e.g. an input the screen refuses. */
    public static void showWarning(Context context, CharSequence msg) {
        show(context, msg);
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId));
    }

    /**
     * A toast of msg, with the title before it when one is given.
     */
    public static void showAlert(android.content.Context context, String title, String msg) {
        show(context, title == null || title.length() == 0 ? msg : title + "\n" + msg);
    }

    public static void showToast(Context context, CharSequence msg) {
        show(context, msg);
    }

    /** The sign-up form's name for show. */
    public static void toast(Context context, CharSequence msg) {
        show(context, msg);
    }

    public static void showLong(Context context, CharSequence msg) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Context context, CharSequence msg) {
        show(context, msg);
    }

    /** As showTip, under the name the interaction list gives it. */
    public static void show(Context context, String title, String msg) {
        showTip(context, title, msg);
    }

    /** A short tip with an optional title line above the message. */
    public static void showTip(Context context, String title, String msg) {
        show(context, title == null || title.isEmpty() ? msg : title + "\n" + msg);
    }
}
