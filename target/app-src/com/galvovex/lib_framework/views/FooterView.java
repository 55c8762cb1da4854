package com.galvovex.lib_framework.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.galvovex.lib_framework.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import refresh.FooterCallback;

/**
 * 自定义footer
 */
public class FooterView extends LinearLayout implements FooterCallback {


    private Context context = null;
    private TextView titleView = null;//footer视图的文字
    private MaterialProgressBar progressBar=null;//进度条
    private LinearLayout.LayoutParams addParams =null;
    private LinearLayout.LayoutParams innerParams =null;



    public FooterView(Context context) {
        super(context);
        addParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        innerParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        initView(context);
    }



    private void initView(Context context) {
        this.context = context;

        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_footer_view_text,null);
        titleView = (TextView) view.findViewById(R.id.footer_view_title);
        progressBar = (MaterialProgressBar)view.findViewById(R.id.footer_view_progress);

        view.setLayoutParams(innerParams);
        addView(view,addParams);
    }

    @Override
    public void show() {
        titleView.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
    }
    @Override
    public void hide() {
        titleView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }
    @Override
    public boolean isShowing() {

        return false;
    }


    @Override
    public void onLoadComplete(boolean toTop) {

    }

    @Override
    public int getFooterHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStateChanged(XRefreshView xRefreshView) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onEnable(boolean toTop) {

    }

    //进度条可见性
    public void setProgressVisibility(int visibility){
        progressBar.setVisibility(visibility);
    }

    //填充文字
    public void setTextView(String str){
        titleView.setText(str);
    }
}
