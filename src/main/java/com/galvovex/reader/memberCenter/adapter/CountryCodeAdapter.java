/*
 * Binds the country code list to plain TextView rows in a RecyclerView. Each row shows the region,
 * its dialing code and a check mark for the current one. getSection supplies each row's index
 * letter so StickyHeaderDecoration can draw the section headers. A tap passes the row's adapter
 * position to the registered listener.
 */
package com.galvovex.reader.memberCenter.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.reader.memberCenter.beans.CountryCodeMobel;

import java.util.List;

import stickyheaders.StickyHeaderDecoration;

/**
 * The country code choice list: one row per region ("中國澳門 +853"), the current one marked,
 * in the sections of their sort letters; a tap reports the row's position.
 */
public class CountryCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderDecoration.SectionedAdapter {

    /**
     * Receives the tapped row's position in the list given to the constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<CountryCodeMobel> items;
    private OnItemClickListener listener;

    public CountryCodeAdapter(Context context, List<CountryCodeMobel> items, String currentCode) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public String getSection(int position) {
        // The index letter groups rows under sticky headers; rows sharing a letter should sit next
        // to each other in the list.
        return items.get(position).getIndex();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // Padding is in raw pixels, not density-independent units.
        row.setPadding(40, 30, 40, 30);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CountryCodeMobel code = items.get(position);
        ((TextView) holder.itemView).setText(code.getCountry() + "  +" + code.getCode().replaceFirst("^00", "") + (code.isCurrentFlag() ? "  ✓" : ""));
        holder.itemView.setOnClickListener(v -> {
            // Taps before a listener is set are ignored.
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
