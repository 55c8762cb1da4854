/*
 * Reports a user action to a points event endpoint and shows a toast for each reward the server
 * returns. submitForUser picks the user id, with the logged-in account's id taking priority over
 * the argument. It builds form parameters, including a time value and a sign computed from the
 * sorted eType, member and time, and hands them to SubmitTask on the AsyncTask thread pool.
 * SubmitTask posts them in the background through a static HttpUtil and flattens the JSON reply
 * into string maps. onPostExecute then toasts through the context stored by the latest submit
 * call.
 */
package com.galvovex.lib_framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.bean.Account;
import com.galvovex.mobile.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.DeviceUtils;
import utils.ToastUtils;

import http.HttpUtil;

import task.TaskManager;

public class TaskSubmitUtil {

    /**
     * Each constant maps to one fixed label in getEventName, and that label is what is sent as
     * eType; the constant name itself is only logged.
     */
    public enum TaskType {
        APP_START, BROWSE_NEWS_TIME, BROWSE_NEWS_CONTENT, COMMETN, SHARE, QUICK, REGIST, EPAPER, INVITE, CREATE_TOPIC,
        QUIZ, ANSWER, QUIZ_XY;
    }

    /**
     * Set on every submitForUser call and read later in onPostExecute, so each task shows its
     * toast through whichever context the most recent call stored.
     */
    private Context context;
    /**
     * Overwritten with the raw reply of each finished request on the background thread; nothing in
     * this class reads it back.
     */
    private String lastResponse = "";
    /**
     * Static, so one HttpUtil is shared by all instances; it is created on first use inside
     * doInBackground.
     */
    private static HttpUtil httpClient;

    /**
     * Every constant has a case, so null is returned only if a constant is added without a
     * matching case.
     */
    private String getEventName(TaskType task) {
        String eventName = null;
        switch (task) {
            case APP_START:
                eventName = "启动";
                break;
            case BROWSE_NEWS_CONTENT:
                eventName = "点击新闻";
                break;
            case BROWSE_NEWS_TIME:
                eventName = "使用";
                break;
            case COMMETN:
                eventName = "提交评论";
                break;
            case QUICK:
                eventName = "定制";
                break;
            case SHARE:
                eventName = "分享成功";
                break;
            case REGIST:
                eventName = "安装注册";
                break;
            case EPAPER:
                eventName = "点开数字报按钮";
                break;
            case INVITE:
                eventName = "邀请";
                break;
            case ANSWER:
                eventName = "问吧回答";
                break;
            case CREATE_TOPIC:
                eventName = "创建话题";
                break;
            case QUIZ:
                eventName = "问吧提问";
                break;
            case QUIZ_XY:
                eventName = "订阅号提问";
                break;
        }
        return eventName;
    }

