/*
 * Shows a horizontally scrolling strip of column title tabs, with arrow buttons and a slide bar
 * image that marks the selected tab. The constructor only calls super, so init must run first: it
 * stores the context, selected index, columns and listener, then initViews inflates the layout,
 * buildTabItems turns column names into padded labels and reads the screen width, and addTabViews
 * creates one tab per label. addTabViews also places the slide bar under the selected tab, through
 * scrollToTab when that tab is not the first, and centres the strip when its estimated width fits
 * the screen. Tapping a tab only forwards its index to the listener.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description 频道的栏目界面
 */
public class ThirdTabBarView extends LinearLayout {
    protected String tag = "ThirdTabBarView";
    protected Context context;

    protected ImageButton leftArrow;//左箭头
    protected ImageButton rightArrow;//右箭头

    private HorizontalScrollView scrollView;
    private FrameLayout frameLayout = null;
    protected ImageView slideBar = null;
    private LinearLayout navLayout;
    private RelativeLayout upImageLayout;
    /**
     * Each entry holds one label under the key "ItemText", in column order.
     */
    protected ArrayList<HashMap<String, String>> tabItems = new ArrayList<HashMap<String, String>>();
    /**
     * Indexed by tab position and sized to the column count in init.
     */
    private View[] tabViews;
    private int currentIndex = 0;
    private int startIndex = 0;
    private int screenWidth = 0;
    private float columnWidth = 0;
    /**
     * textSize, spaceWidth and tabHeight are taken from the first label built while they are still
     * zero. Neither init nor clearTabs resets them, so a rebuild reuses the first values.
     */
    private float textSize = 0;
    public int totalTextLength = 0;//总字数长度
    private float totalTextWidth = 0;//所有栏目文字的总宽度
    private int spaceWidth = 0;//每列内容的间距
    private int totalSpace = 0;//总间距
    private int tabHeight = 0;//每列内容的高度，用于设置滑动背景的高度
    private int paddingUnused = 0;
    private int marginUnused = 0;
    /**
     * The x offset where the last slide animation ended, which is where the next one starts.
     */
    private int slideOffset = 0;//滑动背景的位置
    private int animationDuration = 250;//控制滑动动画持续的时间
    private TextView currentTitleView;//当前显示内容
    private float remainingWidth;//剩余空间
    /**
     * Static, so this fallback size is shared by every instance of the view.
     */
    private static int cachedBitmapHeight;//上一次滑块的高
    private static int cachedBitmapWidth;//上一次滑块的宽
    /**
     * When true, the next scaleImage call copies the bitmap size into the cached fields and clears
     * the flag.
     */
    public static boolean sNeedSizeRecord;
    private Bitmap scaledBitmap;//缩放过的bitmap
    private BaseActivity.OnIndexChangedListener titleClickListener;
    /**
     * A value of 1 selects the red tab item layout; any other value selects the default layout.
     */
    private int style;//风格
    private ArrayList<Column> columns;
    public ThirdTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View container = null;


