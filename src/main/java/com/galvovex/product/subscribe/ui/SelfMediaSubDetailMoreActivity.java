/*
 * Shows a header for one self-media account: its title, description and cover image. The data
 * comes from the serializable "detailBean" argument, and it is applied in `onPreInit`.
 */
package com.galvovex.product.subscribe.ui;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.lib_framework.views.TypefaceTextView;

import com.bumptech.glide.Glide;

public class SelfMediaSubDetailMoreActivity extends BaseActivity {

    @Bind(R.id.selfmedia_detailmore_header_logo)
    NewUIRoundImageView headerLogo;//封面
    @Bind(R.id.selfmedia_detailmore_header_title)
    TypefaceTextView titleView;//标题
    @Bind(R.id.selfmedia_detailmore_header_abstract)
    TypefaceTextView headerInfoView;//简介

    @Bind(R.id.selfmedia_detailmore_canclesub)
    ImageView cancleSubView;//取消订阅
    @Bind(R.id.selfmedia_detailmore_addsub)
    ImageView addSubView;//添加订阅


    private SelfMediaDetailBean detailBean;//自媒体信息实体

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.selfmedia_detailmore_activity;
    }
    @Override
    protected void readArguments(Bundle arg) {
        if(arg!=null){
            // The value stored under "detailBean" must be a `SelfMediaDetailBean`, or this cast
            // fails.
            detailBean = (SelfMediaDetailBean)arg.getSerializable("detailBean");
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    /**
     * 设置头部栏目描述
     */
    @Override
    protected void onPreInit(){

        // Without a bean, every header view keeps its layout defaults.
        if(detailBean!=null){
            titleView.setText(detailBean.getTopic());
            headerInfoView.setText(detailBean.getDescription());
            String coverUrl = detailBean.getIcon();
            // A blank icon URL skips loading, leaving the logo view as laid out.
            if(!StringUtils.isBlank(coverUrl)){
                // Glide loads the image as a bitmap, center-crops it into the round view, and
                // caches both the source and the cropped result on disk. The placeholder shows
                // until the image is ready.
                Glide.with(context).load(coverUrl)
                        .asBitmap()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.content_view_bg_l)
                        .into(headerLogo);
            }
        }
    }
}
