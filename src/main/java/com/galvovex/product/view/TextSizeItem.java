package com.galvovex.product.view;

import android.graphics.PointF;

/**
 * One tick of TextSizeView: where it stands, its index, and the label drawn there in its own text
 * size (sp).
 */
public class TextSizeItem {
    private PointF point;
    private int position;
    private String text = "";
    private float textSize;

    public TextSizeItem(PointF point, int position) {
        this.point = point;
        this.position = position;
    }

    public PointF getPoint() {
        return point;
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public float getTextSize() {
        return textSize;
    }
}