    @SuppressLint("NewApi")
    private void executeTask(String url, ArrayList<NameValuePair> params) {
        SubmitTask task = new SubmitTask(params, url);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void submit(Context context, TaskType task) {
        submitForUser(context, task, null);
    }

    /**
     * When an account exists, its user id replaces the userId argument. Otherwise the argument is
     * used, and a blank id (for example the null from submit) ends the call after one log line
     * without sending a request.
     */
    public void submitForUser(Context context, TaskType task, String userId) {
        Log.i("TaskSubmitUtil", "submitTask:" + task.name());
        this.context = context;
        TaskManager taskManager = TaskManager.instance;
        Account account = taskManager.getAccount();
        if (account != null) {
            userId = account.getMember().getUserid();
        }
        if (!StringUtils.isBlank(userId)) {
            String eventName = getEventName(task);
            //指定服务
            String url = taskManager.getBaseUrl() + "amuc/api/event/event1";
            ArrayList<NameValuePair> params = new ArrayList<>();
            // One time value feeds both the time parameter and the sign input, so the two always
            // match.
            String time = "" + System.currentTimeMillis();
            // 添加参数
            params.add(new BasicNameValuePair("source", "示例"));
            params.add(new BasicNameValuePair("eType", eventName));
            params.add(new BasicNameValuePair("member", userId));
            params.add(new BasicNameValuePair("time", time));
            params.add(new BasicNameValuePair("siteID", "" + BaseApp.mode));
            // TreeMap sorts its keys, so toString always yields them in the order eType, member,
            // time, for example {eType=E, member=42, time=T}. source and siteID are sent but are
            // not part of this signed string.
            Map<String, String> signMap = new TreeMap<>();
            signMap.put("eType", eventName);
            signMap.put("member", userId);
            signMap.put("time", time);
            params.add(new BasicNameValuePair("sign", DeviceUtils.sign(signMap.toString())));

            executeTask(url, params);
        } else {
            // 用户未登录，不用提交信息获取积分.
            Log.i("TaskSubmitUtil", "submitTask: UserId is empty, NOT login");
        }
    }

    /**
     * The result is a list of string maps, one per non-empty object in the reply's result array.
     */
    class SubmitTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {

        private String url;
        private ArrayList<NameValuePair> params;

        SubmitTask(ArrayList<NameValuePair> params, String url) {
            this.params = params;
            this.url = url;
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... args) {
            if (httpClient == null) {
                httpClient = new HttpUtil();
            }
            Log.i("TaskSubmitUtil", "TaskSubmitTask===SubmitData===" + url + ", para -" + params.toString());
            String response = httpClient.post(url, params);
            lastResponse = response;
            Log.i("TaskSubmitUtil", "TaskSubmitTask===resultCode===" + response);
            ArrayList<HashMap<String, String>> infoList = new ArrayList<HashMap<String, String>>();
            try {
                // A blank reply or the literal text null yields an empty list without any parsing.
                if (!StringUtils.isBlank(response) && !response.equals("null")) {
                    JSONObject responseJson = new JSONObject(response);
                    JSONArray jsonArray = null;
                    HashMap<String, String> infoMap = new HashMap<String, String>();
                    //取结果
                    Iterator<String> iterator = responseJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        infoMap.put(key, responseJson.get(key).toString());
                    }
                    if (infoMap.size() > 0) {

                        String result = infoMap.get("result");

                        if (null != result) {
                            // If result is not JSON array text, a JSONException jumps to the
                            // catch, and the maps already added are still returned. For example,
                            // {"result":[{"score":5,"srname":"A"}]} gives one map {score=5,
                            // srname=A}, with numbers turned into strings.
                            jsonArray = new JSONArray(result);
                            if (jsonArray.length() > 0) {
                                int jsonSize = jsonArray.length();
                                for (int i = 0; i < jsonSize; i++) {
                                    JSONObject listItem = new JSONObject(jsonArray.get(i).toString());
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    Iterator<String> iterator2 = listItem.keys();
                                    while (iterator2.hasNext()) {
                                        String key = iterator2.next().toString();
                                        map.put(key, listItem.get(key).toString());
                                    }
                                    if (map.size() > 0) {
                                        infoList.add(map);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return infoList;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> resultList) {
            // Logged for every finished task, even when the list is empty or the request failed.
            Log.e("TaskSubmitUtil", "积分增删成功  ！！！  ");
            if(resultList != null && resultList.size()>0){

                int resultSize = resultList.size();
                for (int i = 0; i < resultSize; i++) {
                    HashMap<String, String> map = resultList.get(i);
                    if (map != null && map.size() > 0) {
                        String score = map.get("score");
                        String srname = map.get("srname");
                        // A toast appears only when score is present and is neither the text null
                        // nor -1. For example, a score of 5 shows the srname followed by the
                        // reward text with 5, while -1 shows nothing.
                        if (!StringUtils.isBlank(score) && !score.equals("null") && !score.equals("-1")) {
                            ToastUtils.show(context,srname + "成功!" + "奖励" + score + "积分");
                        }
                    }
                }
            }
        }
    }
}
