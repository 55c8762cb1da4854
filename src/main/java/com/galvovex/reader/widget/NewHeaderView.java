/*
 * Builds a vertical stack of header cards, one per article map, up to headerCount of them. Each
 * card is a FrameLayout holding an optional full-width picture, with the title laid over its
 * bottom edge and a tap handler that opens the article. A change made through setHeaderCount takes
 * effect only at the next setHeaderData call, which rebuilds every card.
 */
package com.galvovex.reader.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.reader.common.ArticleRouter;
import com.galvovex.reader.common.MapParamUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Header row of an article list: the column's top articles, each as its picture (at the given
 * width:height ratio, when it has one) under its title; a tap opens the article.
 */
public class NewHeaderView extends LinearLayout {
    private final double ratio;
    private final boolean hideReadCount;
    private int headerCount;

    public NewHeaderView(Context context, int headerCount, int headerStyle, Double ratio, boolean hideReadCount) {
        super(context);
        setOrientation(VERTICAL);
        this.headerCount = headerCount;
        // A null or non-positive ratio falls back to 1.7778. For example, a 1080 px wide screen
        // then gives a picture height of (int)(1080 / 1.7778) = 607 px.
        this.ratio = ratio == null || ratio <= 0 ? 1.7778 : ratio;
        this.hideReadCount = hideReadCount;
    }

    /** The same, for a list shown in viewMode (the header looks the same in every mode). */
    public NewHeaderView(Context context, int headerCount, int headerStyle, Double ratio, boolean hideReadCount, int viewMode) {
        this(context, headerCount, headerStyle, ratio, hideReadCount);
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setHeaderData(ArrayList<HashMap<String, String>> items) {
        // Each call rebuilds the cards from scratch, so repeated calls do not pile up cards.
        removeAllViews();
        // The picture height is derived from the display width and not from this view's own width.
        int width = getResources().getDisplayMetrics().widthPixels;
        // Stops at the smaller of the two counts. For example, 5 items with headerCount 3 give 3
        // cards, and a headerCount of 0 leaves the header empty.
        for (int i = 0; i < items.size() && i < headerCount; i++) {
            final HashMap<String, String> item = items.get(i);
            FrameLayout frame = new FrameLayout(getContext());
            String picture = MapParamUtil.getString(item, "pic1");
            if (picture.length() > 0) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width / ratio)));
                Glide.with(getContext()).load(picture).centerCrop().into(image);
            }
            TextView title = new TextView(getContext());
            title.setText(MapParamUtil.getString(item, "title"));
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextSize(17);
            title.setPadding(24, 16, 24, 16);
            // With a picture, the title turns white on a translucent black band so it reads over
            // the image. Without one, the card shows only the title in its default colours.
            if (picture.length() > 0) {
                title.setTextColor(Color.WHITE);
                title.setBackgroundColor(0x66000000);
            }
            // Unless hideReadCount is set, a non-empty "countClick" value is appended to the title
            // text after two spaces.
            if (!hideReadCount && MapParamUtil.getString(item, "countClick").length() > 0) {
                title.append("  " + MapParamUtil.getString(item, "countClick"));
            }
            frame.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each card keeps its own article map, and the column id is read from the
                    // map's "colID" entry.
                    ArticleRouter.openArticle(getContext(), item, MapParamUtil.getInt(item, "colID"));
                }
            });
            addView(frame);
        }
    }
}
