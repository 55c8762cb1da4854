/*
 * Holds the registered progress listeners in one static list shared by the whole process.
 */
package progress;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of picture download progress.
 */
public class ProgressManager {
    private static final List<ProgressListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addListener(ProgressListener listener) {
        // Null listeners and listeners already added are ignored.
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(ProgressListener listener) {
        LISTENERS.remove(listener);
    }
}
