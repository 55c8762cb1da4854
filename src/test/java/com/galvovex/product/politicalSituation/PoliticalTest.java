/*
 * Drives the home screen under Robolectric against a local news server. It opens the politics tab,
 * taps a leader row, checks which screen that starts and launches it by hand, then reads the
 * leader page's texts, switches between its résumé and news tabs and checks the intent a news row
 * tap starts. Setup starts the server and app before each test, and teardown stops the server and
 * clears a static init flag. waitForText polls the view tree between settles so that asynchronous
 * loading can finish.
 */
package com.galvovex.product.politicalSituation;

import static com.galvovex.AppStart.settle;
import static com.galvovex.AppStart.viewWithText;
import static com.galvovex.AppStart.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galvovex.AppStart;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.politicalSituation.ui.PoliticalSituationArticleActivity;
import com.galvovex.reader.R;
import com.galvovex.reader.home.ui.HomeActivity;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's 政情 Politics column lists its leaders; a leader opens the leader's page with the
 * related news and the résumé from the news server, and a news row opens the article.
 */
@RunWith(AppStart.Runner.class)
public class PoliticalTest {
    /**
     * Returned by AppStart.startApp for each test and stopped in stopServer.
     */
    private NewsServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // startApp is given the Robolectric Application and returns the server that teardown
        // stops.
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        server.stop();
        // The flag is static, so it outlives this test instance; clearing it means the next test's
        // startup does not find it already set.
        com.galvovex.lib_framework.app.BaseApp.initialized = false;
    }

    @Test
    public void aLeaderOfThePoliticsColumnShowsTheLeadersNewsAndResume() throws Exception {
        HomeActivity home = AppStart.openHome(app);
        // The tab label is found first, but the label itself may not take clicks, so the loop
        // climbs to its nearest clickable ancestor.
        View tab = waitForText(home.getWindow().getDecorView(), "政情 Politics");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // The search is limited to the container, so the leader name is read from the column's
        // list and not from elsewhere on screen.
        View leader = waitForText(home.findViewById(R.id.container), "陳市長 Mayor Chen");
        // The text view's parent is the row and the row's parent is the ListView; performItemClick
        // needs that row view and its adapter position to reach the list's item listener.
        ListView leaders = (ListView) leader.getParent().getParent();
        leaders.performItemClick((View) leader.getParent(), leaders.getPositionForView(leader), 0);

        // The leader tap must start the leader page. The intent is checked by class name and then
        // launched by hand, because Robolectric only records started activities.
        Intent intent = AppStart.waitForNextScreen(app);
        assertEquals(PoliticalSituationArticleActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = AppStart.launch(intent);
        View root = page.getWindow().getDecorView();
        // The news row view is kept for the click at the end.
        View news = waitForText(root, "Mayor visits new elderly care centre");
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("陳市長 Mayor Chen", "Mayor since 2024",
                "市長出席冬季安全會議")));
        // Another leader's news must be left out, because the related list holds only the tapped
        // leader's news.
        assertTrue(!visibleTexts(root).contains("Deputy mayor opens ferry pier"));

        // The résumé tab shows the résumé text, which may arrive later, hence the wait.
        viewWithText(root, "簡歷").performClick();
        waitForText(root, "Born 1968. City planner, then head of the housing office; mayor since 2024.");

        // Back on the news tab, the clickable row is the grandparent of the news title.
        viewWithText(root, "相關新聞").performClick();
        ((View) news.getParent().getParent()).performClick();
        // This is read once with no wait, so the row click must start the article synchronously.
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article intent carries the news row's id, 2211, under theNewsID.
        assertEquals(2211, article.getIntExtra("theNewsID", 0));
    }

    /**
     * Polls up to 100 times, settling one unit between checks, and stops as soon as the text is
     * visible; for example, if it shows after the third settle, i is 3 when the loop ends. The
     * assertion then fails with the list of visible texts as its message, and the first view
     * holding the text is returned.
     */
    private static View waitForText(View view, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !visibleTexts(view).contains(text); i++) {
            settle(1);
        }
        assertTrue(visibleTexts(view).toString(), visibleTexts(view).contains(text));
        View found = viewWithText(view, text);
        assertNotNull(found);
        return found;
    }
}
