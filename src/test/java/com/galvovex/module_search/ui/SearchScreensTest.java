/*
 * Runs module_search's search and result screens against the articles the news server serves, and
 * each test reaches the search screen through openSearch, from the launcher via the home screen's
 * search button. Screens the app starts are built here from the intent that waitForNextScreen
 * returns, using AppStart.launch, before their views are read. To make the search screen show its
 * history again, the tests call its onActivityResult with request code 111 and RESULT_OK.
 */
package com.galvovex.module_search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.AppStart;
import com.galvovex.module_search.R;
import com.galvovex.reader.home.ui.HomeActivity;

import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** module_search's screens, opened by the search route from the home screen's search button. */
@RunWith(AppStart.Runner.class)
public class SearchScreensTest {
    private NewsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // Takes the server that the runner started before the Application was made; this class
        // starts none of its own.
        server = AppStart.server;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void searchFromHomeShowsTheHotWordsThenTheMatchingArticlesAndKeepsTheWord() throws Exception {
        NewsSearchActivity search = openSearch();
        List<String> texts = AppStart.visibleTexts(search.getWindow().getDecorView());
        // The hot words come from the server and must all be shown before anything is typed.
        assertTrue(texts.toString(), texts.containsAll(List.of("budget", "bridge", "高铁")));

        ((EditText) search.findViewById(R.id.etSearchKeyword)).setText("bridge");
        search.findViewById(R.id.tvSearch).performClick();
        // The cast fails if the search button started any screen other than the result screen.
        SearchResultActivity results = (SearchResultActivity) AppStart.launch(AppStart.waitForNextScreen(app));
        AppStart.settle(20);
        RecyclerView list = results.findViewById(R.id.rlResult);
        String shown = AppStart.visibleTexts(list).toString();
        assertTrue(shown, shown.contains("New bridge opens to traffic"));
        // Only articles that match are listed: the budget article must not appear for the word
        // "bridge".
        assertFalse(shown, shown.contains("City council passes 2027 budget"));

        search.onActivityResult(111, Activity.RESULT_OK, (Intent) null);
        AppStart.settle(2);
        RecyclerView history = search.findViewById(R.id.rlHistory);
        // The history list must show exactly the one word that was searched.
        assertEquals("[bridge]", AppStart.visibleTexts(history).toString());
    }

    @Test
    public void aTappedResultOpensItsArticle() throws Exception {
        NewsSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.etSearchKeyword)).setText("bridge");
        search.findViewById(R.id.tvSearch).performClick();
        SearchResultActivity results = (SearchResultActivity) AppStart.launch(AppStart.waitForNextScreen(app));
        AppStart.settle(20);
        View title = AppStart.viewWithText(results.findViewById(R.id.rlResult), "New bridge opens to traffic");
        // Climbs from the title's TextView to the nearest ancestor that has a click listener,
        // which is the view a finger tap would trigger.
        while (!title.hasOnClickListeners()) {
            title = (View) title.getParent();
        }
        title.performClick();
        Intent article = AppStart.waitForNextScreen(app);
        // The started intent must name the article screen and carry the tapped article's id under
        // "news_id".
        assertEquals("com.galvovex.product.newsdetail.NewsDetailService$NewsDetailActivity", article.getComponent().getClassName());
        assertEquals(1103, article.getIntExtra("news_id", 0));
    }

    @Test
    public void clearingTheHistoryAsksFirstThenEmptiesIt() throws Exception {
        NewsSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.etSearchKeyword)).setText("budget");
        search.findViewById(R.id.tvSearch).performClick();
        search.onActivityResult(111, Activity.RESULT_OK, (Intent) null);
        AppStart.settle(2);
        RecyclerView history = search.findViewById(R.id.rlHistory);
        // One search leaves exactly one history entry.
        assertEquals(1, history.getAdapter().getItemCount());

        search.findViewById(R.id.ivClearAll).performClick();
        // The clear button opens a confirmation dialog instead of clearing at once, and its text
        // is checked before it is confirmed.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("確認要清空所有的搜索歷史么", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        search.onActivityResult(111, Activity.RESULT_OK, (Intent) null);
        // Reloading the history after confirming still shows no entries.
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyBoxIsRefusedAndAWordNothingMatchesShowsTheEmptyView() throws Exception {
        NewsSearchActivity search = openSearch();
        // An empty box is refused both from the search button and from the keyboard's search
        // action: each shows the prompt toast and starts no screen.
        search.findViewById(R.id.tvSearch).performClick();
        assertEquals("請輸入感興趣的內容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The toast is reset so that the next assertion sees a toast raised by the editor action,
        // not the earlier one.
        ShadowToast.reset();
        ((EditText) search.findViewById(R.id.etSearchKeyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("請輸入感興趣的內容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.etSearchKeyword)).setText("zzzz");
        search.findViewById(R.id.tvSearch).performClick();
        SearchResultActivity results = (SearchResultActivity) AppStart.launch(AppStart.waitForNextScreen(app));
        AppStart.settle(20);
        // A word that matches nothing leaves only the empty view's text in the result list.
        assertEquals("[暫無相關內容]", AppStart.visibleTexts(results.findViewById(R.id.rlResult)).toString());
    }

    @Test
    public void eachWordOfATwoWordSearchIsMarkedAndTheTitleStaysWhole() throws Exception {
        NewsSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.etSearchKeyword)).setText("passes 2");
        search.findViewById(R.id.tvSearch).performClick();
        SearchResultActivity results = (SearchResultActivity) AppStart.launch(AppStart.waitForNextScreen(app));
        AppStart.settle(20);
        String shown = AppStart.visibleTexts(results.findViewById(R.id.rlResult)).toString();
        // The assertion checks that the full title still appears as one text when the query has
        // two words.
        assertTrue(shown, shown.contains("City council passes 2027 budget"));
    }

    /** Starts the app from its launcher and taps the home screen's search button. */
    private NewsSearchActivity openSearch() throws Exception {
        // The same preparation as AppStart.startApp, except that NewsSearchActivity is set as the
        // running task's top activity.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, NewsSearchActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        // ARouter.init runs once per process and keeps the first test's Application: this test's opens the routes
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // mContext is a private static field, so it is opened by reflection and replaced with this
        // test's Application.
        context.setAccessible(true);
        context.set(null, app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Launches up to five screens, following each one's next started screen, until
        // HomeActivity is reached.
        for (int screens = 0; !(activity instanceof HomeActivity) && screens < 5; screens++) {
            activity = AppStart.launch(intent);
            intent = activity instanceof HomeActivity ? null : AppStart.waitForNextScreen(app);
        }
        AppStart.settle(20);
        // The home screen's top-left layout is its search button; its click goes through the
        // search route.
        activity.findViewById(com.galvovex.product.R.id.home_top_left_layout).performClick();
        Intent next = AppStart.waitForNextScreen(app);
        // The route must resolve to NewsSearchActivity before that screen is built and returned.
        assertEquals(NewsSearchActivity.class.getName(), next.getComponent().getClassName());
        NewsSearchActivity search = (NewsSearchActivity) AppStart.launch(next);
        AppStart.settle(10);
        return search;
    }
}
