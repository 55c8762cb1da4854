/*
 * Builds rows for live-broadcast entries in code, without a layout file: a vertical LinearLayout
 * holding a small grey line of author and time above the entry's text. Recycled rows are reused,
 * and getView finds the two lines by their child positions 0 and 1. A tap calls the listener set
 * by setOnItemClickListener with the row's position.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.product.newsdetail.bean.LivingResponse;

import java.util.List;

/**
 * The entries of a live broadcast: each its author and time over its text; a tap tells the
 * listener the entry's position.
 */
public class LivingAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<LivingResponse.MainEntity> entries;
    private OnItemClickListener listener;

    public LivingAdapter(Context context, List<LivingResponse.MainEntity> entries) {
        this.context = context;
        this.entries = entries;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null entry list counts as zero rows.
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast relies on recycled rows being ones this adapter built, so child 0 is the head
        // line and child 1 the text.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // Converts 12dp to pixels: density 3.0 gives 36px of padding on each side.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            TextView head = new TextView(context);
            head.setTextColor(Color.GRAY);
            head.setTextSize(12);
            TextView text = new TextView(context);
            text.setTextSize(15);
            row.addView(head);
            row.addView(text);
        }
        LivingResponse.MainEntity entry = entries.get(position);
        // A null user or time is shown as empty; for example, a null user with time "10:30" shows
        // "  10:30".
        String user = entry.getUser() == null ? "" : entry.getUser();
        String time = entry.getPublishtime() == null ? "" : entry.getPublishtime();
        ((TextView) row.getChildAt(0)).setText(user + "  " + time);
        ((TextView) row.getChildAt(1)).setText(entry.getContent());
        // The click listener is set again on each bind so a recycled row reports its current
        // position, and the listener field is read at click time, so one set later still takes
        // effect.
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        return row;
    }
}
