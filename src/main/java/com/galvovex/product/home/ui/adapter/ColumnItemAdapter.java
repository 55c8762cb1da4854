/*
 * Turns a list of Column objects into rows for a list widget, with two row layouts chosen by each
 * column's style index. getView inflates a row or reuses one, keeps its looked-up views in a
 * ViewHolder stored as the view's tag, then sets the row: red-dot visibility, the switch for
 * style-315 rows, the column name, the text colour by selection and the left icon. Rows are
 * inflated from getLayoutId() unless the style index is 315. The constructor takes the Application
 * from the Context, so that Context must be an Activity.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.widget.ShSwitchView;

import utils.ColumnUtils;
import utils.FontUtils;

import reddot.RedDotUtils;

import java.util.List;

public class ColumnItemAdapter extends BaseAdapter {
    protected Context context;
    List<Column> columns;

    private final ReaderApplication app;
    private final boolean showLeftIcon;

    private int selectedPosition = -1;

    public ColumnItemAdapter(Context context, List<Column> columns, boolean showLeftIcon) {
        this.context = context;
        this.columns = columns;
        this.showLeftIcon = showLeftIcon;
        // The cast needs the passed Context to be an Activity; any other Context throws
        // ClassCastException here.
        app = (ReaderApplication) ((Activity) context).getApplication();
    }

    /**是否应该展示红点点*/
    private boolean shouldShowRedDoc(Column column) {
        // The red-dot state comes from RedDotUtils through the application context, not from any
        // state this adapter holds.
        return RedDotUtils.hasRedDot(column, (ReaderApplication) context.getApplicationContext());
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows instead of failing.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns == null ? 0 : columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the column, so a row's id changes when the list is
        // reordered.
        return position;
    }


    @Override
    public int getViewTypeCount() {
        // Two view types let the list recycle style-315 rows and ordinary rows apart;
        // getItemViewType returns only 0 or 1, which stays below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (columns.get(position).getColumnStyleIndex() == 315)
            return 1;
        else
            return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // selectedPosition starts at -1, which matches no position, so by default no row is drawn
        // as selected.
        boolean selected = position == selectedPosition;
        Column column = columns.get(position);
        ViewHolder holder;
        // The layout is chosen only when inflating; a recycled convertView is handed back only for
        // the same view type, so it already has the right layout.
        if (convertView == null) {
            if (getItemViewType(position) == 1) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.member_column_list_item_membercenter_night, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 红点显示
        if (holder.redDoc != null) {
            if (shouldShowRedDoc(column)) {
                holder.redDoc.setVisibility(View.VISIBLE);
            } else {
                holder.redDoc.setVisibility(View.GONE);
            }
        }

        // Style-315 rows have their switch set back to off on every bind, so a recycled row does
        // not show the previous row's switch state.
        if (holder.switchView != null && column.getColumnStyleIndex() == 315) {
            holder.switchView.setOn(false);
            holder.switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                @Override
                public void onSwitchStateChanged(boolean isOn) {

                }
            });
        }

        holder.leftItem.setText(column.getColumnName());
        
        // Both branches set a colour because a recycled row keeps the colour from its last bind.
        if (selected) {
            holder.leftItem.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            holder.leftItem.setTextColor(context.getResources().getColor(R.color.gray));
        }
        
        // The drawable from ColumnUtils is applied first, and loadIcon runs after it with the same
        // selection flag.
        if (showLeftIcon) {
            holder.leftMyCommentIcon.setImageDrawable(ColumnUtils.getIcon(context, column, selected));

            loadIcon(holder.leftMyCommentIcon, column, selected);
        } else {
            holder.leftMyCommentIcon.setVisibility(View.GONE);
        }

        // The app-wide typeface is applied to the whole row on every bind, so reused rows also
        // pick up the current typeface.
        FontUtils.applyTypeface(context, convertView, ReaderApplication.getInstance().getTypeface());
        return convertView;
    }

    protected void loadIcon(ImageView imageView, Column column, boolean selected) {
        throw null;
    };

    protected int getLayoutId() {
        throw null;
    };

    /**
     * Holds the row's views, found once by ButterKnife.bind in the constructor, so rebinding a
     * recycled row needs no lookups; HomeBottomAdapter also uses this class.
     */
    static class ViewHolder {
        @Bind(R.id.left_item_reddoc)
        View redDoc;
        @Bind(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;
        @Bind(R.id.left_item)
        TextView leftItem;
        @Bind(R.id.wiperswitch)
        ShSwitchView switchView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
