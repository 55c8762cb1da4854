/*
 * Binds a list of columns, owned by the caller, to cells of home_service_grid_item, each showing a
 * name and a phone icon. The list is shared, not copied: removeItem and addItem change it and
 * notify the adapter. Any other edit to the list must also be followed by a notify call. Edit mode
 * picks each cell's background and badge at bind time, and setEditMode does not notify, so a
 * switch shows only once cells are rebound.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;

import java.util.List;

/**
 * The columns the reader pinned at the top of the service page. It works on the list it is given:
 * removeItem and addItem change that list. In edit mode each cell shows a remove badge
 * (R.id.select_mode); taps on the cell or the badge go to the OnItemActionListener.
 */
public class ServiceTopAdapter extends RecyclerView.Adapter<ServiceTopAdapter.Holder> {

    public interface OnItemActionListener {
        void onItemClick(View view, int position);

        /**
         * Returning true consumes the long press, as with View.OnLongClickListener.
         */
        boolean onItemLongClick(View view, int position);
    }

    private final Context context;
    private final List<Column> columns;
    private boolean editMode;
    private OnItemActionListener listener;

    public ServiceTopAdapter(Context context, List<Column> columns, boolean editMode) {
        this.context = context;
        this.columns = columns;
        this.editMode = editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Out-of-range positions are ignored. Cells after the removed one are also marked changed,
     * since their positions shift down by one. For example, removing position 1 of 4 leaves 3
     * items and refreshes positions 1 and 2.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= columns.size()) {
            return;
        }
        columns.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, columns.size() - position);
    }

    public void addItem(Column column) {
        columns.add(column);
        // The new column is appended, so its position is the last index, size minus one.
        notifyItemInserted(columns.size() - 1);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.home_service_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Column column = columns.get(position);
        holder.title.setText(column.getColumnName());
        if (!StringUtils.isBlank(column.getPhoneIcon())) {
            Glide.with(context).load(column.getPhoneIcon()).centerCrop()
                    .placeholder(R.drawable.content_view_bg_l).into(holder.image);
        } else {
            // Clearing the pending Glide load first keeps a recycled cell from later receiving the
            // previous column's picture before the placeholder is set.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.drawable.content_view_bg_l);
        }
        if (editMode) {
            holder.itemView.setBackgroundResource(R.drawable.service_item_bg);
            holder.selectMode.setImageResource(R.drawable.service_column_remove);
            holder.selectMode.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.cardBgColor));
            holder.selectMode.setVisibility(View.GONE);
        }
        // The listener gets the holder's adapter position at tap time, not the bound position,
        // because removals shift cells. Taps that report NO_POSITION are dropped. The badge shares
        // this click, so whether a tap in edit mode removes the column is up to the listener.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, pos);
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.selectMode.setOnClickListener(click);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                return listener != null && pos != RecyclerView.NO_POSITION && listener.onItemLongClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return columns == null ? 0 : columns.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final ImageView selectMode;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.home_service_griditem_image);
            title = (TextView) view.findViewById(R.id.home_service_griditem_title);
            selectMode = (ImageView) view.findViewById(R.id.select_mode);
        }
    }
}
