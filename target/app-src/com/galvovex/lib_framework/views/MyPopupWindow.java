package com.galvovex.lib_framework.views;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.PopupWindow;

import com.galvovex.lib_framework.app.BaseApp;

/**
 * 实现PopupWindow的Window为黑白状态
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View view, int width, int height, boolean focus){
        super(view, width, height, focus);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        if (BaseApp.instance.ready) {
            if(contentView==null){
                return;
            }
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            contentView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);// 硬件加速
        }
    }

}
