package com.galvovex.reader.widget.tabSlideLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sliding tab strip; its tab texts take the selected or unselected colour.
 */
public class TabSlideLayout extends HorizontalScrollView {
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;
    private int selected = 0;

    public TabSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabColors();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabColors();
    }

    private void updateTabColors() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout tabs = (LinearLayout) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof TextView) {
                ((TextView) tabs.getChildAt(i)).setTextColor(i == selected ? textSelectColor : textUnselectColor);
            }
        }
    }
}
