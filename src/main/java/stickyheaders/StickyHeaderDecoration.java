package stickyheaders;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the section letter of the top row drawn over the top of the list.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /** A list whose rows lie in lettered sections (the country code lists). */
    public interface SectionedAdapter {
        int getItemCount();

        /** The section letter of the row. */
        String getSection(int position);
    }

    private final SectionedAdapter adapter;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickyHeaderDecoration(SectionedAdapter adapter) {
        this.adapter = adapter;
        background.setColor(Color.parseColor("#F2F2F2"));
        text.setColor(Color.parseColor("#666666"));
        text.setTextSize(36);
    }

    /** The rows changed: the header is worked out again at the next draw. */
    public void invalidateHeaders() {
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager) || adapter.getItemCount() == 0) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first < 0) {
            return;
        }
        c.drawRect(0, 0, parent.getWidth(), 50, background);
        c.drawText(adapter.getSection(first), 40, 38, text);
    }
}
