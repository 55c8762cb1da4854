package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import loading.ProgressDrawable;

/**
 * ImageView showing a ProgressDrawable. setVisibility starts the animation only when VISIBLE and
 * stops it for INVISIBLE or GONE.
 */
public class NfProgressBar extends ImageView {
	ProgressDrawable spinner;
	public NfProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		spinner= new ProgressDrawable(context,this);
		spinner.setAlpha(255);
		setImageDrawable(spinner);
		setMaxHeight(30);
		setMaxWidth(30);
		setMinimumHeight(30);
		setMinimumWidth(30);
	}
	@Override
	public void setVisibility(int visibility) {
		if(visibility==View.VISIBLE){
			spinner.start();
		}else{
			spinner.stop();
		}
		super.setVisibility(visibility);
	}

}
