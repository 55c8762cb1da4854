/*
 * Builds a row of column cells, each a 35dp icon with the column name beside it, separated by thin
 * vertical dividers, inside the container of an inflated layout. The constructor stores the list,
 * inflates the layout into this view and calls populateColumns, which rebuilds every cell and
 * divider from the list. Tapping a cell logs the tap, records a click statistic for the column id
 * and opens ColumnFragmentActivity carrying the column id, name and object.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.lib_framework.views.TypefaceTextView;

import image.ImageLoader;
import utils.DeviceUtils;
import utils.NewsStatisticsManager;

import java.util.ArrayList;

public class ThirdColumnStyle3 extends LinearLayout {
    /**
     * Refers to this view; it is passed as the root so the inflated layout is attached as its
     * child.
     */
    private ThirdColumnStyle3 self = null;
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private ArrayList<Column> columns = new ArrayList<>();
    private LinearLayout containerLayout;

    public ThirdColumnStyle3(Context context, ArrayList<Column> columns) {
        super(context);
        this.context = context;
        // The list is held by reference, so populateColumns picks up later changes to the same
        // list.
        this.columns = columns;
        this.self = this;
        inflater = LayoutInflater.from(context);
        initView(context);
    }

    private void initView(Context context) {
        // inflate with a non-null root returns that root, so findViewById looks among the attached
        // layout's views.
        rootView = inflater.inflate(R.layout.column_third_style_3, self);
        containerLayout = (LinearLayout) rootView.findViewById(R.id.third_column_3_container);
        populateColumns();
    }

    public void populateColumns() {
        // Clearing first stops repeated calls from stacking duplicate cells and dividers, and a
        // null or empty list leaves no cells in place.
        containerLayout.removeAllViews();
        if (null == this.columns || this.columns.size() <= 0) {
            return;
        }
        final int size = this.columns.size();
        for (int i = 0; i < size; i++) {
            final Column column = this.columns.get(i);
            // A null entry gets neither a cell nor a divider, so the divider count follows the
            // number of non-null entries.
            if (column != null) {
                LinearLayout parent = new LinearLayout(this.context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                params.setMargins(DeviceUtils.dip2px(this.context, 15), DeviceUtils.dip2px(this.context, 20), DeviceUtils.dip2px(this.context, 15), DeviceUtils.dip2px(this.context, 20));
                parent.setLayoutParams(params);
                // Horizontal orientation puts the icon to the left of the name, and centre gravity
                // keeps the pair in the middle of the cell.
                parent.setOrientation(LinearLayout.HORIZONTAL);
                parent.setGravity(Gravity.CENTER);

                ImageView iconImageView = new ImageView(this.context);
                iconImageView.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtils.dip2px(this.context, 35), DeviceUtils.dip2px(this.context, 35)));
                String phoneIcon = column.getPhoneIcon();
                // The placeholder shows until the icon URL loads; the image is centre-cropped into
                // the 35dp square and cached on disk as both source and result.
                ImageLoader.with(this.context).load(phoneIcon).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_logo).into(iconImageView);
                TypefaceTextView typefaceTextView = new TypefaceTextView(this.context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 5dp left margin separates the name from the icon.
                layoutParams.setMargins(DeviceUtils.dip2px(this.context, 5), 0, 0, 0);
                typefaceTextView.setLayoutParams(layoutParams);
                typefaceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                typefaceTextView.setTextColor(getResources().getColor(R.color.text_color_333));
                typefaceTextView.setText(column.getColumnName());
                // Names wider than 80dp are cut, with an ellipsis requested at the end.
                typefaceTextView.setMaxWidth(DeviceUtils.dip2px(this.context, 80));
                typefaceTextView.setEllipsize(TextUtils.TruncateAt.END);
                parent.addView(iconImageView);
                parent.addView(typefaceTextView);

                // A divider precedes every cell except the first one added. With n
                // cells in a row this gives n - 1 dividers, each 0.5dp wide and full height.
                if (containerLayout.getChildCount() > 0) {
                    View divider = new View(this.context);
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DeviceUtils.dip2px(this.context, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                    // Dividers take the background colour resource, so they draw as thin lines of
                    // that colour between cells.
                    divider.setBackgroundColor((getResources().getColor(R.color.background)));
                    divider.setLayoutParams(dividerParams);
                    containerLayout.addView(divider);
                }
                containerLayout.addView(parent);
                // Each listener captures its own final column, so a tap opens the column shown in
                // that cell.
                parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("", "callBack: 点击了栏目：" + column.getColumnName() + ",栏目id：" + column.getColumnId());
                        // The click statistic is recorded before the activity starts.
                        NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).recordColumnClick(column.getColumnId());
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putInt("thisAttID", column.getColumnId());
                        // Concatenating "" makes a null name arrive as the text "null".
                        b.putString("columnName", column.getColumnName() + "");
                        b.putSerializable("column", column);
                        intent.putExtras(b);
                        intent.setClass(context, ColumnFragmentActivity.class);
                        context.startActivity(intent);

                    }
                });


            }
        }

    }
}
