/*
 * Backs a single-choice list of font sizes: setData takes the FontSize rows and adopts the one
 * marked selected, setSelectedPosition moves the mark, and getView checks only the row at
 * selectedPosition. The rows' selected flags and selectedPosition are kept in step, so the data
 * can be read back with the chosen row marked.
 */
package fontsize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.galvovex.product.memberCenter.beans.FontSize;

import java.util.ArrayList;

/**
 * Rows of the font size picker, one checked row at a time.
 */
public class FontSizeAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<FontSize> data = new ArrayList<>();
    private int selectedPosition;

    public FontSizeAdapter(Context context) {
        this.context = context;
    }

    /** Takes the rows; the row marked selected becomes the selected position. */
    public void setData(ArrayList<FontSize> data) {
        this.data = data;
        // If several rows are marked, the last one wins; if none is, the earlier selected position
        // stays.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // A position outside the list clears every row's mark while selectedPosition still takes
        // that value.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(i == position);
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; the cast holds because the platform's single-choice row layout
        // is a CheckedTextView.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(data.get(position).getName());
        row.setChecked(position == selectedPosition);
        return row;
    }
}
