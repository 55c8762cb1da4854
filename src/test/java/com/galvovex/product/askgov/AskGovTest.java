/*
 * Drives the ask-the-government column and its question form against the local NewsServer.
 * openColumn starts ColumnFragmentActivity for group 801 with style 301. openForm presses the ask
 * button, then waits until the type grid holds two entries and both the region and department
 * lists sit in the PreferenceHelper cache, so the pickers have data before a test taps them.
 * Helpers fill the form by tapping a grid item, a dialog list row, or a dialog's text box and
 * button, settling after each. nextScreen and waitUntil poll rather than read once, since screens
 * start after asynchronous replies.
 */
package com.galvovex.product.askgov;

import static com.galvovex.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.AppStart;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.ui.AskGovSubmitActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ColumnFragmentActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import helper.HttpHelper;
import storage.PreferenceHelper;

/** Asking the government: the ask-gov column (style 301) lists a group's questions; its ask button opens the form, which submits one. */
@RunWith(AppStart.Runner.class)
public class AskGovTest {
    /**
     * A new server is started before each test and stopped after it.
     */
    private NewsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        server.stop();
        BaseApp.initialized = false;
    }

    // ---- jobs

    @Test
    public void aSubmittedQuestionIsKeptAndTheGroupsListShowsItWithItsReplyState() throws Exception {
        AppStart.logIn(app);
        Activity form = openForm(openColumn());
        pick(form, R.id.type_spinner, 0);                // 交通 Transport: group 801, the column's
        // Picks the first region and the first department from their picker dialogs.
        choose(form, R.id.choice_city_btn, 0);
        choose(form, R.id.department_btn, 0);
        ((EditText) form.findViewById(R.id.BL_ET_title)).setText("Night bus to school");
        ((EditText) form.findViewById(R.id.BL_ET_content)).setText("Could the 7:10 bus stop at the school gate?");
        contact(form, R.id.name_btn, "Ann Lee");
        contact(form, R.id.tel_btn, "5550100");
        // The form finishes once the submission goes through, so the test waits for that before it
        // checks the success toast.
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(form::isFinishing);
        assertEquals(app.getString(R.string.askgov_submint_success), ShadowToast.getTextOfLatestToast());

        // A new column screen loads the group's list from the server again.
        ListView list = find(openColumn().getWindow().getDecorView(), ListView.class);
        // The list fills asynchronously, so this polls until the new title shows, then checks the
        // same rows for the department name and the pending-reply text.
        waitUntil(() -> rowTexts(list).contains("Night bus to school"));
        assertTrue(rowTexts(list).toString(), rowTexts(list).containsAll(List.of("運輸局 Transport Bureau", "待回復")));
    }

    // ---- rules and error paths

    @Test
    public void missingFieldsAreRefusedWithTheFormsMessagesAndSignedOutAskingOpensTheLogin() throws Exception {
        Activity column = openColumn();
        // Signed out, the ask button starts the login screen instead of the form.
        column.findViewById(R.id.add_btn).performClick();
        assertTrue(nextScreen().getComponent().getClassName().endsWith("NewLoginActivity"));

        AppStart.logIn(app);
        Activity form = openForm(openColumn());
        // Each submit with a part missing is refused with that part's message, checked in this
        // order: type, region, department, title, content, name, phone, then the terms box.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("請選擇問題類型", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.type_spinner, 1);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("請選擇地區", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.choice_city_btn, 0);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("請選擇職能部門", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.department_btn, 1);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("請輸入提問標題", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.BL_ET_title)).setText("School bus");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("請輸入提問內容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.BL_ET_content)).setText("Too late");
        contact(form, R.id.name_btn, "");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("請輸入聯繫人姓名", ShadowToast.getTextOfLatestToast());
        contact(form, R.id.name_btn, "Ann Lee");
        contact(form, R.id.tel_btn, "");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("請輸入聯繫電話", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.agree_tk).performClick();     // the terms unticked
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("請勾選問政條款", ShadowToast.getTextOfLatestToast());
        AppStart.settle(5);
        // Group 802's list must still be empty, so none of the refused submissions reached the
        // server.
        assertEquals("{\"list\":[]}", get("getAskGovList?groupID=802"));
    }

    // ---- helpers

    /** The ask-the-government column (style 301) of group 801, as the app opens a column. */
    private Activity openColumn() throws Exception {
        Column column = new Column();
        column.setColumnId(801);
        column.setColumnStyle(301);
        column.setColumnName("問政 Ask the government");
        // ColumnFragmentActivity.start needs an activity to start from, so a bare
        // AppCompatActivity is built for it, and the intent it starts is launched as the column
        // screen.
        ColumnFragmentActivity.start(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), column);
        Activity screen = AppStart.launch(nextScreen());
        AppStart.settle(5);
        return screen;
    }

    private Activity openForm(Activity column) throws Exception {
        column.findViewById(R.id.add_btn).performClick();
        Activity form = AppStart.launch(nextScreen());
        assertTrue(String.valueOf(form), form instanceof AskGovSubmitActivity);
        GridView types = form.findViewById(R.id.type_spinner);
        // Waits until the type grid's adapter holds exactly the two question types.
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        // the regions and departments come with the types (each kept in the form's cache as it arrives)
        PreferenceHelper cache = PreferenceHelper.getInstance(app);
        String api = ReaderApplication.getInstance().apiAddress;
        // Each list's cache key comes from HttpHelper.buildKey with the API address, BaseApp.mode
        // and the list name, REGION or QADEP.
        waitUntil(() -> cache.get(HttpHelper.buildKey(api, BaseApp.mode, "REGION")) != null && cache.get(HttpHelper.buildKey(api, BaseApp.mode, "QADEP")) != null);
        AppStart.settle(2);
        return form;
    }

    private static void pick(Activity form, int grid, int position) {
        GridView view = form.findViewById(grid);
        // performItemClick needs a row view, so getView with a null convertView builds one for the
        // position.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    /** Taps a picker row of the form and the dialog's entry at position. */
    private static void choose(Activity form, int button, int position) throws Exception {
        form.findViewById(button).performClick();
        // The picker opens as the most recent dialog, and the first ListView inside it holds the
        // entries.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppStart.settle(1);
    }

    private Intent nextScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it took, because getNextStartedActivity
        // removes it from the queue and a second read would miss it.
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the form's name or phone row and confirms text in its dialog. */
    private static void contact(Activity form, int row, String text) throws Exception {
        form.findViewById(row).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first EditText and the first Button found in the dialog are taken as its text box
        // and its confirm button.
        find(dialog, EditText.class).setText(text);
        find(dialog, android.widget.Button.class).performClick();
        AppStart.settle(1);
    }

    private static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        // Collects the visible texts of every row the adapter can build, and a null adapter gives
        // an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.addAll(AppStart.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /**
     * Depth-first search for the first view of the given type, returning null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:8089/api/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
