package com.galvovex.lib_framework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import task.TaskManager;

/**
 * 将类型设置为统一的形式
 */
public class TypefaceTextViewInCircle extends TextView {
    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.setTypeface(TaskManager.appData.getTypeface());
        }
    }
}