    /**
     * Names of 1, 2 or 3 characters get 6, 5 or 3 spaces on each side, so "AB" becomes five
     * spaces, AB, five spaces. Blank names skip padding but still get an entry, which keeps label
     * i matched to column i. A null or empty list leaves the earlier labels in place, but the
     * screen width is read in every case.
     */
    private void buildTabItems(ArrayList<Column> columns) {
        if ((columns != null) && (columns.size() != 0)) {
            tabItems.clear();
            for (int i = 0; i < columns.size(); i++) {
                String columnName = columns.get(i).getColumnName();
                if (!StringUtils.isBlank(columnName)) {
                    int columnNameNum = columnName.length();
                    switch (columnNameNum) {
                        case 1:
                            columnName = "      " + columnName + "      ";
                            break;
                        case 2:
                            columnName = "     " + columnName + "     ";
                            break;
                        case 3:
                            columnName = "   " + columnName + "   ";
                            break;
                        default:
                            break;
                    }
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ItemText", columnName);
                tabItems.add(map);

            }
        }
        this.screenWidth = this.context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Inflates with no parent, then adds the layout as this view's child; the slide bar starts
     * hidden.
     */
    private void initViews() {
        this.container = LayoutInflater.from(this.context).inflate(R.layout.third_column_list, null);

        this.addView(this.container);

        this.leftArrow = ((ImageButton) this.container.findViewById(R.id.arrow_left));
        this.rightArrow = ((ImageButton) this.container.findViewById(R.id.arrow_right));
        this.scrollView = ((HorizontalScrollView) this.container.findViewById(R.id.horizontalview));
        this.frameLayout = ((FrameLayout) this.container.findViewById(R.id.frame_column_list));
        this.slideBar = ((ImageView) this.container.findViewById(R.id.column_slide_bar_dif));
        this.slideBar.setVisibility(View.GONE);
        this.navLayout = ((LinearLayout) this.container.findViewById(R.id.layout_webnav));
        this.upImageLayout = ((RelativeLayout) this.container.findViewById(R.id.rl_imageView_up));
    }

    /**
     * Removes every child, including the inflated layout, and zeroes the character count used for
     * the width estimate.
     */
    public void clearTabs() {
        this.totalTextLength = 0;
        removeAllViews();
    }

    /**
     * Returns 0 when the view has no bitmap drawable, because the failed cast or null access is
     * caught.
     */
    public int getImageWidth(ImageView imageView) {
        int imgWidth = 0;
        try {
            Drawable drawable = imageView.getDrawable();
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            imgWidth = bitmap.getWidth();
        } catch (Exception e) {
            e.getMessage();
        }
        return imgWidth;
    }


    private int lastIndex = 0;
    private TextView lastTitleView;
    private TextView tempTitleView;

    public void addTabViews() {
        for (int i = 0; i < this.tabItems.size(); i++) {
            // A missing label becomes an empty string, and surrounding spaces are trimmed.
            String text = this.tabItems.get(i).get("ItemText") == null ? "" : this.tabItems.get(i).get("ItemText").toString().trim();
            View tabentry;
            if (style == 1) {
                tabentry = LayoutInflater.from(this.context).inflate(R.layout.third_column_title_view_item_red, null);

            } else {
                tabentry = LayoutInflater.from(this.context).inflate(R.layout.third_column_title_view_item, null);

            }
            // Each tab's id equals its index.
            tabentry.setId(i);
            final int index = i;
            TextView tv = (TextView) tabentry.findViewById(R.id.text_c_title_item_name);
            // Labels over five characters keep four characters plus "...", so a six-character name
            // shows as seven characters.
            if ((!StringUtils.isBlank(text)) && (text.length() > 5)) {
                text = text.substring(0, 4) + "...";
            }
            tv.setText(text);
            // The count uses the shortened text, dots included.
            this.totalTextLength += text.length();//每项的长度之和

            if (this.textSize == 0) {
                this.textSize = tv.getTextSize();//字体大小
            }
            if (this.spaceWidth == 0) {
                this.spaceWidth = tv.getPaddingLeft() * 2;//间距
            }
            if (this.tabHeight == 0) {
                // The height is the text size, plus the top padding twice, plus 30px; 42px text
                // with 12px padding gives 96.
                this.tabHeight = ((int) (tv.getTextSize() + tv.getPaddingTop() * 2 + 30));//每列内容的高度
            }
            this.tabViews[i] = tabentry;//添加到数组之中
            tabentry.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Log.i(ThirdTabBarView.this.tag, "点击了tabview");
                    // The click only reports the index; the slide bar and currentIndex are not
                    // changed here.
                    titleClickListener.onIndexChanged(index);
                }
            });
            this.navLayout.addView(tabentry);
        }
        this.lastIndex = this.currentIndex;
        this.currentTitleView = ((TextView) this.navLayout.getChildAt(this.lastIndex).findViewById(R.id.text_c_title_item_name));
        // A raw 100 carries no mode bits, so it is read as an UNSPECIFIED MeasureSpec and the
        // title measures to its natural width.
        this.currentTitleView.measure(100, 100);
        this.lastTitleView = this.currentTitleView;

        this.initialized = true;

        Log.i(this.tag, "mCurrentIndex: " + this.currentIndex);

        int distance = 0;
        if (this.currentIndex > 0) {
            // Sums the widths of all tabs before the selected one, walking from currentIndex - 1
            // down to 0; widths 120 and 90 before tab 2 give 210.
            for (int i = 1; i <= this.currentIndex; i++) {
                this.tempTitleView = ((TextView) this.navLayout.getChildAt(this.currentIndex - i).findViewById(R.id.text_c_title_item_name));
                this.tempTitleView.measure(100, 100);

                distance += this.tempTitleView.getMeasuredWidth();
            }

            // An index of -1 makes scrollToTab skip the tab invalidation.
            scrollToTab(this.currentTitleView.getMeasuredWidth(), distance, -1);
        } else {
            // For the first tab the bar is only sized, with no animation, and its offset starts at
            // 0.
            scaleImage(this.slideBar, this.currentTitleView.getMeasuredWidth(), this.tabHeight);

            this.slideOffset = 0;
        }
        // Estimates the width as characters times text size rather than by measuring. With text
        // size 40, 12 characters, spacing 30 and 4 tabs, this gives 480 + 120 = 600.
        this.totalTextWidth = (this.textSize * this.totalTextLength);//计算字体总宽
        this.totalSpace = (this.spaceWidth * this.tabItems.size());//间距总距离


