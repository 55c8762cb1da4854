// Stand-in for Flutter's FlutterMain: there is no engine library to load; it records that
// initialization was started.
package io.flutter.view;

import android.content.Context;

public class FlutterMain {
    private static boolean initializationStarted;

    public static void startInitialization(Context applicationContext) {
        initializationStarted = true;
    }

    public static void ensureInitializationComplete(Context applicationContext, String[] args) {
        initializationStarted = true;
    }

    public static boolean isInitializationStarted() {
        return initializationStarted;
    }
}
