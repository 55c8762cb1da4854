/*
 * Builds the Kotlin sample screen and checks that tapping its country-code and code views each
 * shows its own toast, and that text typed into the phone field reads back unchanged.
 */
package com.galvovex.reader;

import com.galvovex.AppStart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.widget.EditText;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Kotlin sample screen: its bound views answer taps; typing leaves the text as typed. */
@RunWith(AppStart.Runner.class)
public class KotlinActivityKTest {
    @Test
    public void theBoundViewsAnswerTapsAndTypingIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        // Before the screen is built, the shadow ActivityManager is given one running task whose
        // top activity is KotlinActivityK, so any query of running tasks made during setup names
        // this screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, KotlinActivityK.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        KotlinActivityK screen = Robolectric.buildActivity(KotlinActivityK.class).setup().get();
        // Each tap is checked against the latest toast, so the second assertion sees only the
        // second tap's toast.
        screen.findViewById(R.id.tv_login_country_code).performClick();
        assertEquals("Country Code", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.edt_regist_code).performClick();
        assertEquals("input code", ShadowToast.getTextOfLatestToast());
        EditText phone = screen.findViewById(R.id.edit_phone_num);
        // The text is set directly on the EditText, without a keyboard, and is read back as it was
        // set.
        phone.setText("66123456");
        assertEquals("66123456", phone.getText().toString());
    }
}
