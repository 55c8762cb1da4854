/*
 * Builds one text tab per pager page inside a LinearLayout, which is the scroll view's only child,
 * and keeps tabs and pager in step both ways. A tap moves the pager; a page change stores the new
 * index in selected and recolours every tab. The colour setters may run before or after
 * setViewPager, because updateTabColors simply returns until the tab row exists.
 */
package com.galvovex.reader.widget.tabSlideLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Sliding tab strip; its tab texts take the selected or unselected colour.
 */
public class TabSlideLayout extends HorizontalScrollView {
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;
    /**
     * The index of the one tab drawn in textSelectColor. Every other tab uses textUnselectColor.
     */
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

    /**
     * One tab per page of the pager, with its title (the icons' addresses are not drawn); a tap
     * shows its page, a page shown selects its tab. position is the page shown first.
     */
    public void setViewPager(final ViewPager viewPager, int position, ArrayList<String> iconUrls) {
        // Clears any strip built by an earlier call.
        removeAllViews();
        LinearLayout tabs = new LinearLayout(getContext());
        addView(tabs);
        // The pager must already have its adapter set.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setPadding(24, 16, 24, 16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            tabs.addView(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                selected = page;
                updateTabColors();
            }
        });
        viewPager.setCurrentItem(position);
        // selected is set here directly because setCurrentItem on the page already shown may not
        // fire onPageSelected.
        selected = position;
        updateTabColors();
    }

    private void updateTabColors() {
        // Guards against calls made before setViewPager has built the tab row.
        if (getChildCount() == 0 || !(getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout tabs = (LinearLayout) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // For example, with selected 2 and three tabs, tab 2 gets the selected colour and tabs
            // 0 and 1 get the unselected colour.
            if (tabs.getChildAt(i) instanceof TextView) {
                ((TextView) tabs.getChildAt(i)).setTextColor(i == selected ? textSelectColor : textUnselectColor);
            }
        }
    }
}
