package com.galvovex.lib_framework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import loading.ProgressDrawable;

public class NfProgressBar extends ImageView {

    ProgressDrawable progressDrawable;


    public NfProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressDrawable = new ProgressDrawable(context, this);
        progressDrawable.setAlpha(255);
        setImageDrawable(progressDrawable);

        setMaxHeight(30);
        setMaxWidth(30);
        setMinimumHeight(30);
        setMinimumWidth(30);

    }


    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            progressDrawable.start();
        } else {
            progressDrawable.stop();
        }
        super.setVisibility(visibility);

    }
}
