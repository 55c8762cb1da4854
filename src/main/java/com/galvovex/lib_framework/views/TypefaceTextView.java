/*
 * Text view that applies the shared app typeface outside the layout editor and sets line spacing
 * to 1.5 times the font's line height. On releases below API 21 it also trims the bottom padding
 * by a third of the line height.
 */
package com.galvovex.lib_framework.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import task.TaskManager;

/**
 * 将类型设置为统一的形式
 */
public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.setTypeface(TaskManager.appData.getTypeface());
        }
        setLineSpacing(0, 1.5f);
        if ( getSDKVersionNumber()  <Build.VERSION_CODES.LOLLIPOP ){
            setPadding(0, 0, 0, -getLineHeight()/3); //SDK 21以下调整底部内边距
        }
    }

    public int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK is a string; a non-numeric value yields 0, which counts as below
            // Lollipop and triggers the padding change.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

}
