/*
 * Drives the Flutter module's screens under Robolectric by opening CustomFlutterActivity through a
 * route or an intent, then sending method calls on the fz.flutter.io/method channel through the
 * engine's Dart executor and reading back what the native handler answers. Before each test, the
 * ActivityManager shadow reports one running task with HomeActivity on top, and the application is
 * written into ARouter's static context field by reflection, so ARouter navigation starts
 * activities in this app. The call helper returns only a reply delivered while invokeMethod runs,
 * because it reads the field straight after the call.
 */
package com.galvovex.moudle_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.AppStart;
import com.galvovex.communicate_core.app.TopicService;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.reader.home.ui.HomeActivity;

import java.util.Collections;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Flutter screens: opened by their route, talking to the Dart side over the method channel. */
@RunWith(AppStart.Runner.class)
public class FlutterScreensTest {
    private Application app;
    /**
     * Last reply stored by the callback in call; it is a field because the lambda cannot assign a
     * local variable.
     */
    private Object answer;

    @Before
    public void pointARouterAtThisApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The launcher keeps its context in a private static field of _ARouter, so a null target
        // object is passed to set.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    private Object call(CustomFlutterActivity screen, String method, Object arguments) {
        // Cleared first, so a call that gets no reply in time returns null instead of the previous
        // call's answer.
        answer = null;
        screen.getFlutterEngine().getDartExecutor().invokeMethod("fz.flutter.io/method", new MethodCall(method, arguments), result -> answer = result);
        return answer;
    }

    @Test
    public void aTopicOpensItsFlutterPageWhichFollowsItThroughTheInjectedService() throws Exception {
        // The TopicService that ARouter finds starts CustomFlutterActivity, and the next assert
        // shows its engine route is topic_detail.
        ARouter.getInstance().navigation(TopicService.class).openTopic("57");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomFlutterActivity.class.getName(), next.getComponent().getClassName());
        CustomFlutterActivity screen = (CustomFlutterActivity) AppStart.launch(next);
        assertEquals("topic_detail", screen.getFlutterEngine().getDartExecutor().initialRoute);

        // initTopicDetail answers with a map holding the API base, the topic ID given to
        // openTopic, and the follow state, which is false here.
        Map<?, ?> settings = (Map<?, ?>) call(screen, "initTopicDetail", null);
        assertEquals("http://127.0.0.1:8089/api/", settings.get("baseUrl"));
        assertEquals("57", settings.get("topicID"));
        assertEquals(false, settings.get("subState"));
        // Nobody logs in during this test, and the user id comes back as the string "0".
        assertEquals("0", call(screen, "getUserId", null));

        // Topic 57's praise flag goes true after saveQuestionPraise and false after
        // cancelQuestionPraise, and topicSubCancel after a save also clears it.
        assertEquals(false, call(screen, "getQuestionPraise", "57"));
        call(screen, "saveQuestionPraise", "57");
        assertEquals(true, call(screen, "getQuestionPraise", "57"));
        call(screen, "cancelQuestionPraise", "57");
        assertEquals(false, call(screen, "getQuestionPraise", "57"));
        call(screen, "saveQuestionPraise", "57");
        call(screen, "topicSubCancel", "57");
        assertEquals(false, call(screen, "getQuestionPraise", "57"));

        // close finishes the activity.
        call(screen, "close", null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void askingLoggedOutSendsTheReaderToLogin() throws Exception {
        // Built with no intent extras, and ask is refused while signed out with a toast and a
        // start of the login screen.
        CustomFlutterActivity screen = Robolectric.buildActivity(CustomFlutterActivity.class).setup().get();
        call(screen, "ask", Collections.singletonMap("topicID", "57"));
        assertEquals("請先登錄", ShadowToast.getTextOfLatestToast());
        assertEquals(NewLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDemoScreenStartsTheAddTopicPage() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // The demo button passes its route as the initial_route string extra of the intent.
        demo.findViewById(R.id.startFlutter).performClick();
        Intent next = shadowOf(demo).getNextStartedActivity();
        assertEquals(CustomFlutterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("add_topic", next.getStringExtra("initial_route"));
    }
}
