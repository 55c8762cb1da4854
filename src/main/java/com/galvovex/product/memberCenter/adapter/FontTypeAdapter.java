/*
 * Shows FontType rows in a RecyclerView, each with the font's name and a status label looked up
 * from the type's numeric status. Taps are reported by position to one optional listener. The list
 * is held by reference and replaced whole through updateData, which redraws every row; callers
 * find the tapped FontType in their own list by the index.
 */
package com.galvovex.product.memberCenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.product.R;
import com.galvovex.product.bean.sugar.FontType;

import java.util.List;

/**
 * Rows of the font list: the font's name and its state (下載, 已下載, 使用中, 下載中).
 */
public class FontTypeAdapter extends RecyclerView.Adapter<FontTypeAdapter.Holder> {
    /**
     * Indexed by FontType.status, so the array order is the status number: status 2 shows the
     * third label.
     */
    private static final String[] STATUS_TEXT = {"下載", "已下載", "使用中", "下載中"};

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private List<FontType> fontTypes;
    private OnItemClickListener listener;

    public FontTypeAdapter(Context context, List<FontType> fontTypes) {
        this.context = context;
        this.fontTypes = fontTypes;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateData(List<FontType> fontTypes) {
        this.fontTypes = fontTypes;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_font_type, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        FontType type = fontTypes.get(position);
        holder.name.setText(type.getName());
        // Any status outside 0..3, such as -1 or 4, shows an empty label instead of throwing
        // ArrayIndexOutOfBoundsException.
        holder.status.setText(type.status >= 0 && type.status < STATUS_TEXT.length ? STATUS_TEXT[type.status] : "");
        // The listener field is read at tap time, not at bind time, so a listener set after
        // binding still gets taps; while it is null, taps are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // fontTypes must not be null, since the constructor and updateData store it as given.
        return fontTypes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.type_name);
            status = itemView.findViewById(R.id.type_status);
        }
    }
}
