/*
 * Draws 27 index labels ("#", then A to Z) evenly down its height and maps touches to a label. The
 * current label, indexLetter, starts as "#" and is drawn red, with the rest in gray.
 * setIndexLetter changes it from outside without telling the listener, while a touch on a
 * different label sets it and then tells the listener.
 */
package com.galvovex.product.widget.indexrecylerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical bar of the letters # A..Z. Touching a letter reports it; the current letter is drawn
 * highlighted.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private String indexLetter = "#";

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(28);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setIndexLetter(String letter) {
        indexLetter = letter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal cell, with its baseline at the cell's bottom; for a height of
        // 540 the cell is 20, so "A" sits at 40.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(LETTERS[i].equals(indexLetter) ? Color.RED : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales Y to a row. On a bar 540 high, Y=105 gives 105/540*27=5.25, truncated to 5, which
        // is "E". A Y at or below the height gives 27 or more and is dropped.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Moving within the cell of the current label reports nothing.
        if (index >= 0 && index < LETTERS.length && !LETTERS[index].equals(indexLetter)) {
            setIndexLetter(LETTERS[index]);
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Every event is consumed, so the view keeps getting the move events of the gesture.
        return true;
    }
}
