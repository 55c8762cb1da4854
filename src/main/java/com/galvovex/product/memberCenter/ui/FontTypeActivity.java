/*
 * Lists the font choices stored as FontType records, lets the user download one or switch to one
 * already downloaded, and keeps each record's status in step with the list. onPreInit loads the
 * saved records and finds the selected one, and initData asks the presenter for the remote config,
 * whose font list seeds or updates the records in onConfigLoaded. A click either starts a
 * FontDownloader download, whose callbacks update the progress text and the status, or calls
 * applyFontType. List redraws go through a NotifyEvent with code 1 that this activity posts to
 * itself over EventBus and handles on the main thread.
 */
package com.galvovex.product.memberCenter.ui;

import downloader.FontDownloader;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.sugar.FontType;
import com.galvovex.product.memberCenter.adapter.FontTypeAdapter;
import com.galvovex.product.welcome.beans.AdvertisementBean;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.presenter.SplashPresenterImpl;
import com.orm.SugarRecord;

import callback.FontDownloadCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.NotifyEvent;
import event.RefreshEvent;

import presentation.SplashPresenter;
import splashview.SplashView;

import utils.FontUtils;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class FontTypeActivity extends BaseActivity implements SplashView, FontDownloadCallback {

    @Bind(R.id.font_type_recycler)
    RecyclerView typeListView;

    @Bind(R.id.btn_back)
    FrameLayout backBtn;

    @Bind(R.id.AppAwareHeader)
    RelativeLayout AppAwareHeader;

    @Bind(R.id.title_view_title)                       //头标题
    TextView title;

    private FontTypeAdapter adapter;

    private FontDownloader downloader;

    private List<FontType> fontTypes = new ArrayList<>();
    private ConfigResponse config;
    private SplashPresenter presenter = null;

    /**
     * Status codes held in FontType.status: 0 not downloaded, 1 downloaded, 2 currently selected;
     * 3 is declared but never assigned in this class.
     */
    private int statusDownloading = 3;
    private int statusSelected = 2;
    private int statusDownloaded = 1;
    private int statusNone = 0;
    /**
     * Position of the font being downloaded, set on click and read by the progress and finish
     * callbacks to find its row and record; selectedIndex is the position whose record has status
     * 2.
     */
    int downloadingIndex = 0;
    int selectedIndex;
    /**
     * Set by onDownloadStart and cleared on finish or destroy; while true, clicks only show a
     * toast, so only one download runs at a time.
     */
    private boolean isDownloading = false;

    @Override
    protected void onPreInit() {
        downloader = new FontDownloader(this);
        // Needed so refreshEvent receives the NotifyEvent posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (presenter == null) {
            presenter = new SplashPresenterImpl(context, this);
        }
        // If several saved records have status 2 the last one wins; if none has it, selectedIndex
        // stays 0.
        fontTypes = SugarRecord.listAll(FontType.class);
        for (int i = 0; i < fontTypes.size(); i++) {
            if (fontTypes.get(i).status == statusSelected) {
                selectedIndex = i;
            }
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initData() {
        // The result arrives in onConfigLoaded, which fills the table on first run.
        presenter.loadConfig();

        title.setText("设置字体");

        typeListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FontTypeAdapter(this, fontTypes);
        typeListView.setAdapter(adapter);

        adapter.setOnItemClickListener(new FontTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FontType type = fontTypes.get(position);

                // Status 0 starts a download and status 1 applies the font; clicking the selected
                // font (status 2) does nothing.
                if (!isDownloading) {
                    if (type.status == statusNone) {
                        downloadingIndex = position;
                        downloader.downloadFont(type.url);
                    } else if (type.status == statusDownloaded) {
                        applyFontType(position);
                    }
                } else {
                    ToastUtils.show(FontTypeActivity.this, "有字体正在下载中，请稍后重试");
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_font_type;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Stores the font file name and display name through AppData, moves status 2 from the old
     * selectedIndex record to the new one, restyles the header and reloads the list from the
     * table.
     */
    private void applyFontType(int index) {
        String url = fontTypes.get(index).getUrl();
        if (!TextUtils.isEmpty(url) && url != null) {
            // Keeps only the part after the last slash, e.g. "a/b/c.ttf" becomes "c.ttf"; an empty
            // URL, as on the default entry, is passed on unchanged.
            int pre = url.lastIndexOf("/");
            url = url.subSequence(pre + 1, url.length()) + "";
        }

        AppData.setFont(url, fontTypes.get(index).getName());
        EventBus.getDefault().post(new RefreshEvent(2, fontTypes.get(index).getName()));
        // The old selection is demoted before the new one is promoted, so if index equals
        // selectedIndex the record still ends with status 2.
        FontType type = SugarRecord.findById(FontType.class, fontTypes.get(selectedIndex).getId());
        type.status = statusDownloaded;
        type.save();

        FontType newType = SugarRecord.findById(FontType.class, fontTypes.get(index).getId());
        newType.status = statusSelected;
        newType.save();

        FontUtils.applyFont(context, AppAwareHeader, AppData.getFont());
        selectedIndex = index;
        // Reloaded so that the adapter update triggered by the NotifyEvent below shows the saved
        // statuses.
        fontTypes = SugarRecord.listAll(FontType.class);
        EventBus.getDefault().post(new NotifyEvent(1, "刷新"));
    }

    @Override
    public void onPresenterReady() {
    }

    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:                            //返回
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isDownloading = false;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadMessage(String s) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onLoadError(String s) {

    }

    /**
     * On first run (no saved records) builds the list from the config plus a default entry at
     * position 0 with status 2, sets every other entry to 0 and saves all. Otherwise compares each
     * config entry j with the record of id j+2 and saves the config entry when that record is
     * missing or named differently, reusing its id. The adapter is refreshed even when the config
     * is null.
     */
    @Override
    public void onConfigLoaded(ConfigResponse configResponse) {
        if (configResponse != null) {
            config = configResponse;

            if (config.getSiteConfig() != null) {
                if (config.getSiteConfig().getFont() != null) {
                    if (config.getSiteConfig().getFont().getList() != null) {
                        List<FontType> dataList = configResponse.getSiteConfig().getFont().getList();
                        if (fontTypes.size() == 0) {
                            fontTypes.addAll(dataList);
                            FontType fontType = new FontType("系统默认", "", statusSelected, "FZLTXHK-GBK_YS.ttf");
                            fontTypes.add(0, fontType);
                            for (int i = 0; i < fontTypes.size(); i++) {
                                FontType type = fontTypes.get(i);
                                if (i > 0) {
                                    type.status = statusNone;
                                }
                                type.save();
                            }
                        } else {
                            for (int j = 0; j < dataList.size(); j++) {
                                FontType type = SugarRecord.findById(FontType.class, j + 2);
                                if (type == null) {
                                    dataList.get(j).save();
                                } else if (!type.name.equals(dataList.get(j).name)) {
                                    dataList.get(j).setId(type.getId());
                                    dataList.get(j).save();
                                }

                            }
                        }
                    }
                }
            }
        }
        adapter.updateData(fontTypes);
    }

    @Override
    public void onAdvertisementLoaded(AdvertisementBean advertisementBean) {

    }

    @Override
    public void onDownloadStart() {
        isDownloading = true;
    }

    @Override
    public void onDownloadProgress(int progress) {

        // findViewByPosition returns null when the row is off screen, so that tick is skipped;
        // progress 42 shows as "42%".
        View child = typeListView.getLayoutManager().findViewByPosition(downloadingIndex);
        if (child == null) {
            return;
        }
        TextView text = child.findViewById(R.id.type_status);
        text.setText(progress + "%");
    }

    @Override
    public void onDownloadFinished(boolean success) {
        isDownloading = false;
        if (success) {
            // On success the record with id downloadingIndex+1 is saved as 1 and the in-memory
            // item is set to 1; on failure only the in-memory item goes back to 0. Both paths post
            // the NotifyEvent that redraws the list.
            FontType type = SugarRecord.findById(FontType.class, downloadingIndex + 1);
            type.status = statusDownloaded;
            type.save();
            fontTypes.get(downloadingIndex).setStatus(statusDownloaded);
        } else {
            fontTypes.get(downloadingIndex).setStatus(statusNone);
            ToastUtils.show(this, "下载失败");
        }
        EventBus.getDefault().post(new NotifyEvent(1, "刷新"));
    }

    /**
     * MAIN thread mode makes the adapter update run on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(NotifyEvent event) {
        if (event.code == 1) {
            adapter.updateData(fontTypes);
        }
    }
}
