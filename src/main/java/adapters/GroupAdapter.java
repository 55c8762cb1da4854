package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;

import java.util.List;

import util.StringUtils2;

/**
 * A group of the member centre: one row per column, its icon and name. grid: the cells of a grid
 * (icon above name), else list rows (icon beside name). The adapter shows the list it was given,
 * so callers change that list and call notifyDataSetChanged.
 */
public class GroupAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<Column> columns;
    private final boolean grid;

    public GroupAdapter(Context context, List<Column> columns, boolean grid) {
        this.context = context;
        this.columns = columns;
        this.grid = grid;
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Column getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(grid ? R.layout.membercenter_group_grid_item : R.layout.membercenter_group_list_item, parent, false);
        }
        Column column = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.membercenter_item_name);
        ImageView icon = (ImageView) convertView.findViewById(R.id.membercenter_item_icon);
        name.setText(column.getColumnName());
        String iconUrl = column.getPhoneIcon();
        if (StringUtils2.isEmpty(iconUrl)) {
            Glide.with(context).load((String) null).placeholder(R.drawable.column_icon_normal).into(icon);
            icon.setImageResource(R.drawable.column_icon_normal);
        } else {
            Glide.with(context).load(iconUrl).placeholder(R.drawable.column_icon_normal).into(icon);
        }
        return convertView;
    }
}
