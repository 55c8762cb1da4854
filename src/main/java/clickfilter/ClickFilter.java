package clickfilter;

import android.view.View;

/**
 * Drops repeated taps: a tap within 500 ms of the previous one counts as a fast click.
 */
public class ClickFilter {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /** A second tap on the same view within 500 ms. */
    public static synchronized boolean isFastDoubleClick(View view) {
        long now = System.currentTimeMillis();
        int id = view == null ? View.NO_ID : view.getId();
        boolean fast = id == lastViewId && now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        lastViewId = id;
        return fast;
    }
}
