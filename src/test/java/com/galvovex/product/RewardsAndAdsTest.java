package com.galvovex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.AppStart;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.adv.widget.AdvWebActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.pay.ui.PayDetailActivity;
import com.galvovex.reader.home.ui.HomeActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import newsserver.NewsServer;
import storage.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The article page's reward link (the amount, the order and the payment) and its ad links. */
@RunWith(RobolectricTestRunner.class)
public class RewardsAndAdsTest {
    private NewsServer server;
    private Application app;

    @Before
    public void startServerAndGrant() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        server = NewsServer.start(8089);
    }

    @After
    public void stopServer() {
        BaseApp.initialized = false;
        server.stop();
    }

    /** The article's page opens a link of the app's own (reward:///id, ...///advName=...). */
    private void pageLink(String url) throws Exception {
        Activity detail = AppStart.launch(new Intent(app, NewsDetailService.NewsDetailActivity.class).putExtra("news_id", 1101));
        AppStart.settle(20);
        WebView page = findWebView(detail.getWindow().getDecorView());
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
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:8089/api/login").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("phone=13800138000&password=123456".getBytes(StandardCharsets.UTF_8));
        PreferenceHelper.getInstance(app).putString("login_siteID_" + BaseApp.mode, new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        BaseApp.initialized = true;

        rewardDialog().findViewById(R.id.btn_reward).performClick();
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayDetailActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("31", pay.getStringExtra("rewardId"));
        Activity payment = AppStart.launch(pay);
        AppStart.settle(20);
        assertEquals("￥10.0", ((TextView) payment.findViewById(R.id.tv_money)).getText().toString());
        String order = ((TextView) payment.findViewById(R.id.tv_order_num)).getText().toString();
        assertTrue(order, order.startsWith("R"));
        payment.findViewById(R.id.llWxpay).performClick();
        payment.findViewById(R.id.btn_pay).performClick();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRewardNeedsAPositiveAmountAndALogin() throws Exception {
        View dialog = rewardDialog();
        dialog.findViewById(R.id.ivEdit).performClick();
        ((EditText) dialog.findViewById(R.id.ed_money)).setText("0");
        dialog.findViewById(R.id.btn_reward).performClick();
        assertEquals("打賞金額異常，請確認後重試", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.ed_money)).setText("20");
        dialog.findViewById(R.id.btn_reward).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdLinkOfThePageOpensTheAdsPageWithItsName() throws Exception {
        pageLink("http://127.0.0.1:8089/api/adv_detail?id=5///advName=Spring sale///advId=5");
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(AdvWebActivity.class.getName(), ad.getComponent().getClassName());
        Activity adPage = AppStart.launch(ad);
        assertEquals("Spring sale", ((TextView) adPage.findViewById(R.id.tv_AdvWeb_Title)).getText().toString());
        assertEquals("http://127.0.0.1:8089/api/adv_detail?id=5", shadowOf(findWebView(adPage.getWindow().getDecorView())).getLastLoadedUrl());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
