/*
 * Builds everything in the constructor: a vertical block with a title line, then a
 * sideways-scrolling row holding one text view per recommended column. Tapping a column copies its
 * id and name into a new Column and starts NewsColumnListActivity with that Column under the
 * "column" extra.
 */
package com.galvovex.reader.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.product.bean.Column;
import com.galvovex.reader.bean.RecSubColumn;
import com.galvovex.reader.home.ui.newsFragments.NewsColumnListActivity;

import java.util.List;

/**
 * A row of columns recommended for subscription: its title (recName), then the columns side by
 * side; a tap opens the column's article list.
 */
public class SubHorizotalList extends LinearLayout {

    public SubHorizotalList(final Context context, String recName, String parentID, List<RecSubColumn.RecSubsBean> columns, int mode) {
        super(context);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(recName == null ? "" : recName);
        title.setPadding(24, 12, 24, 12);
        addView(title);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        // The row sits inside the scroll view, so a row wider than the screen scrolls sideways
        // instead of being cut off.
        scroll.addView(row);
        addView(scroll);
        // columns must be non-null. An empty list shows the title above an empty row.
        for (final RecSubColumn.RecSubsBean bean : columns) {
            TextView name = new TextView(context);
            name.setText(bean.getColumnName());
            name.setPadding(24, 12, 24, 12);
            name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only columnId and columnName are filled in. Every other field of the Column
                    // keeps its default value.
                    Column column = new Column();
                    column.columnId = bean.getColumnID();
                    column.columnName = bean.getColumnName();
                    Bundle data = new Bundle();
                    data.putSerializable("column", column);
                    // The activity is started from the context passed to the constructor.
                    context.startActivity(new Intent(context, NewsColumnListActivity.class).putExtras(data));
                }
            });
            row.addView(name);
        }
    }
}
