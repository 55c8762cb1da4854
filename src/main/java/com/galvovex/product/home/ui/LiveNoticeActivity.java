/*
 * Shows a list of upcoming live broadcasts and opens a broadcast's detail page when a row is
 * tapped. readArguments takes a list passed in under "liveComingData"; onPreInit shows that list
 * at once when it has items, and otherwise loadNotices fetches app.liveNoticeUrl in an AsyncTask,
 * parses the JSON and appends the items to the same models list. showNotices binds a
 * LiveNoticeAdapter over models, and its click handler reads models by position, so the adapter
 * and the handler always see the same list.
 */
package com.galvovex.product.home.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.home.ui.adapter.LiveNoticeAdapter;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.widget.ListViewOfNews;

import util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import helper.HttpHelper;

/**
 * 直播预告界面
 */
public class LiveNoticeActivity extends NewsListBaseActivity implements NewsListBaseActivity.NewsListCallback {

    @Bind(R.id.lv_notice)
    ListViewOfNews liveListView;

    @Bind(R.id.btn_back)
    FrameLayout backBtn;

    @Bind(R.id.title_view_title)
    TextView title;

    private LiveNoticeAdapter adapter;

    /**
     * Replaced in readArguments, where it becomes null when no list was passed; onPostExecute
     * creates a fresh list in that case before appending.
     */
    private List<LiveNotivceModel> models = new ArrayList<>();
    /**
     * A single instance shared by every click; only its fileId is overwritten before it is put
     * into the detail intent.
     */
    private SeeLiving seeLiving = new SeeLiving();

    @Override
    protected String getTitleText(){
        return null;
    }
    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_notice;
    }

    @Override
    protected void readArguments(Bundle paramBundle) {
        // A missing key gives null, which onPreInit treats like an empty list and answers with a
        // network load.
        models = paramBundle.containsKey("liveComingData") ? (List)paramBundle.getSerializable("liveComingData") : null;
    }

    @Override
    protected void onPreInit() {
        title.setText("直播预告");
        if(models!=null&&models.size()>0){
            showNotices();
        }else{
            loadNotices();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isGetBottomEnabled() {
        return false;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadMoreData() {

    }

    /**
     * 获取直播预告数据
     */
    private void loadNotices(){
        AsyncTask<Void,Void,ArrayList<LiveNotivceModel>> getLiveModels = new AsyncTask<Void, Void, ArrayList<LiveNotivceModel>>() {
            @Override
            protected ArrayList<LiveNotivceModel> doInBackground(Void... params) {
                String Url = app.liveNoticeUrl;
                // The URL variable is reused to hold the response body; a null body skips parsing
                // and returns an empty list, so nothing is shown.
                Url = HttpHelper.requestString(Url, BaseApp.mode);
                ArrayList<LiveNotivceModel> liveModels;
                liveModels = new ArrayList<>();

                if (Url != null) {
                    LiveNotivceModel.LiveNotivceResponse liveNotivceResponse = JsonParser.fromJson(Url, LiveNotivceModel.LiveNotivceResponse.class);
                    // The parsed list replaces the empty default, so this may be null when the
                    // response has no list; onPostExecute checks for that.
                    liveModels=liveNotivceResponse.list;
                }
                return liveModels;
            }

            @Override
            protected void onPostExecute(ArrayList<LiveNotivceModel> liveNotivceModels) {
                // A null or empty result leaves models and the screen unchanged.
                if(liveNotivceModels!=null&&liveNotivceModels.size()>0){
                    if (models == null) {
                        models = new ArrayList<>();
                    }
                    // Items are appended to what models already holds rather than replacing it.
                    for (int i=0;i<liveNotivceModels.size();i++){
                        LiveNotivceModel model=liveNotivceModels.get(i);
                        models.add(model);
                    }
                    if(models != null && models.size() > 0){
                        showNotices();
                    }
                }
            }
        };
        getLiveModels.execute();
    }

    /**
     *
     * 填充直播预告预告信息
     */
    private void showNotices(){
        // A new adapter is made on each call, and it is handed the models list itself rather than
        // a copy.
        adapter = new LiveNoticeAdapter(context, models);
        liveListView.setAdapter(adapter);
        liveListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one ahead of model indexes, so position 1 opens
                // models.get(0).
                LiveNotivceModel model=models.get(position-1);
                // Appending "" turns the numeric file id into the string that SeeLiving carries.
                seeLiving.fileId=model.getFileId()+"";
                Intent detailIntent = new Intent(LiveNoticeActivity.this, LivingListItemDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("seeLiving", seeLiving);
                bundle.putString("sourceType", "1");
                bundle.putInt("liveType", 2);
                // The same file id also travels as an int under "newsid", alongside the fixed
                // source type "1" and live type 2.
                bundle.putInt("newsid",model.fileId);
                detailIntent.putExtras(bundle);
                startActivity(detailIntent);
            }
        });
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }
}
