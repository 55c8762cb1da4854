package com.galvovex.reader.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

/**
 * An e-paper page image whose article areas (mapAreas) can be tapped.
 */
public class MapAreaView extends AppCompatImageView {
    public ArrayList<RectF> mapAreas = new ArrayList<>();

    public MapAreaView(Context context) {
        super(context);
    }

    public MapAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
