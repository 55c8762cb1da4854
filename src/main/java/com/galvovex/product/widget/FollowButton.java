/*
 * Shows one of three states through its text and enabled flag. setState is the only place both
 * change, and the constructor starts at state 0.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Follow button of the question screens. State 0: not followed ("關注"); 1: request running;
 * 2: followed ("已關注").
 */
public class FollowButton extends AppCompatTextView {
    private int state;

    public FollowButton(Context context) {
        this(context, null);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setState(0);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Disabled only in state 1, so taps are not handled while a request runs.
        setEnabled(state != 1);
        // Any state other than 1 or 2, including 0, shows the follow text.
        setText(state == 2 ? "已關注" : state == 1 ? "..." : "+ 關注");
    }
}
