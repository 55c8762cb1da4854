/*
 * Text view that can show a drawable line beneath its text, switched on and off by setHighLight.
 */
package com.galvovex.module_search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.galvovex.module_search.R;

public class BottomLineTextView extends AppCompatTextView {

    private TextPaint paint;
    private boolean highLight;

    public BottomLineTextView(Context context) {
        super(context);
        initPaint(null,0);
    }
    private void initPaint( AttributeSet attrs, int defStyle) {
        paint=new TextPaint();
        // Converts 4dp to pixels for the screen density, so density 2.0 gives 8px.
        float mThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        paint.setStrokeWidth(mThickness);
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
        Drawable drawable = getResources().getDrawable(R.drawable.line_text_bottom);
        // setCompoundDrawables draws the drawable within its current bounds, so they are set to
        // its intrinsic size first.
        drawable.setBounds(0, 0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // When highLight is false the bottom slot gets null, which removes any line added earlier.
        setCompoundDrawables(null, null, null, highLight? drawable:null);
        setCompoundDrawablePadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())) ;

    }
}