        this.columnWidth = (this.totalTextWidth + this.totalSpace);//加上间隔的宽度
        Log.i(this.tag, "WordSize:" + this.textSize + ",SpaceWidth: " + this.spaceWidth + ",clumnWidth:" + this.columnWidth);

        // The width left after the row and two arrow widths. If it is zero or more the row is
        // centred; otherwise Gravity.LEFT is applied.
        this.remainingWidth = (this.screenWidth - this.columnWidth - 2 * getImageWidth(this.leftArrow));//剩余的距离
        // With a 1080px screen, 600px of tabs and 40px arrows, 1080 - 600 - 80 = 400, so the tabs
        // are centred.
        if (this.remainingWidth >= 0) {
            this.navLayout.setGravity(Gravity.CENTER);
        } else {
            this.navLayout.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Each call rescales the bitmap the image view holds at that moment, which after the first
     * call is the previous result. The factors come from that bitmap's current size, so the output
     * still matches the requested size; a 10 by 10 bitmap scaled to 150 by 96 uses factors 15.0
     * and 9.6.
     */
    public void scaleImage(ImageView im, int newWidth, int newHeight) {
        // A zero width would give a zero scale and an empty bitmap, so 1px is used instead.
        if (newWidth == 0) {
            newWidth = 1;
        }
        Drawable drawable = im.getDrawable();
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        float scaleWidth = newWidth / (float) bitmap.getWidth();
        float scaleHeight = newHeight / (float) bitmap.getHeight();
        Log.i(tag, "newWidth===" + newWidth + "newHeight===" + newHeight + "widthScale===" + scaleWidth + "heightScale===" + scaleHeight);
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postScale(scaleWidth, scaleHeight);
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        Log.i(tag, "imageW===" + w + ",imageH===" + h);
        // If the bitmap reports a zero size, the cached static size is used as the source region.
        if (h == 0 || w == 0) {
            h = cachedBitmapHeight;
            w = cachedBitmapWidth;
        }
        if (sNeedSizeRecord) {
            cachedBitmapHeight = bitmap.getHeight();
            cachedBitmapWidth = bitmap.getWidth();
            Log.i(tag, "h===" + cachedBitmapHeight + ",w===" + cachedBitmapWidth);
            sNeedSizeRecord = false;
        }
        // Filtering is on, which smooths the scaled image.
        scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);// 得到缩放后的图片
        im.setImageBitmap(scaledBitmap);
    }

    private TranslateAnimation slideAnimation;

    /**
     * The bar animates on X from slideOffset to distance over 250ms. fillAfter keeps it drawn at
     * the end point, because the animation does not move its layout position.
     */
    public void scrollToTab(int newWidth, int distance, int index) {
        scaleImage(this.slideBar, newWidth, this.tabHeight);
        this.container.invalidate();
        this.slideAnimation = new TranslateAnimation(this.slideOffset, distance, 0.0F, 0.0F);
        this.slideAnimation.setDuration(this.animationDuration);
        this.slideAnimation.setFillAfter(true);
        this.slideBar.startAnimation(this.slideAnimation);
        this.slideOffset = distance;
        // Scrolls so the selected tab begins about two tab widths from the left edge. Distance 500
        // with width 120 scrolls to 260, while distance 200 would give -40 and is clamped to 0.
        int offset = (int) (distance - 2 * newWidth);
        if (offset <= 0) {
            offset = 0;
        }
        this.scrollView.scrollTo(offset, this.scrollView.getScrollY());
        // Out-of-range indices, -1 included, skip the invalidation.
        if ((index >= 0) && (index < this.tabViews.length)) {
            this.tabViews[index].invalidate();
        }
    }

    private boolean initialized = false;

    /**
     * 初始化数据
     *
     * @param pContext    上下文
     * @param pColumns    初始化栏目数据
     * @param pCurrentIdx 选中的index
     */
    public void init(Context pContext, ArrayList<Column> pColumns, int pCurrentIdx, BaseActivity.OnIndexChangedListener pOnIndexChangedListener) {
        // The fields must be set before the three calls below, because buildTabItems reads context
        // and addTabViews fills tabViews and reads currentIndex.
        this.context = pContext;
        this.currentIndex = pCurrentIdx;
        this.startIndex = pCurrentIdx;
        this.columns = pColumns;
        this.titleClickListener = pOnIndexChangedListener;
        // pColumns must be non-null here, and its size fixes the length of the tab array.
        this.tabViews = new View[pColumns.size()];

        initViews();
        buildTabItems(pColumns);
        addTabViews();
    }

    protected OnColumnTitleSwitchListener columnTitleSwitchListener;

    public void setOnColumnTitleSwitchListener(OnColumnTitleSwitchListener l) {
        this.columnTitleSwitchListener = l;
    }

    public static abstract interface OnColumnTitleSwitchListener {
    }
    private int previousIndex = -1;
    private int savedIndex = 0;

}
