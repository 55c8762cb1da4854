package com.galvovex.reader.widget.niceTabLayoutVp;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip of a news column's sub-columns. colorMode 1 uses the second colour scheme; it is read
 * when a strip is inflated.
 */
public class NiceTabLayout extends HorizontalScrollView {
    public static int colorMode = 0;

    /**
     * A pager adapter that gives each tab an icon (a resource, or an address to load).
     */
    public interface TabIconProvider {
        int getPageIconResId(int position);

        String getPageIconUrl(int position);
    }

    public NiceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours of a tab's title and of the indicator under the selected tab. */
    public interface TabColorizer {
        int getTitleColor(int position);

        int getIndicatorColor(int position);
    }

    private final Paint indicatorPaint = new Paint();
    private LinearLayout tabStrip;
    private ViewPager viewPager;
    private TabColorizer colorizer;
    private boolean showIndicator;

    /** One tab per page title of the pager; a tap selects the page. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        if (tabStrip == null) {
            tabStrip = new LinearLayout(getContext());
            addView(tabStrip);
            setWillNotDraw(false);
        }
        tabStrip.removeAllViews();
        for (int i = 0; pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setPadding(30, 20, 30, 20);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        applyColors();
    }

    public void setShowIndicator(boolean show) {
        showIndicator = show;
        invalidate();
    }

    public void setTabColorize(TabColorizer colorizer) {
        this.colorizer = colorizer;
        applyColors();
    }

    private void applyColors() {
        for (int i = 0; colorizer != null && tabStrip != null && i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(colorizer.getTitleColor(i));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showIndicator || viewPager == null || tabStrip == null || tabStrip.getChildCount() == 0) {
            return;
        }
        int position = Math.min(viewPager.getCurrentItem(), tabStrip.getChildCount() - 1);
        View tab = tabStrip.getChildAt(position);
        indicatorPaint.setColor(colorizer != null ? colorizer.getIndicatorColor(position) : 0xFFD0021B);
        canvas.drawRect(tab.getLeft(), getHeight() - 6, tab.getRight(), getHeight(), indicatorPaint);
    }
}
