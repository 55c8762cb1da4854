/*
 * Drives the news-tip screens under Robolectric against a local NewsServer that each test starts
 * before it runs and stops afterwards. Each test reaches the tip screen through the home drawer.
 * It supplies pictures either by answering the album request directly or by inserting images into
 * MediaStore, then either submits the tip or has it refused. The send test also posts a reply
 * through the server and follows the home pager to the member's tip list to find it there. The
 * helpers open screens, write small PNG files into the cache directory and read the server's API
 * over HTTP.
 */
package com.galvovex.product.home;

import static com.galvovex.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.AppStart;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.BaoLiaoActivity;
import com.galvovex.product.home.ui.BaoliaoListFragment;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.home.ui.NavigationDrawerFragment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * News tips (报料) against the news server: the tip screen the home drawer opens (BaoLiaoActivity),
 * its pictures picked in the album and removed on the delete screen, and the member's tip list (the
 * 爆料 column's title button) with the newsroom's reply.
 */
@RunWith(AppStart.Runner.class)
public class TipOffTest {
    private NewsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // AppStart.startApp returns the running NewsServer, which is kept so stopServer can stop
        // it.
        app = RuntimeEnvironment.getApplication();
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        // Drains the main looper's queued tasks while the server is still up, before stopping it.
        ShadowLooper.idleMainLooper();
        server.stop();
        // The flag is static, so it is reset for the next test's application.
        BaseApp.initialized = false;
    }

    @Test
    public void sendATipWithAPictureAndSeeItsReplyInTheList() throws Exception {
        // Waits for the application's site config before logging in. The login reply is JSON whose
        // value object holds the userid used in the getTipoffs query below.
        waitUntil(() -> ReaderApplication.getInstance().siteConfig != null);
        String userId = new JSONObject(AppStart.logIn(app)).getJSONObject("value").getString("userid");
        HomeActivity home = AppStart.openHome(app);
        Activity screen = openTipScreen(home);
        GridView pictures = screen.findViewById(R.id.grideview_images_bl);
        File first = picture("a.png"), second = picture("b.png");
        // Adds both files through the album's answer, so the grid holds their two paths followed
        // by the add tile.
        pickInAlbum(screen, first, second);
        assertEquals(3, pictures.getAdapter().getCount());   // two pictures and the add tile

        // the first picture is removed on the delete screen
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        // Tapping picture 0 starts the delete screen. Its intent is launched, its delete button
        // pressed, and its result handed back to the tip screen through receiveResult.
        Intent deleteIntent = shadowOf(screen).getNextStartedActivity();
        Activity delete = AppStart.launch(deleteIntent);
        delete.findViewById(com.galvovex.reader.R.id.group_photo_del).performClick();
        shadowOf(screen).receiveResult(deleteIntent, Activity.RESULT_OK, shadowOf(delete).getResultIntent());
        // Two tiles remain, the second picture and the add tile, and b.png has moved to position
        // 0.
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(second.getPath(), pictures.getAdapter().getItem(0));

        ((EditText) screen.findViewById(R.id.et_baoliao_content)).setText("Pothole on Harbour Road");
        ((EditText) screen.findViewById(R.id.et_baoliao_name)).setText("Ann");
        ((EditText) screen.findViewById(R.id.et_baoliao_phone)).setText("13912345678");
        // Commit sends the tip. The screen finishing marks the send as done, and the latest toast
        // confirms it.
        screen.findViewById(R.id.btn_commit_bl).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("報料提交成功", ShadowToast.getTextOfLatestToast());

        // Entry 0 of this user's list is the tip just sent. Its pics array holds one picture
        // because a.png was removed before sending.
        JSONObject tip = new JSONObject(get("getTipoffs?userID=" + userId)).getJSONArray("list").getJSONObject(0);
        assertEquals(1, tip.getJSONArray("pics").length());
        // Posts the newsroom's reply through the server, so the member's list below has a reply to
        // show.
        AppStart.post("replyTipoff", "id=" + tip.getString("id") + "&reply=Repairs%20start%20Monday");

        // the member's tips: the 专题 tab's 爆料 column, its title button
        ViewPager pager = home.findViewById(com.galvovex.reader.R.id.vp_news);
        // Selects the page whose title matches, then settles so its columns can load.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if ("专题 Topics".contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
            }
        }
        AppStart.settle(30);
        // The column title is a text view inside a row, so the loop climbs to the first clickable
        // ancestor to take the tap.
        View cell = AppStart.viewWithText(pager, "爆料 Tips");
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Activity tips = AppStart.launch(AppStart.waitForNextScreen(app));
        // The tips screen's right title button opens the member's own tips.
        tips.findViewById(R.id.iv_right_btn).performClick();
        Activity mine = AppStart.launch(AppStart.waitForNextScreen(app));
        AppStart.settle(5);
        // The list fragment sits in the member centre's container.
        BaoliaoListFragment list = (BaoliaoListFragment) ((FragmentActivity) mine).getSupportFragmentManager().findFragmentById(R.id.fl_member_center_container);
        ListViewOfNews rows = list.getView().findViewById(R.id.activitylist_fragment);
        // Waits for at least one row beyond headers and footers. For example, one header, no
        // footer and one tip give a count of 2, which is more than 1.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // Positions 0 to headerCount - 1 are headers, so the first tip sits at headerCount.
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        List<String> texts = AppStart.visibleTexts(row);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Pothole on Harbour Road")));
        assertTrue(texts.toString(), texts.contains("Repairs start Monday"));
    }

    @Test
    public void anEmptyTipIsRefused() throws Exception {
        // Name and phone are filled but the content is left empty, so the first refusal is for the
        // missing content.
        Activity screen = openTipScreen(AppStart.openHome(app));
        ((EditText) screen.findViewById(R.id.et_baoliao_name)).setText("Ann");
        ((EditText) screen.findViewById(R.id.et_baoliao_phone)).setText("13912345678");
        screen.findViewById(R.id.btn_commit_bl).performClick();
        assertEquals("請輸入報料內容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_baoliao_content)).setText("Pothole");
        ((EditText) screen.findViewById(R.id.et_baoliao_phone)).setText("123");
        // Content is now given but the phone has only three digits, so the phone-format check
        // refuses it.
        screen.findViewById(R.id.btn_commit_bl).performClick();
        assertEquals("手機號碼格式不正確，請重新輸入", ShadowToast.getTextOfLatestToast());
        // Neither refusal finished the screen, and the server holds no tips.
        assertFalse(screen.isFinishing());
        assertEquals(0, new JSONObject(get("getTipoffs")).getJSONArray("list").length());
    }

    @Test
    public void theAlbumListsTheDevicePicturesToChooseFrom() throws Exception {
        for (String name : Arrays.asList("a.png", "b.png", "c.png")) {   // the device's pictures
            // Each picture becomes a MediaStore image row with a display name and PNG type, and
            // its bytes are written through the resolver, so the album has three images to list.
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            android.net.Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            try (java.io.OutputStream out = app.getContentResolver().openOutputStream(uri)) {
                out.write(java.nio.file.Files.readAllBytes(picture(name).toPath()));
            }
        }
        Activity screen = openTipScreen(AppStart.openHome(app));
        GridView pictures = screen.findViewById(R.id.grideview_images_bl);
        // With no pictures chosen, position 0 is the add tile. Its popup's first button starts the
        // album.
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.see_select_images_popupwindow_btn_1).performClick();
        Intent albumIntent = shadowOf(screen).getNextStartedActivity();
        Activity album = AppStart.launch(albumIntent);
        // The album's grid is found by layout position: the first child of the content view's
        // first child.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(3, grid.getAdapter().getCount());
        // Items 2 and 0 are recorded and then clicked in that order. The assertion below expects
        // the tip screen to keep this click order.
        List<Object> chosen = Arrays.asList(grid.getAdapter().getItem(2), grid.getAdapter().getItem(0));
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The done button is found by its text. The album's result code and intent are then passed
        // back to the tip screen.
        clickText(album.getWindow().getDecorView(), "完成");
        shadowOf(screen).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(3, pictures.getAdapter().getCount());   // the two chosen and the add tile
        assertEquals(chosen, Arrays.asList(pictures.getAdapter().getItem(0), pictures.getAdapter().getItem(1)));
    }

    /**
     * Walks the view tree depth first and clicks each TextView whose text equals the given text.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The home drawer's 报料 entry, and the tip screen it opens. */
    private Activity openTipScreen(HomeActivity home) throws Exception {
        // Scans each drawer entry's visible texts for the tip entry and clicks it, then waits for
        // the intent it starts.
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) home.getSupportFragmentManager().findFragmentById(com.galvovex.reader.R.id.navigation_drawer);
        ListView entries = drawer.getView().findViewById(com.galvovex.reader.R.id.list_left_drawer);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (AppStart.visibleTexts(entries.getAdapter().getView(i, null, entries)).contains("报料")) {
                entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, i);
            }
        }
        Intent next = AppStart.waitForNextScreen(app);
        // The started screen must be BaoLiaoActivity. After launch, the wait for the commit button
        // lets its layout appear.
        assertEquals(BaoLiaoActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = AppStart.launch(next);
        waitUntil(() -> screen.findViewById(R.id.btn_commit_bl) != null);
        return screen;
    }

    /** The add tile's album button, and the album's answer with the pictures chosen. */
    private void pickInAlbum(Activity screen, File... files) throws Exception {
        GridView pictures = screen.findViewById(R.id.grideview_images_bl);
        // The add tile is the last grid item, however many pictures the grid already holds.
        int last = pictures.getAdapter().getCount() - 1;
        pictures.performItemClick(pictures.getAdapter().getView(last, null, pictures), last, last);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.see_select_images_popupwindow_btn_1).performClick();
        // The album is never launched. Its intent is checked by class name and answered with a
        // Bundle carrying mediaType and the dataList of paths, in the order given.
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.galvovex.product.util.multiplechoicealbun.AlbumActivity", album.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        for (File f : files) chosen.add(f.getPath());
        Bundle result = new Bundle();
        result.putString("mediaType", "picture");
        result.putSerializable("dataList", chosen);
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putExtras(result));
    }

    private File picture(String name) throws Exception {
        // Writes a 4 by 4 RGB PNG under the given name in the cache directory.
        File file = new File(app.getCacheDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static String get(String path) throws Exception {
        // Reads the whole response body from the local news server's API as UTF-8 text. Any
        // failure surfaces as an exception.
        try (InputStream in = new URL("http://127.0.0.1:8089/api/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
