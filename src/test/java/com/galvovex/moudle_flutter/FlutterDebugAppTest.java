package com.galvovex.moudle_flutter;

import com.galvovex.AppStart;
import static org.junit.Assert.assertTrue;

import com.galvovex.moudle_flutter.app.DebugFlutterApp;

import io.flutter.view.FlutterMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The Flutter module's own debug application (in its own JVM: ARouter keeps the first app's tables). */
@RunWith(AppStart.Runner.class)
@Config(application = DebugFlutterApp.class)
public class FlutterDebugAppTest {
    @Test
    public void theDebugAppStartsFlutterAfterTheBaseApp() {
        assertTrue(FlutterMain.isInitializationStarted());
    }
}
