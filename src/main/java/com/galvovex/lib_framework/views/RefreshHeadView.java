/*
 * Pull-to-refresh header for XRefreshView that shows a spinner and a last-updated line, storing
 * refresh times per list column in the private SharedPreferences file named columnId. Callers pick
 * the column with setDateByColumnId. onRefreshStart reads that column's stored time to build the
 * label, and onRefreshComplete writes the current time back, so each label reflects the previous
 * completed refresh. Construction inflates the layout into this view and also stamps a time. The
 * move and release callbacks do nothing except nudge the progress bar when a drag starts.
 */
package com.galvovex.lib_framework.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.lib_framework.R;

import java.util.Date;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import refresh.HeaderCallback;

import util.TimeFormatter;

public class RefreshHeadView extends LinearLayout  implements HeaderCallback {
    private final String logTag = "RefreshHeadView ";
    private ViewGroup headerRoot;
    private ImageView arrowView;
    private MaterialProgressBar progressBar;
    private TextView tipsView;
    private TextView lastUpdatedView;
    private RelativeLayout contentRootLayout;
    private RelativeLayout contentLayout;

    private FrameLayout logoLayout;
    private LinearLayout refreshLayout;

    private SharedPreferences prefs;
    /**
     * Key under which refresh times are read and written; setDateByColumnId must set it before a
     * refresh so each column keeps its own timestamp.
     */
    private String columnKey = "";
    public RefreshHeadView(Context context) {
        this(context, null);
    }

    public RefreshHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeadView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the parent attaches the layout directly, so headerRoot is this view and
        // the lookups below search its children.
        headerRoot                  = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.listview_refresh_header, this);

        arrowView                   = (ImageView) headerRoot.findViewById(R.id.head_arrowImageView);

        progressBar                 = (MaterialProgressBar) headerRoot.findViewById(R.id.head_progressBar);

        logoLayout                  = (FrameLayout) headerRoot.findViewById(R.id.progress_logo);

        tipsView                    = (TextView) headerRoot.findViewById(R.id.head_tipsTextView);
        lastUpdatedView             = (TextView) headerRoot.findViewById(R.id.head_lastUpdatedTextView);

        refreshLayout               = (LinearLayout)headerRoot.findViewById(R.id.refresh_layout);
        contentLayout               = (RelativeLayout)headerRoot.findViewById(R.id.head_contentLayout);
        contentRootLayout           = (RelativeLayout)headerRoot.findViewById(R.id.layoutContent);

        prefs           = context.getSharedPreferences("columnId", Context.MODE_PRIVATE);
        Date now                    = new Date();
        // commit writes synchronously on the calling thread, which is the UI thread during
        // construction.
        prefs.edit().putLong(columnKey, now.getTime()).commit();
    }

    @Override
    public void onMove(double offset, int height, int extHeight) {
    }

    @Override
    public void onMoveStart() {
        progressBar.requestLayout();
        progressBar.requestFocus();
    }

    @Override
    public void onRelease() {
    }

    /**
     * 刷新视图(向下拉动刷新)
     */
    @Override
    public void onRefreshStart() {
        this.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        lastUpdatedView.setVisibility(View.VISIBLE);
        Long now            = new Date().getTime();
        // A column with no stored time reads 0, and that value is passed to TimeFormatter as the
        // last refresh time.
        Long lastRefreshTime= prefs.getLong(columnKey, 0);
        String refreshTimeText = TimeFormatter.format(now, lastRefreshTime);
        lastUpdatedView.setText(refreshTimeText + "更新");
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
        Date now                    = new Date();
        // The time is stored on completion rather than at start, so the label keeps showing the
        // previous finished refresh until the next one starts.
        prefs.edit().putLong(columnKey, now.getTime()).commit();
    }

    /**
     * 是否设置每次刷新的时间
     */
    @Override
    public void setRefreshTime(long lastRefreshTime) {

    }
    @Override
    public int getHeaderHeight() {
        // Valid only after a measure pass; before that it is zero.
        return getMeasuredHeight();
    }
    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    public void setDateByColumnId(int currentColumnId){
        // This only changes the key; the label changes on the next onRefreshStart.
        columnKey= String.valueOf(currentColumnId);
        Log.i(logTag, "ListViewOfNews===currentColumnId===" + this.columnKey);
    }

}
