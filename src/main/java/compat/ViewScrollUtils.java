package compat;

import android.view.View;

/**
 * Scroll checks of views.
 */
public class ViewScrollUtils {
    /** Whether view can scroll further horizontally: direction > 0 towards its end, < 0 its start. */
    public static boolean canScrollHorizontally(View view, int direction) {
        return view.canScrollHorizontally(direction);
    }
}
