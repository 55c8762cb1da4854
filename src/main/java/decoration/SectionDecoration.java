/*
 * Draws a one-pixel light grey line along the bottom edge of every row currently laid out in a
 * RecyclerView.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin divider line under each row of a list.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public SectionDecoration(Context context) {
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The rectangle covers the child's last pixel row, so a child whose bottom is at 100
            // gets a line from y 99 to 100, spanning its full width.
            c.drawRect(child.getLeft(), child.getBottom() - 1, child.getRight(), child.getBottom(), paint);
        }
    }
}
