/*
 * Turns a list of Column objects into rows for a bottom column list and highlights the row at
 * selectedPosition, which setSelectedPosition sets, with white text on the theme colour. getView
 * uses ColumnItemAdapter.ViewHolder for its cached views and picks one of two layouts by style
 * index. It then updates the red dot, the switch, the name and the colours. Last it shows the
 * column icon: a local drawable from ColumnUtils first, then a remote icon from loadIcon when the
 * column has a URL. The two-argument constructor shows icons by default.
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

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.widget.ShSwitchView;

import image.ImageLoader;

import utils.ColumnUtils;
import utils.FontUtils;

import reddot.RedDotUtils;

import java.util.List;

public class HomeBottomAdapter extends BaseAdapter {
    protected Context context;
    List<Column> columns;

    private final ReaderApplication app;
    private final boolean showLeftIcon;

    private int selectedPosition = -1;

    public HomeBottomAdapter(Context context, List<Column> columns) {
        // Delegates with showLeftIcon set to true.
        this(context, columns, true);
    }

    public HomeBottomAdapter(Context context, List<Column> columns, boolean showLeftIcon) {
        this.context = context;
        this.columns = columns;
        this.showLeftIcon = showLeftIcon;
        // The cast needs the passed Context to be an Activity; any other Context throws
        // ClassCastException here.
        app = (ReaderApplication) ((Activity) context).getApplication();
    }

    /**是否应该展示红点点*/
    private boolean shouldShowRedDoc(Column column) {
        return RedDotUtils.hasRedDot(column, (ReaderApplication) context.getApplicationContext());
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns == null ? 0 : columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the column.
        return position;
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Style index 315 gives type 1 and the night member-centre layout; every other column
        // gives type 0 and the layout from getLayoutId.
        if (columns.get(position).getColumnStyleIndex() == 315)
            return 1;
        else
            return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // selectedPosition starts at -1, which matches no row, until setSelectedPosition is
        // called.
        boolean selected = position == selectedPosition;
        Column column = columns.get(position);
        // Uses ColumnItemAdapter.ViewHolder because its constructor performs the ButterKnife
        // binding.
        ColumnItemAdapter.ViewHolder holder;
        // The layout is chosen only when inflating; a recycled convertView is handed back only for
        // the same view type.
        if (convertView == null) {
            if (getItemViewType(position) == 1) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.member_column_list_item_membercenter_night, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            }
            holder = new ColumnItemAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ColumnItemAdapter.ViewHolder) convertView.getTag();
        }

        // 红点显示
        if (holder.redDoc != null) {
            if (shouldShowRedDoc(column)) {
                holder.redDoc.setVisibility(View.VISIBLE);
            } else {
                holder.redDoc.setVisibility(View.GONE);
            }
        }

        // Style-315 rows have their switch set back to off on every bind, so recycled rows do not
        // keep an old state.
        if (holder.switchView != null && column.getColumnStyleIndex() == 315) {
            holder.switchView.setOn(false);
            holder.switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                @Override
                public void onSwitchStateChanged(boolean isOn) {

                }
            });
        }

        holder.leftItem.setText(column.getColumnName());
        
        // Each branch sets both the text and background colour, so a recycled row that was
        // selected goes back to grey on white.
        if (selected) {
            holder.leftItem.setTextColor(context.getResources().getColor(R.color.white));
            holder.leftItem.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
        } else {
            holder.leftItem.setTextColor(context.getResources().getColor(R.color.gray));
            holder.leftItem.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        
        if (showLeftIcon) {
            // The ColumnUtils drawable shows at once and stays when the column has no icon URL;
            // otherwise loadIcon's download replaces it.
            holder.leftMyCommentIcon.setImageDrawable(ColumnUtils.getIcon(context, column, selected));

            loadIcon(holder.leftMyCommentIcon, column, selected);
        } else {
            holder.leftMyCommentIcon.setVisibility(View.GONE);
        }

        // The current app typeface is applied to the whole row on every bind.
        FontUtils.applyTypeface(context, convertView, ReaderApplication.getInstance().getTypeface());
        return convertView;
    }


    /**
     * Selected rows use the pad icon URL and unselected rows the phone icon URL; a blank URL skips
     * loading and leaves the drawable that getView already set.
     */
    protected void loadIcon(ImageView imageView, Column column, boolean selected) {
        String url;
        if (selected) {
            url = column.getPadIcon();
        } else {
            url = column.getPhoneIcon();
        }


        if (!StringUtils.isBlank(url)) {

            ImageLoader.with(context)
                    .load(url)
                    .dontAnimate()
                    .into(imageView);

        }
    }

    /**
     * Layout for every row whose style index is not 315.
     */
    protected int getLayoutId() {
        return R.layout.main_botton_column_item;
    }

    static class ViewHolder {
        @Bind(R.id.left_item_reddoc)
        View redDoc;
        @Bind(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;
        @Bind(R.id.left_item)
        TextView leftItem;
        @Bind(R.id.wiperswitch)
        ShSwitchView switchView;
    }

    /**
     * Only stores the index; rows show the new selection the next time getView draws them, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
