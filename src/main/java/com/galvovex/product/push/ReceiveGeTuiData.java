/*
 * Acts as the tap target for push notifications and routes the tapped push to the screen it
 * describes. If the app is in front, it reads the "type" field of the forwarded JSON payload and
 * opens the matching activity. It also reports the open to the push SDK with the task and message
 * ids. If the app is not in front, it hands all extras to SplashActivity unchanged. Type 13
 * instead fetches article details over the network and navigates from the response, after the
 * service has already asked to stop.
 */
package com.galvovex.product.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.reader.welcome.ui.SplashActivity;
import com.igexin.sdk.PushManager;

import network.ApiClient;

import utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import stack.ActivityStack;

import adapters.ArticleListAdapter;

import helper.MapUtil;
import helper.HttpHelper;

public class ReceiveGeTuiData extends Service {

    private String getuiData;
    private static final String TAG = ReceiveGeTuiData.class.getSimpleName();
    private ReaderApplication app;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand-isAppOnForeground: " + ActivityStack.getInstance().isAppOnForeground());
        if (intent != null) {
            app = (ReaderApplication) getApplicationContext();
            // The two branches differ: only the foreground path parses the payload here, while the
            // splash path forwards the raw extras for later handling.
            if (app.isAppOnTop(this)) {
                try {
                    //相应的跳转，4为网页，1是老版图集，2是视频新闻，3是专题
                    Intent targetIntent = buildTargetIntent(intent);
                    // A null intent means type 13, whose navigation happens later in a network
                    // callback; in that case no activity is started and no 90002 feedback is sent
                    // here.
                    if (targetIntent != null) {
                        startActivity(targetIntent);
                        // The ids come from the extras the notification put in the PendingIntent,
                        // so a start without them sends null ids.
                        String taskid = intent.getExtras().getString("getuiTaskId");
                        String messageid = intent.getExtras().getString("getuiMessageId");
                        PushManager.getInstance().sendFeedbackMessage(this,taskid,messageid,90002);
                        Log.i(TAG,TAG+"-onStartCommand-跳转到相应的页面，统计参数为：taskid="+taskid+",messageid="+messageid);
                    }
                } catch (Exception e) {
                }
            } else {
                // All original extras, including getuiData, are passed through, so SplashActivity
                // receives the same payload as the in-app path.
                splashIntent = new Intent(this, SplashActivity.class);
                splashIntent.putExtras(intent.getExtras());
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(splashIntent);
                Log.i(TAG, TAG + "-onStartCommand-启动应用");
            }

        }
        //销毁Service
        stopSelf();
        // stopSelf() only requests the stop; the inherited return value is passed back for this
        // start.
        return super.onStartCommand(intent, flags, startId);
    }

    private Intent splashIntent;

    // 跳转页面
    private Intent buildTargetIntent(Intent intent) throws Exception {
        // getuiData is the raw payload string saved by whichever component posted the
        // notification.
        getuiData = intent.getExtras().getString("getuiData");
        LogUtils.log("推送数据", getuiData);
        Intent targetIntent = null;
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isFromGeTui", intent.getExtras().getBoolean("isFromGeTui"));
        JSONObject obj = null;
        // A missing "type" key gives 0 from optInt and therefore reaches the final else branch,
        // the generic news detail.
        int onType = 0;
        try {
            obj = new JSONObject(getuiData);
            onType = obj.optInt("type");
            if (onType == 4) {
                targetIntent = new Intent(ReceiveGeTuiData.this, LinkWebViewActivity.class);
                // getInt and getString throw when a key is missing or not convertible. Once a
                // branch has created its intent, the catch below leaves it with only the extras
                // set so far.
                mBundle.putInt("theNewsID", obj.getInt("theNewsID"));
                mBundle.putString("URL", obj.getString("linkurl"));
            } else if (onType == 1) {
                targetIntent = new Intent(ReceiveGeTuiData.this, ImageViewActivity.class);
                mBundle.putInt("news_id", obj.getInt("theNewsID"));
                mBundle.putInt("column_id", 0);
                mBundle.putInt("countPraise", 0);
            } else if (onType == 2) {//视频新闻
                // Video and the default branch open the same detail activity; here the detailType
                // "video" is what tells them apart.
                targetIntent = new Intent(ReceiveGeTuiData.this, NewsDetailService.NewsDetailActivity.class);
                mBundle.putInt("countPraise", 0);
                mBundle.putInt("news_id", obj.getInt("theNewsID"));
                mBundle.putInt("column_id", 0);
                mBundle.putString("theTitle", obj.getString("getui_title"));
                mBundle.putString("detailType", "video");
            } else if (onType == 3) {//专题
                targetIntent = new Intent(ReceiveGeTuiData.this, NewsDetailService.NewsDetailActivity.class);
                mBundle.putInt("linkID", obj.getInt("linkID"));
                mBundle.putInt("news_id", obj.getInt("theNewsID"));
                mBundle.putString("title", obj.getString("getui_title"));
                mBundle.putString("detailType", "specail");
            } else if (onType == 6) {//直播稿
                targetIntent = new Intent(ReceiveGeTuiData.this, LivingListItemDetailActivity.class);
                SeeLiving s = new SeeLiving();
                // The SeeLiving object carries the live-broadcast fields; url and multimediaLink
                // are optional and become empty strings when absent.
                s.fileId = obj.getString("linkID");
                s.title = obj.getString("getui_title");
                s.url = obj.optString("url");
                s.multimediaLink = obj.optString("multimediaLink");
                mBundle.putSerializable("seeLiving", s);
                mBundle.putInt("newsid", obj.getInt("theNewsID"));
            } else if (onType == 13) {
                // 先请求稿件内容，再根据linkType跳转
                String realUrl = app.apiAddress + "getArticleContent";
                // Example: theNewsID 123 gives apiAddress +
                // "getArticleContent?articleId=123&siteId=" followed by BaseApp.mode.
                realUrl = new StringBuffer().append(realUrl).append("?articleId=").append(obj.getInt("theNewsID"))
                        .append("&siteId=").append(BaseApp.mode).toString();

                // The request runs asynchronously, so this method returns before the response.
                // Failures and unsuccessful responses open nothing.
                ApiClient.getService().get(realUrl).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            try {
                                HashMap<String, String> map = HttpHelper.jsonToMap(response.body().toString());
                                if (map != null) {
                                    int linkType = MapUtil.getInt(map, "linkType");
                                    // linkType 2 opens the article's link URL in the web view with
                                    // sharing enabled; every other linkType goes through the
                                    // ARouter activity-detail route.
                                    if (linkType == 2) {
                                        int linkID = MapUtil.getInt(map, "linkID");
                                        Intent intent = new Intent(ReceiveGeTuiData.this, LinkWebViewActivity.class);
                                        intent.putExtra("URL", MapUtil.getString(map, "linkUrl"));
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("shareUrl", MapUtil.getString(map, "linkUrl"));
                                        mBundle.putInt("theNewsID", MapUtil.getInt(map, "fileId"));
                                        mBundle.putString("title", MapUtil.getString(map, "title"));
                                        mBundle.putString("imageUrl", ArticleListAdapter.getImageUrl(map));
                                        mBundle.putString("isHasShare", "true");

                                        mBundle.putBoolean("isVisiTitle", false);
                                        mBundle.putBoolean("isVisiBomBar", true);
                                        intent.putExtras(mBundle);
                                        // NEW_TASK is needed because the activity is started from
                                        // a service context rather than an activity.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } else {
                                        ARouter.getInstance().build("/app/activityDetail")
                                                .withInt("theNewsID", MapUtil.getInt(map, "fileId"))
                                                .withString("title", MapUtil.getString(map, "title"))
                                                .withInt("mActivityId", MapUtil.getInt(map, "linkID"))
                                                .withInt("activityOpt", MapUtil.getInt(map, "linkType"))
                                                .withString("leftImageUrl", ArticleListAdapter.getImageUrl(map))
                                                .navigation();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
                // Returning null here is what keeps onStartCommand from starting an activity and
                // sending feedback for type 13.
                return null;
            } else {
                // Any other type, including 0 when "type" is absent, opens the plain news detail.
                targetIntent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
                mBundle.putInt("countPraise", 0);
                mBundle.putInt("news_id", obj.getInt("theNewsID"));
                mBundle.putInt("column_id", 0);
                mBundle.putString("theTitle", obj.getString("getui_title"));
            }

        } catch (JSONException e) {
            // Catching here still reaches the lines below. If no branch had created an intent yet,
            // putExtras throws, and onStartCommand's catch ends the attempt.
            e.printStackTrace();
        }
        // The shared Bundle, including isFromGeTui copied from the incoming extras, is attached to
        // whichever intent the branch built.
        targetIntent.putExtras(mBundle);
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return targetIntent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
