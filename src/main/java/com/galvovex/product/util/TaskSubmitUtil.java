/*
 * Sends user-activity events and ad clicks to the server in the background, then shows a toast for
 * any points the reply awards. submitTaskForMember works out a member id, builds the form fields
 * and a signature, and hands them to executeSubmit. executeSubmit starts a SubmitTask on the
 * shared thread pool. SubmitTask posts on a worker thread, flattens the JSON reply into string
 * maps, then toasts on the main thread. The ReaderApplication field is static, so every instance
 * uses the application passed to the most recent constructor.
 */
package com.galvovex.product.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.lib_framework.bean.Account;

import utils.DeviceUtils;
import utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.HttpUtil;

public class TaskSubmitUtil {

    private static ReaderApplication app;
    /**
     * Holds the raw body of a reply, written from the worker thread; when several tasks run, it
     * keeps whichever finished last.
     */
    private String lastResult = "";

    public TaskSubmitUtil(ReaderApplication app) {
        this.app = app;
    }


    /**
     * Maps each TaskType to the Chinese label sent as eType. The switch has no default, so a
     * constant without a case would give null.
     */
    private String getEventLabel(TaskType type) {
        String eventLabel = null;
        TimeUtil.format(new Date().getTime(), "yyyy/MM/dd HH:mm:ss");
        switch (type) {
            case APP_START:
                eventLabel = "启动";
                break;
            case BROWSE_NEWS_TIME:
                eventLabel = "使用";
                break;
            case BROWSE_NEWS_CONTENT:
                eventLabel = "点击新闻";
                break;
            case COMMETN:
                eventLabel = "提交评论";
                break;
            case SHARE:
                eventLabel = "分享成功";
                break;
            case QUICK:
                eventLabel = "定制";
                break;
            case REGIST:
                eventLabel = "安装注册";
                break;
            case INVITE:
                eventLabel = "邀请";
                break;
            case EPAPER:
                eventLabel = "点开数字报按钮";
                break;
        }


        return eventLabel;


    }

    /**
     * Kinds of user activity that can be reported; getEventLabel turns each one into its label.
     */
    public enum TaskType {
        APP_START,
        BROWSE_NEWS_TIME,
        BROWSE_NEWS_CONTENT,
        COMMETN,
        SHARE,
        QUICK,
        REGIST,
        INVITE,
        EPAPER
    }


