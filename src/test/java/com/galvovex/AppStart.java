package com.galvovex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command (not a test): starts the news server, then the app as Android does
 * (the Application from the manifest, then the manifest's launcher screen, and each screen that it
 * starts by itself), prints what the last screen shows and saves a screenshot under target/.
 */
@RunWith(AppStart.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The news server of the running test, started before the Application is made (see Runner). */
    public static NewsServer server;

    /** Runs a test as a device runs the app: its backend, the news server on 8089, is up before the Application is made. */
    public static class Runner extends RobolectricTestRunner {
        private Object started;

        public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(org.robolectric.internal.bytecode.Sandbox sandbox, org.junit.runners.model.FrameworkMethod method,
                java.lang.reflect.Method bootstrappedMethod) throws Throwable {
            started = sandbox.bootstrappedClass(NewsServer.class).getMethod("start", int.class).invoke(null, NewsServer.DEFAULT_PORT);
            sandbox.bootstrappedClass(AppStart.class).getField("server").set(null, started);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        @Override
        protected void finallyAfterTest(org.junit.runners.model.FrameworkMethod method) {
            try {
                started.getClass().getMethod("stop").invoke(started);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                super.finallyAfterTest(method);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user grants the permissions that the splash asks for
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int screens = 0; intent != null && screens < 5; screens++) {
            activity = launch(intent);
            System.out.println("Screen: " + activity.getClass().getName());
            intent = waitForNextScreen(app);
        }
        if (activity != null) {
            settle(20);
            System.out.println("Shows: " + visibleTexts(activity.getWindow().getDecorView()));
            saveScreenshot(activity, new File("target/screen.png"));
        }
    }

    /**
     * What every job test starts from: the permissions the splash asks for granted, a running task
     * (lib_framework's BaseActivity.setContentView asks for it); the news server on 8089 that the runner started.
     */
    public static NewsServer startApp(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(app, com.galvovex.reader.home.ui.HomeActivity.class);
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        return server;
    }

    /**
     * Logs the server's seed user in as the login screen does: its login reply kept under the key the
     * screen keeps it ("login_siteID_" + site), then the app's own refreshLoginState; the login reply.
     */
    public static String logIn(Application app) throws Exception {
        String account = post("login", "phone=13800138000&password=123456");
        storage.PreferenceHelper.getInstance(app).put("login_siteID_" + com.galvovex.lib_framework.app.BaseApp.mode, account);
        com.galvovex.product.ReaderApplication.getInstance().refreshLoginState();
        return account;
    }

    /** Posts a form to the news server's API, as a second client would; its answer. */
    public static String post(String path, String form) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:8089/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** From the manifest's launcher, through the screens it starts by itself, to the home screen. */
    public static com.galvovex.reader.home.ui.HomeActivity openHome(Application app) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int screens = 0; intent != null && !(activity instanceof com.galvovex.reader.home.ui.HomeActivity) && screens < 5; screens++) {
            activity = launch(intent);
            intent = activity instanceof com.galvovex.reader.home.ui.HomeActivity ? null : waitForNextScreen(app);
        }
        org.junit.Assert.assertTrue(String.valueOf(activity), activity instanceof com.galvovex.reader.home.ui.HomeActivity);
        return (com.galvovex.reader.home.ui.HomeActivity) activity;
    }

    /** The first view under this one (shown or not) that is a TextView with exactly this text; null if none. */
    public static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main thread and the network answer, up to about ten seconds, until a screen is started. */
    public static Intent waitForNextScreen(Application app) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return null;
    }

    /** Lets the main thread and the network answer until the condition holds; fails after thirty seconds. */
    public static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); ) {
            org.junit.Assert.assertTrue("timed out", System.currentTimeMillis() < end);
            settle(1);
        }
    }

    public static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    static void saveScreenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
