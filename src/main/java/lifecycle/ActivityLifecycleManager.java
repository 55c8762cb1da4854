/*
 * One shared instance counts activity creations minus destructions as they are reported to it and
 * logs every change under the tag ActivityLifecycle. Both callbacks are synchronized on that
 * instance, so calls from different threads do not lose an increment or a decrement.
 */
package lifecycle;

import android.app.Activity;
import android.util.Log;

/**
 * Counts the activities alive between onCreate and onDestroy, and remembers the newest one.
 */
public class ActivityLifecycleManager {
    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();

    private int aliveCount;
    private String lastCreated;

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onActivityCreated(Activity activity) {
        aliveCount++;
        lastCreated = activity.getClass().getName();
        Log.d("ActivityLifecycle", "created " + lastCreated + ", alive " + aliveCount);
    }

    public synchronized void onActivityDestroyed(Activity activity) {
        // With the floor at zero, a destroy with no matching create leaves the count at 0 instead
        // of -1, and lastCreated is not touched.
        if (aliveCount > 0) {
            aliveCount--;
        }
        Log.d("ActivityLifecycle", "destroyed " + activity.getClass().getName() + ", alive " + aliveCount);
    }
}
