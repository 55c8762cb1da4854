/*
 * Exercises the article page's reward flow, its in-page ad links and the ads served by the local
 * NewsServer, driving real activities under Robolectric. Each test starts the server and the app
 * with AppStart.startApp, then afterwards resets BaseApp.initialized and stops the server.
 * pageLink opens an article and hands a custom URL straight to the WebView client's
 * shouldOverrideUrlLoading, and rewardDialog builds on it. Ads are stored with
 * AppStart.post("saveAdv", ...) before the screen that shows them opens. openFoundBySearch and
 * findWebView are package-visible and are also used by SharingTest.
 */
package com.galvovex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.AppStart;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.adv.widget.AdvWebActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.pay.ui.PayDetailActivity;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.search.ui.SearchNewsActivity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;


import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The article page's reward link (the amount, the order and the payment), its ad links, and the ads
 * the ad service serves: an image set's picture ad and the splash's start ad.
 */
@RunWith(AppStart.Runner.class)
public class RewardsAndAdsTest {
    /**
     * A new server is started for every test in startServerAndGrant and stopped in stopServer.
     */
    private NewsServer server;
    private Application app;

    @Before
    public void startServerAndGrant() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppStart.startApp(app);
    }

    @After
    public void stopServer() {
        BaseApp.initialized = false;
        server.stop();
    }

    /** The article's page opens a link of the app's own (reward:///id, ...///advName=...). */
    private void pageLink(String url) throws Exception {
        // Article 1101 is opened by its ID through the news_id extra.
        Activity detail = AppStart.launch(new Intent(app, NewsDetailService.NewsDetailActivity.class).putExtra("news_id", 1101));
        WebView page = findWebView(detail.getWindow().getDecorView());
        // Waits up to 100 settle steps until the WebView has loaded something, which marks the
        // article as arrived.
        for (int i = 0; i < 100 && shadowOf(page).getLastLoadedUrl() == null; i++) {   // the article has come
            AppStart.settle(1);
        }
        // The URL goes to the page's WebView client directly, and the client decides what the app
        // does with it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    /** The article's page asks for a reward; answers the reward dialog. */
    private View rewardDialog() throws Exception {
        pageLink("reward:///31");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void aRewardIsOrderedFromTheServerAndLeftUnpaid() throws Exception {
        AppStart.logIn(app);
        // Once logged in, the reward button starts PayDetailActivity with the reward id passed as
        // the string "31".
        rewardDialog().findViewById(R.id.btn_reward).performClick();
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayDetailActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("31", pay.getStringExtra("rewardId"));
        Activity payment = AppStart.launch(pay);
        // Twenty settle steps let the order request reach the server and let its reply fill in the
        // amount and the order number.
        AppStart.settle(20);
        // The amount for reward 31 comes from the server and is shown as ￥10.0.
        assertEquals("￥10.0", ((TextView) payment.findViewById(R.id.tv_money)).getText().toString());
        String order = ((TextView) payment.findViewById(R.id.tv_order_num)).getText().toString();
        assertTrue(order, order.startsWith("R"));
        // With WeChat Pay chosen, pressing pay leaves the order unpaid, and the screen reports
        // this in a toast.
        payment.findViewById(R.id.llWxpay).performClick();
        payment.findViewById(R.id.btn_pay).performClick();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRewardNeedsAPositiveAmountAndALogin() throws Exception {
        View dialog = rewardDialog();
        // ivEdit lets the amount be typed, and an amount of 0 is refused by toast before any login
        // check, since this test never logs in.
        dialog.findViewById(R.id.ivEdit).performClick();
        ((EditText) dialog.findViewById(R.id.ed_money)).setText("0");
        dialog.findViewById(R.id.btn_reward).performClick();
        assertEquals("打賞金額異常，請確認後重試", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.ed_money)).setText("20");
        // A positive amount passes the check, and with nobody signed in the button starts
        // NewLoginActivity.
        dialog.findViewById(R.id.btn_reward).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdLinkOfThePageOpensTheAdsPageWithItsName() throws Exception {
        // An ad link is its target URL followed by ///advName=... and ///advId=... parts; the
        // asserts show the title becomes Spring sale and the page loads only the part before the
        // first ///.
        pageLink("http://127.0.0.1:8089/api/adv_detail?id=5///advName=Spring sale///advId=5");
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(AdvWebActivity.class.getName(), ad.getComponent().getClassName());
        Activity adPage = AppStart.launch(ad);
        assertEquals("Spring sale", ((TextView) adPage.findViewById(R.id.tv_AdvWeb_Title)).getText().toString());
        assertEquals("http://127.0.0.1:8089/api/adv_detail?id=5", shadowOf(findWebView(adPage.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void aPictureAdOfTheColumnShowsAfterAnImageSetsPicturesAndOpensItsPage() throws Exception {
        // Stores a photo-place ad for column 12 that points at article 1254, before the image set
        // is opened.
        AppStart.post("saveAdv", "place=photo&columnID=12&title=Ferry season&picture=adv-ferry.png&articleID=1254");
        Activity set = openFoundBySearch(app, "Lantern festival in pictures");
        ViewPager pager = set.findViewById(R.id.image_viewpager);
        // The adapter can be missing or short while the set and the ad load, so this waits up to
        // 100 steps for all five pages.
        for (int i = 0; i < 100 && (pager.getAdapter() == null || pager.getAdapter().getCount() < 5); i++) {
            AppStart.settle(1);
        }
        assertEquals(5, pager.getAdapter().getCount());   // three pictures, the ad, the recommended sets
        // Position 3, the fourth page, is the ad, since it follows the three pictures.
        pager.setCurrentItem(3);
        AppStart.settle(5);
        assertEquals("Ferry season", ((TextView) set.findViewById(R.id.tv_img_detail_title)).getText().toString());
        // Gets the ad page's fragment through the adapter, then taps its first child as the ad
        // picture.
        ViewGroup adPage = (ViewGroup) ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
        adPage.getChildAt(0).performClick();
        Intent ad = AppStart.waitForNextScreen(app);
        assertEquals(AdvWebActivity.class.getName(), ad.getComponent().getClassName());
        Activity adWeb = AppStart.launch(ad);
        assertEquals("Ferry season", ((TextView) adWeb.findViewById(R.id.tv_AdvWeb_Title)).getText().toString());
        // The ad page's URL is built from the ad's articleID, 1254, as adv_detail?newsid=1254.
        assertEquals("http://127.0.0.1:8089/api/adv_detail?newsid=1254", shadowOf(findWebView(adWeb.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void aStartAdShowsOnTheSplashAndATapOpensItsPageFromHome() throws Exception {
        AppStart.post("saveAdv", "place=start&type=4&title=Harbour ferry&picture=adv-start.png&articleID=1254&pageTime=30");
        // The launcher intent opens the splash screen that the app declares for launch.
        Activity splash = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ImageView picture = splash.findViewById(R.id.ivSpash);
        // Waits up to 100 steps for the ad picture to be loaded into ivSpash.
        for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
            AppStart.settle(1);
        }
        assertNotNull(picture.getDrawable());
        assertEquals(View.VISIBLE, picture.getVisibility());
        // Tapping the ad goes to HomeActivity first, and home then starts LinkWebViewActivity for
        // the ad's article.
        picture.performClick();
        Intent home = AppStart.waitForNextScreen(app);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        AppStart.launch(home);
        Intent ad = AppStart.waitForNextScreen(app);
        assertEquals(LinkWebViewActivity.class.getName(), ad.getComponent().getClassName());
        String url = shadowOf(findWebView(AppStart.launch(ad).getWindow().getDecorView())).getLastLoadedUrl();
        // Checked with startsWith, because more parameters can follow newsid=1254 in the loaded
        // URL.
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/api/adv_detail?newsid=1254"));
    }

    @Test
    public void aClosedPictureAdStaysAwayFromThatSetAndAnExpiredStartAdIsNotShown() throws Exception {
        AppStart.post("saveAdv", "place=photo&columnID=12&title=Ferry season&picture=adv-ferry.png&articleID=1254");
        ViewPager pager = openFoundBySearch(app, "Lantern festival in pictures").findViewById(R.id.image_viewpager);
        for (int i = 0; i < 100 && (pager.getAdapter() == null || pager.getAdapter().getCount() < 5); i++) {
            AppStart.settle(1);
        }
        pager.setCurrentItem(3);
        AppStart.settle(5);
        ((ViewGroup) ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView()).getChildAt(1).performClick();
        assertEquals(4, pager.getAdapter().getCount());
        // Reopening the same set still gives four pages, so the closed ad stays away from that
        // set.
        pager = openFoundBySearch(app, "Lantern festival in pictures").findViewById(R.id.image_viewpager);
        for (int i = 0; i < 100 && pager.getAdapter() == null; i++) {
            AppStart.settle(1);
        }
        // Extra settling gives a late ad reply time to add a page before the count is checked.
        AppStart.settle(5);
        assertEquals(4, pager.getAdapter().getCount());

        // This start ad's startTime and endTime both lie in the past.
        AppStart.post("saveAdv", "place=start&type=4&title=Old ferry&picture=adv-old.png&articleID=1254&pageTime=30"
                + "&startTime=2020-01-01 00:00:00&endTime=2020-02-01 00:00:00");
        Activity splash = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent home = AppStart.waitForNextScreen(app);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home starts without isHasAdArticalContent set, and the splash picture stays empty.
        assertFalse(home.getBooleanExtra("isHasAdArticalContent", false));
        assertEquals(null, ((ImageView) splash.findViewById(R.id.ivSpash)).getDrawable());
    }

    /** Searches as the search screen does and opens the first result. */
    static Activity openFoundBySearch(Application app, String keyword) throws Exception {
        // A fresh search screen is built, the keyword is typed, and the search button is pressed
        // as a user would.
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText(keyword);
        search.findViewById(R.id.bt_search_searchbt).performClick();
        ListView list = search.findViewById(R.id.lv_search_searchresult);
        // Waits up to 400 steps for at least one real row, because header and footer views count
        // in the adapter but are not results.
        for (int i = 0; i < 400 && (list.getAdapter() == null || list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount()); i++) {
            AppStart.settle(1);
        }
        // The first result sits straight after the headers, so its position equals their count;
        // with one header, for example, the row is 1.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Waits for the screen the tap started, then launches it and returns it.
        return AppStart.launch(AppStart.waitForNextScreen(app));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
