/*
 * Lays out three equal image views in a horizontal row sized from the screen width. The
 * two-argument constructor reads the cached display width and a ratio string resource, derives one
 * cell size shared by all three SelfadaptionImageView children, and adds them left to right with a
 * 6 dp gap after the first two. Sizes are fixed once at construction, and onMeasure only delegates
 * to LinearLayout.
 */
package com.galvovex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galvovex.reader.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.core.cache.CacheManager;
import com.galvovex.reader.util.DensityUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.product.view.SelfadaptionImageView;

/**
 * 三图模式图片控件容器
 */

public class ThreeImageLinearLayout extends LinearLayout {
    /**
     * Unlike the two-argument constructor, this one does not call initViews, so a layout built
     * through it has no image children.
     */
    public ThreeImageLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
    }
    private float ratio=1.0f;
    private float normalRatio;
    private SelfadaptionImageView imageViewFirst;
    private SelfadaptionImageView imageViewSecond;
    private SelfadaptionImageView imageViewThird;
    private int itemWidth;//布局图片宽 = (屏幕宽-DensityUtil.dip2px(paddingDp))/3
    private int itemHeight;//布局图片高 = itemWidth/normalRatio
    private int paddingDp = 18+10;//布局图片左右间距和
    private int displayWidth;
    private Context context;

    public ThreeImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initViews(context,attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // The cached value is parsed as an int, so a missing or non-numeric entry makes
        // Integer.valueOf throw NumberFormatException.
        displayWidth = Integer.valueOf(CacheManager.get(ReaderApplication.getInstace()).getAsString("phoneDisplayWith"));
        normalRatio = Float.valueOf(context.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));
        // This is integer division: if the screen is 1080 px and DensityUtil.dip2px returns 84 for
        // the 28 dp padding, each cell is (1080 - 84) / 3 = 332 px.
        itemWidth = (displayWidth - DensityUtil.dip2px(context,paddingDp)) / 3;
        // With normalRatio 1.5, a 332 px cell gets (int) 221.33 = 221 px height.
        itemHeight = (int) (itemWidth / normalRatio);
        LogUtil.i("ThreeImageLinearLayout","ThreeImageLinearLayout-displayWith-"+itemWidth+"，listThreeImageHeightPx："+itemHeight);
        LogUtil.i("ThreeImageLinearLayout","listThreeArticalImageShowNormalRatio-"+normalRatio);
        imageViewFirst = new SelfadaptionImageView(context,attrs,normalRatio);
        imageViewSecond = new SelfadaptionImageView(context,attrs,normalRatio);
        imageViewThird = new SelfadaptionImageView(context,attrs,normalRatio);
        imageViewFirst.setRatio(normalRatio);
        imageViewSecond.setRatio(normalRatio);
        imageViewThird.setRatio(normalRatio);
        LayoutParams params = new LayoutParams(itemWidth, itemHeight);
        // params is shared by the first two views, so both get this right margin, while the third
        // uses params2 and has none.
        params.rightMargin=DensityUtil.dip2px(context,6.0f);
        LayoutParams params2= new LayoutParams(itemWidth, itemHeight);
        addView(imageViewFirst,0,params);
        addView(imageViewSecond,1,params);
        addView(imageViewThird,2,params2);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
