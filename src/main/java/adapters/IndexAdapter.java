package adapters;

import stickyheaders.StickyHeaderDecoration;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.product.memberCenter.beans.CountryCode;

import java.util.List;
import java.util.Locale;

import pinyin.PinyinUtils;

/**
 * The country code list: one row per region ("中國澳門 +853"), indexed by the pinyin initial of
 * its name so the side bar can jump to a letter.
 */
public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderDecoration.SectionedAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, CountryCode countryCode);
    }

    private final Context context;
    private final List<CountryCode> items;
    private OnItemClickListener listener;

    public IndexAdapter(Context context, List<CountryCode> items, int type, String keyword) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /** Initial letter of the row's name, e.g. "A" for 澳大利亞. */
    public String getSection(int position) {
        String pinyin = PinyinUtils.getPinyin(items.get(position).country);
        return pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    /** First row whose initial is letter, or -1. */
    public int getPositionForLetter(char letter) {
        for (int i = 0; i < items.size(); i++) {
            if (getSection(i).charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    /** Drops the remembered sections so that they are worked out again. */
    public void clearSections() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setPadding(40, 30, 40, 30);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CountryCode code = items.get(position);
        ((TextView) holder.itemView).setText(code.country + "  +" + code.code.replaceFirst("^00", ""));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, code);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
