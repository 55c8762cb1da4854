/*
 * Builds a row of column cells, each a 60dp round icon above the column name, inside the container
 * of an inflated layout. The constructor stores the list, inflates the layout into this view and
 * calls populateColumns, which rebuilds all cells from the list. Tapping a cell logs the tap,
 * records a click statistic for the column id and opens ColumnFragmentActivity with the column in
 * its extras.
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

public class ThirdColumnStyle2 extends LinearLayout {
    /**
     * Refers to this view; it is passed as the root so the inflated layout becomes this view's
     * child.
     */
    private ThirdColumnStyle2 self = null;
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private ArrayList<Column> columns = new ArrayList<>();
    private LinearLayout containerLayout;
    public ThirdColumnStyle2(Context context, ArrayList<Column> columns) {
        super(context);
        this.context=context;
        // The list is kept by reference, so a later populateColumns call reflects changes made to
        // it.
        this.columns = columns;
        this.self = this;
        inflater=LayoutInflater.from(context);
        initView(context);
    }

    private void initView(Context context) {
        // With a non-null root, the layout is attached to this view and inflate returns that root,
        // so findViewById searches the newly attached children.
        rootView= inflater.inflate(R.layout.column_third_style_2,self);
        containerLayout = (LinearLayout)rootView.findViewById(R.id.third_column_container);
        populateColumns();
    }

    public void populateColumns(){
        // Clearing first stops repeated calls from stacking duplicate cells, and a null or empty
        // list leaves no cells in place.
        containerLayout.removeAllViews();
        if(null==this.columns||this.columns.size()<=0){
            return;
        }
        final int size = this.columns.size();
        for(int i=0;i<size;i++){
            final Column column = this.columns.get(i);
            // Null entries are skipped and get no cell.
            if(column!=null){
                LinearLayout parent = new LinearLayout(this.context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                // Margins are 15dp at the sides and 20dp above and below, converted to pixels for
                // the screen density.
                params.setMargins(DeviceUtils.dip2px(this.context, 15), DeviceUtils.dip2px(this.context, 20), DeviceUtils.dip2px(this.context, 15), DeviceUtils.dip2px(this.context, 20));
                parent.setLayoutParams(params);
                parent.setOrientation(LinearLayout.VERTICAL);
                parent.setGravity(Gravity.CENTER);

                NewUIRoundImageView iconImageView = new NewUIRoundImageView(this.context);
                iconImageView.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtils.dip2px(this.context, 60),DeviceUtils.dip2px(this.context, 60)));
                String phoneIcon = column.getPhoneIcon();
                // The placeholder shows until the icon URL loads; centre crop fills the 60dp
                // square, and the ALL disk strategy caches both the source and the resized image.
                ImageLoader.with(this.context).load(phoneIcon).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_logo).into(iconImageView);
                TypefaceTextView typefaceTextView = new TypefaceTextView(this.context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DeviceUtils.dip2px(this.context, 10),0,0);
                typefaceTextView.setLayoutParams(layoutParams);
                typefaceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                typefaceTextView.setTextColor(getResources().getColor(R.color.text_color_333));
                typefaceTextView.setText(column.getColumnName());
                // Names wider than 80dp are cut, with an ellipsis requested at the end.
                typefaceTextView.setMaxWidth(DeviceUtils.dip2px(this.context, 80));
                typefaceTextView.setEllipsize(TextUtils.TruncateAt.END);
                parent.addView(iconImageView);
                parent.addView(typefaceTextView);

                containerLayout.addView(parent);
                // The listener captures this cell's final column, so each cell opens its own
                // column.
                parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("","callBack: 点击了栏目："+column.getColumnName()+",栏目id："+column.getColumnId());
                        // The click statistic is recorded before the activity is started.
                        NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).recordColumnClick(column.getColumnId());
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putInt("thisAttID", column.getColumnId());
                        // Appending "" turns a null name into the text "null".
                        b.putString("columnName", column.getColumnName()+"");
                        b.putSerializable("column", column);
                        intent.putExtras(b);
                        // The stored constructor context is used to start the activity.
                        intent.setClass(context, ColumnFragmentActivity.class);
                        context.startActivity(intent);

                    }
                });



            }
        }

    }
}
