package com.galvovex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of a list row that is cut to a few lines and opens in full on a tap (and closes on the
 * next). The open state of each row is kept in the list's SparseBooleanArray by position.
 */
public class MoreTextView extends AppCompatTextView {
    private int maxCollapsedLines = 4;
    private SparseBooleanArray collapsedStatus;
    private int position;

    public MoreTextView(Context context) {
        super(context);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text for the row at position; type 1 starts it cut short, 0 open in full.
     */
    public void setContent(String text, SparseBooleanArray collapsedStatus, int position, int type) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        if (collapsedStatus.indexOfKey(position) < 0) {
            collapsedStatus.put(position, type == 1);
        }
        setText(text);
        applyState();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreTextView.this.collapsedStatus.put(MoreTextView.this.position,
                        !MoreTextView.this.collapsedStatus.get(MoreTextView.this.position));
                applyState();
            }
        });
    }

    /** The number of lines shown while cut short. */
    public void setMaxCollapsedLines(int lines) {
        maxCollapsedLines = lines;
        applyState();
    }

    private void applyState() {
        boolean collapsed = collapsedStatus != null && collapsedStatus.get(position);
        setMaxLines(collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
    }
}
