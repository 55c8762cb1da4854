/*
 * Drives the campaign flow in Robolectric against a news server that is started for each test.
 * Most tests log in, then reach the sign-up form through openSignUpForm: the list fragment, a row
 * tap, the detail screen and its join button. They fill the name and phone fields with fill and
 * submit with tap. Results are read from toasts, dialogs, the form's finishing state and the
 * intents it starts. waitUntil polls for anything that depends on a server reply. startServer and
 * stopServer wrap every test, and stopServer resets the static BaseApp.initialized flag so it does
 * not carry into the next test.
 */
package com.galvovex.product.campaign;

import static com.galvovex.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.AppStart;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.ui.JoinActivity;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.campaign.ui.SideNewsActivityFragment;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.lib_framework.views.TypefaceTextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Campaigns (活动) against the news server: the campaign list, a campaign's detail and its sign-up
 * form (JoinActivity), as the list's row and the detail's sign-up button open them.
 */
@RunWith(AppStart.Runner.class)
public class CampaignTest {
    /**
     * Held from startServer to stopServer, so each test talks to its own server instance.
     */
    private NewsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // The application comes before startApp, which takes it and hands back the running server;
        // screens are built only after this.
        app = RuntimeEnvironment.getApplication();
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        ShadowLooper.idleMainLooper();   // what the last tap left queued (ButterKnife takes taps again only after it)
        // The looper is idled before the server stops, so work queued by the last tap still runs
        // against a live server.
        server.stop();
        BaseApp.initialized = false;
    }

    @Test
    public void signUpFromTheCampaignList() throws Exception {
        // Logged in first; without it the submit opens the login screen instead, as
        // signingUpWithoutAccountOpensLogin shows.
        AppStart.logIn(app);
        JoinActivity join = openSignUpForm();
        fill(join, "Ann Lee", "13912345678");
        tap(join.findViewById(R.id.submit));
        // The success toast comes only after the server answers, so it is polled rather than
        // asserted at once.
        waitUntil(() -> "您已報名成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(join.isFinishing());
    }

    @Test
    public void aCampaignThatCostsPointsAsksToConfirmThemFirst() throws Exception {
        AppStart.logIn(app);
        // openSignUpForm walks the list's rows until one carries this title, so this form belongs
        // to the campaign that costs points.
        JoinActivity join = openSignUpForm("Museum night tour (50 points)");
        fill(join, "Ann Lee", "13912345678");
        tap(join.findViewById(R.id.submit));
        // Submitting shows a confirmation dialog before anything is sent; its title text states
        // the cost, and tv_ok goes on with the sign-up.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals("活动报名需要 50 积分，报名成功后积分不退，请確認是否报名！", ((TypefaceTextView) dialog).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> "您已報名成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void signingUpTwiceOrWithEmptyFieldsIsRefused() throws Exception {
        AppStart.logIn(app);
        JoinActivity join = openSignUpForm();
        // The empty name and the short phone "12345" are refused on the form itself, so each toast
        // is asserted straight after the tap, with no polling.
        fill(join, "", "13912345678");
        tap(join.findViewById(R.id.submit));
        assertEquals("請填寫姓名", ShadowToast.getTextOfLatestToast());
        fill(join, "Ann Lee", "12345");
        tap(join.findViewById(R.id.submit));
        assertEquals("手機號格式有誤", ShadowToast.getTextOfLatestToast());

        fill(join, "Ann Lee", "13912345678");
        tap(join.findViewById(R.id.submit));
        // The form finishing marks the first sign-up as accepted; a second form for the same
        // campaign and account then gets the duplicate toast and stays open.
        waitUntil(join::isFinishing);
        JoinActivity again = openSignUpForm();
        fill(again, "Ann Lee", "13912345678");
        tap(again.findViewById(R.id.submit));
        waitUntil(() -> "請勿重復報名".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());
    }

    @Test
    public void picturesArePickedPreviewedAndRemovedOnTheForm() throws Exception {
        AppStart.logIn(app);
        JoinActivity join = openSignUpForm();
        RecyclerView fields = join.findViewById(R.id.activity_join_info_recycle);
        // Child 2 of the form's RecyclerView is the picture field; openSignUpForm waits for
        // exactly three children, so it is laid out here.
        GridView pictures = fields.getChildAt(2).findViewById(R.id.join_add_img_grid);
        // the add cell opens the picker's menu, whose album button opens the album
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.see_select_images_popupwindow_btn_1).performClick();
        // The album screen is only checked by class name and never launched; its answer is fed
        // back to the form with receiveResult.
        Intent album = shadowOf(join).getNextStartedActivity();
        assertEquals("com.galvovex.product.util.multiplechoicealbun.AlbumActivity", album.getComponent().getClassName());
        // picture() writes real 4x4 PNG files, so the form gets paths that exist and decode.
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(picture("a.png"), picture("b.png")));
        Bundle result = new Bundle();
        result.putString("mediaType", "picture");
        // The album's answer is a bundle carrying the two paths under "dataList", with mediaType
        // "picture".
        result.putSerializable("dataList", chosen);
        shadowOf(join).receiveResult(album, Activity.RESULT_OK, new Intent().putExtras(result));
        assertEquals(3, pictures.getAdapter().getCount());   // two pictures and the add cell

        // the second picture is deleted in the preview, which answers the deleted ones on closing
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
        // The preview is launched for real because its delete and back buttons are tapped.
        Intent previewIntent = shadowOf(join).getNextStartedActivity();
        Activity preview = AppStart.launch(previewIntent);
        TextView counter = preview.findViewById(R.id.description);
        // Tapping grid position 1 opened the second of two pictures, hence "2/2"; deleting it
        // leaves one picture, shown as "1/1".
        assertEquals("2/2", counter.getText().toString());
        preview.findViewById(R.id.image_delete).performClick();
        assertEquals("1/1", counter.getText().toString());
        preview.findViewById(R.id.see_image_gallery_back).performClick();
        assertEquals(Collections.singletonList(chosen.get(1)), shadowOf(preview).getResultIntent().getStringArrayListExtra("urls_result"));
        // The preview's result is handed to the form by hand. With b.png deleted, the grid holds
        // a.png and the add cell, so it has 2 cells.
        shadowOf(join).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(2, pictures.getAdapter().getCount());

        // the picture goes up with the form
        fill(join, "Ann Lee", "13912345678");
        tap(join.findViewById(R.id.submit));
        waitUntil(() -> "您已報名成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Writes a blank 4x4 RGB PNG under the given name in the app's cache directory and returns its
     * path.
     */
    private String picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    @Test
    public void signingUpWithoutAccountOpensLogin() throws Exception {
        // No logIn here, so the submit starts NewLoginActivity instead of sending; only the class
        // name of the started screen is checked.
        JoinActivity join = openSignUpForm();
        fill(join, "Ann Lee", "13912345678");
        tap(join.findViewById(R.id.submit));
        assertEquals("com.galvovex.product.memberCenter.ui.NewLoginActivity", shadowOf(join).getNextStartedActivity().getComponent().getClassName());
    }

    /** The campaign list's row of the server's campaign, its detail, then the detail's sign-up button. */
    private JoinActivity openSignUpForm() throws Exception {
        return openSignUpForm("Winter charity run: sign up now");
    }

    /**
     * Hosts the list fragment in a bare FragmentActivity and waits until the list has data rows.
     * It asserts the winter run is the first row, then walks the rows to the one titled title,
     * clicks it, and follows through the detail screen to the form.
     */
    private JoinActivity openSignUpForm(String title) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Column column = new Column();
        column.columnId = 12;
        Bundle args = new Bundle();
        // The fragment reads its column from the serializable "column" argument.
        args.putSerializable("column", column);
        SideNewsActivityFragment list = new SideNewsActivityFragment();
        list.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ListViewOfNews rows = list.getView().findViewById(R.id.activitylist_fragment);
        // Waits until the adapter holds more items than its headers and footers, that is, at least
        // one data row.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        ListAdapter adapter = rows.getAdapter();
        // Adapter positions count the headers, so the header count is the position of the first
        // data row.
        View row = adapter.getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("Winter charity run: sign up now", ((TextView) row.findViewById(R.id.news_item_title)).getText().toString());
        // i is pre-incremented, so each pass builds the next row; for the default title the first
        // row already matches and the body never runs.
        for (int i = rows.getHeaderViewsCount(); !title.equals(((TextView) row.findViewById(R.id.news_item_title)).getText().toString()); ) {
            row = adapter.getView(++i, null, rows);
        }
        row.performClick();

        // The row's click starts the detail screen from the host, and AppStart.launch builds it
        // from that intent.
        Intent detailIntent = shadowOf(host).getNextStartedActivity();
        Activity detail = AppStart.launch(detailIntent);
        assertTrue(detail instanceof NewsActivityDetailActivity);
        // Waits for the join button to become visible, which happens once the detail has loaded.
        waitUntil(() -> detail.findViewById(R.id.activity_detail_join).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.activity_detail_join).performClick();
        JoinActivity join = (JoinActivity) AppStart.launch(shadowOf(detail).getNextStartedActivity());
        RecyclerView fields = join.findViewById(R.id.activity_join_info_recycle);
        // Three fields: name, phone and pictures. fill and the picture test reach them as children
        // 0, 1 and 2.
        waitUntil(() -> fields.getChildCount() == 3);
        return join;
    }

    /** A tap, after what the screen had to do before (ButterKnife takes one tap per main-loop turn). */
    private static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /**
     * Checks both labels first, so a reordered form fails here instead of typing a name into the
     * phone field.
     */
    private static void fill(JoinActivity join, String name, String phone) {
        RecyclerView fields = join.findViewById(R.id.activity_join_info_recycle);
        assertEquals("姓名:", ((TextView) fields.getChildAt(0).findViewById(R.id.join_input_default_textview)).getText().toString());
        ((EditText) fields.getChildAt(0).findViewById(R.id.join_input_default_edit)).setText(name);
        assertEquals("手機號:", ((TextView) fields.getChildAt(1).findViewById(R.id.join_input_default_textview)).getText().toString());
        ((EditText) fields.getChildAt(1).findViewById(R.id.join_input_default_edit)).setText(phone);
    }
}
