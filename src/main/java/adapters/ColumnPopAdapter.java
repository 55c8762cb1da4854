/*
 * Presents two lists of columns as one RecyclerView sequence with two header rows, mapping adapter
 * positions onto the chosen and other lists by subtracting the headers in front of them. Both
 * lists are held by reference, so moves and additions made here change the caller's lists. The
 * caller learns of those changes through ChangeListener. The static currentIndex selects which
 * chosen column is drawn highlighted.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The column popup: a header (type 0), the chosen columns (type 1, tap opens the column, drag
 * reorders), a second header (type 2) and the other columns (type 3, tap adds the column to the
 * chosen ones).
 */
public class ColumnPopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index in chosen of the column drawn in red; being static, it is shared by every instance and
     * must be set before rows are bound.
     */
    public static int currentIndex = 0;

    public interface ChangeListener {
        void onMove(int startPosition, int endPosition);

        void onSave();

        void onCancel();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<Column> chosen;
    private final ArrayList<Column> others;
    private ChangeListener changeListener;
    private OnItemClickListener itemClickListener;

    public ColumnPopAdapter(Context context, ItemTouchHelper touchHelper, ArrayList<Column> chosen, ArrayList<Column> others, int fixedCount) {
        this.context = context;
        this.chosen = chosen;
        // A null others list becomes empty so getItemCount and the type checks still work; chosen
        // gets no such replacement and must not be null.
        this.others = others != null ? others : new ArrayList<Column>();
    }

    public void setChangeListener(ChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Moves a chosen column from one adapter position to another (positions count the header).
     */
    public void moveChosen(int fromPosition, int toPosition) {
        // Adapter positions are one past list indexes because of the header at 0; a swap equals a
        // move when the two positions are neighbours, as in one step of a drag.
        Collections.swap(chosen, fromPosition - 1, toPosition - 1);
        notifyItemMoved(fromPosition, toPosition);
        if (changeListener != null) {
            changeListener.onMove(fromPosition - 1, toPosition - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three chosen columns, 0 is the first header, 1 to 3 are the chosen ones, 4 is the
        // second header and 5 onward are the others.
        if (position == 0) {
            return 0;
        }
        if (position <= chosen.size()) {
            return 1;
        }
        if (position == chosen.size() + 1) {
            return 2;
        }
        return 3;
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the headers, which show even when both lists are empty.
        return chosen.size() + others.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(viewType == 1 || viewType == 3 ? Gravity.CENTER : Gravity.START);
        view.setPadding(16, 24, 16, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        int type = getItemViewType(position);
        if (type == 0) {
            view.setText("我的栏目");
            view.setOnClickListener(null);
        } else if (type == 2) {
            view.setText("更多栏目");
            view.setOnClickListener(null);
        } else if (type == 1) {
            // Index into chosen, captured when the row is bound and passed to the click listener.
            final int index = position - 1;
            view.setText(chosen.get(index).getColumnName());
            view.setTextColor(index == currentIndex ? Color.RED : Color.DKGRAY);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, index);
                    }
                }
            });
        } else {
            // Subtracts both headers and the chosen rows; with three chosen columns, position 5
            // gives others index 0.
            final int index = position - chosen.size() - 2;
            view.setText(others.get(index).getColumnName());
            view.setTextColor(Color.DKGRAY);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The column leaves others and is appended to chosen; a full refresh is used
                    // because both sections and the second header shift, and it rebinds every row
                    // so the captured indexes match the lists again before onSave runs.
                    chosen.add(others.remove(index));
                    notifyDataSetChanged();
                    if (changeListener != null) {
                        changeListener.onSave();
                    }
                }
            });
        }
    }
}