    /**
     * 异步 上传任务完成情况
     */
    @SuppressLint("NewApi")
    private void executeSubmit(String url, ArrayList<NameValuePair> params) {
        SubmitTask task = new SubmitTask(params, url);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 点击广告 上报统计
     */
    public void reportAdClick(String id) {
        String url;
        // The ad id is appended as the aid query parameter without escaping, and the form body
        // stays empty.
        url = app.advsUrl + "event?aid=" + id;
        ArrayList<NameValuePair> list = new ArrayList<>();
        Log.i("advpathtest", "=======点击广告=" + url);
        executeSubmit(url, list);
    }


    public void submitTask(Context context, TaskType type) {
        submitTaskForMember(context,type,null);
    }

    public void submitTaskForMember(Context context, TaskType type, String member) {
        Log.i("TaskSubmitUtil", "submitTask:" + type.name());
        Account account = app.getAccount();

        // Folds an empty member to null, so "" and null both take the account fallback below.
        if (TextUtils.isEmpty(member)) member = null;

        // An explicit member wins; otherwise the account's user id is used, and with no account
        // member stays null.
        if (TextUtils.isEmpty(member) && account != null) {
            member = account.getMember().getUserid() ;
        }

        //未登录 或 未获取 userid 时直接返回
        if (StringUtils.isBlank(member)) {
            // Nothing is sent when no member id was found.
            Log.i("TaskSubmitUtil", "submitTask: UserId is empty, NOT login");
            return;
        }

        String eventLabel = getEventLabel(type);
        String url = app.baseAddress + "amuc/api/event/event1";

        ArrayList<NameValuePair> list = new ArrayList<>();
        // One timestamp string is used for both the time field and the signed map, so the two
        // always match.
        final String time = System.currentTimeMillis() + "";

        list.add(new BasicNameValuePair("source", "Example Press"));
        list.add(new BasicNameValuePair("eType", eventLabel));
        list.add(new BasicNameValuePair("member", member));
        list.add(new BasicNameValuePair("time", time));
        list.add(new BasicNameValuePair("siteID", BaseApp.mode + ""));
        // TreeMap sorts keys, so toString gives a fixed form such as {eType=使用, member=42,
        // time=1700000000000} whatever the insertion order; source and siteID are not signed.
        TreeMap<String, String> treeMap = new TreeMap();
        treeMap.put("eType", eventLabel);
        treeMap.put("member", member);
        treeMap.put("time", time);

        list.add(new BasicNameValuePair("sign", DeviceUtils.sign(treeMap.toString())));

        executeSubmit(url, list);
    }

    /**
     * Checks the input against eight simplified-script labels in order and returns the
     * traditional-script form of the first match; any other input, null included, returns "".
     */
    public String toLocalizedEventType(String eventType) {
        // 启动 ，阅读稿件，使用，评论，定制，分享，安装注册，点击数字报按钮
        return !"启动".equals(eventType) ? !"阅读稿件".equals(eventType) ? !"使用".equals(eventType) ? !"评论".equals(eventType) ? !"定制".equals(eventType) ? !"分享成功".equals(eventType) ? !"安装注册".equals(eventType) ? !"点击数字报按钮".equals(eventType) ? "" : "點擊數字報按鈕" : "安裝註冊" : "分享成功" : "定製" : "評論" : "使用" : "閱讀稿件" : "啟動";
    }


    /**
     * 统计上报
     */
    class SubmitTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {

        private ArrayList<NameValuePair> params = null;
        private String url = "";

        SubmitTask(ArrayList<NameValuePair> params, String url) {
            this.params = params;
            this.url = url;
        }

        /**
         * Posts the form and turns the reply into one string map per object in the top-level
         * "result" array. For {"result":[{"score":"5","srname":"使用"}]} it yields one map, score=5
         * and srname=使用. A blank reply, a missing result key or an empty array gives an empty
         * list.
         */
        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
            Log.i("TaskSubmitUtil", "TaskSubmitTask===SubmitData===" + url + ", para -" + this.params.toString());
            HttpUtil http = new HttpUtil();
            String response = http.post(url, this.params);
            lastResult = response;
            Log.i("TaskSubmitUtil", "TaskSubmitTask===resultCode===" + response);
            ArrayList<HashMap<String, String>> jsonOBJList = new ArrayList<>();
            HashMap<String, String> temp;
            JSONObject item;
            try {
                // The literal text "null" is treated like an empty reply.
                if (!StringUtils.isBlank(response) && !response.equals("null")) {

                    item = new JSONObject(response);
                    HashMap<String, String> mOBJ = new HashMap<>();
                    Iterator<?> keys = item.keys();
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        // Every value is stored through toString, so a nested array arrives as
                        // JSON text, which is why result is parsed again below.
                        String value = item.get(key).toString();
                        mOBJ.put(key, value);
                    }
                    if (mOBJ.size() > 0) {
                        String resultJson = mOBJ.get("result");
                        if (resultJson != null) {
                            JSONArray jArray = new JSONArray(resultJson);
                            if (jArray.length() > 0) {
                                int length = jArray.length();
                                for (int k = 0; k < length; k++) {
                                    // Each element is re-parsed from its text, so an element that
                                    // is not an object throws JSONException.
                                    item = new JSONObject(jArray.get(k).toString());
                                    temp = new HashMap<>();
                                    Iterator<?> keys2 = item.keys();
                                    while (keys2.hasNext()) {
                                        String key = keys2.next().toString();
                                        String value = item.get(key).toString();
                                        temp.put(key, value);
                                    }
                                    if (temp.size() > 0) {
                                        jsonOBJList.add(temp);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error ends the loop, but the maps already added are still returned.
                e.printStackTrace();
            }
            return jsonOBJList;
        }

        /**
         * Runs on the main thread, so it can show toasts; each entry with a usable score gets one.
         */
        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
            if (result != null && result.size() > 0) {
                int length = result.size();
                for (int i = 0; i < length; i++) {
                    HashMap<String, String> item = result.get(i);
                    if (item != null && item.size() > 0) {
                        String score = item.get("score");
                        String srname = item.get("srname");
                        Log.i("TaskSubmitUtil", "code===" + score + ",srname===" + srname);
                        // A score of "-1" or the text "null" counts as no reward, so no toast
                        // appears.
                        if (!StringUtils.isBlank(score) && !score.equals("null") && !score.equals("-1")) {
                            String message = "";
                            // "分享" is not among toLocalizedEventType's labels, so it is used as it
                            // is, without the 成功 suffix.
                            if ("分享".equals(srname)) {
                                message = srname + "!獎勵" + score + "積分";
                            } else {
                                // For example, srname 使用 with score 5 gives 使用成功!獎勵5積分; an srname
                                // the lookup does not know gives a message that starts with 成功.
                                message = toLocalizedEventType(srname) + "成功!獎勵" + score + "積分";
                            }
                            Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        }

    }

}
