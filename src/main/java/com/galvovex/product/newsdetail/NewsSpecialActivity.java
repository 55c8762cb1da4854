package com.galvovex.product.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Screen for a special node. It binds the list, the progress bar and the back button, and handles
 * only the back click.
 */
public class NewsSpecialActivity extends BaseActivity{


    @Bind(com.galvovex.product.R.id.lv_special_activity)
    ListViewOfNews lvSpecialActivity;
    /**
     * Uses the imported com.galvovex.reader.R, while the other two ids are qualified with
     * com.galvovex.product.R.
     */
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(com.galvovex.product.R.id.img_special_back)
    ImageView imgSpecialBack;

    String specialNodeId;

    @Override
    protected void onPreInit() {
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    /**
     * With the title bar disabled, the layout's own img_special_back is the only back control
     * wired here.
     */
    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // getString returns null when "specialnodeid" is absent, so specialNodeId may be null.
        specialNodeId = bundle.getString("specialnodeid");
    }

    @Override
    protected int getLayoutResId() {
        return com.galvovex.product.R.layout.news_special_activity;
    }

    @Override
    protected void initData() {

    }
    @OnClick({com.galvovex.product.R.id.img_special_back})
    public void onClick(View v) {
        // The id check keeps finish() tied to the back button if more ids are added to @OnClick.
        if (com.galvovex.product.R.id.img_special_back == v.getId()){
            finish();
        }
    }
}
