package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

/**
 * Grid of the chosen columns in the column editor. A tap reports the tapped position to the
 * item-click listener.
 */
public class DragGridView extends GridView {

    /**
     * Told which column was picked, and which columns are left unselected.
     */
    public interface DragListener {
        void onColumnSelected(int position);

        void onUnselectedColumns(ArrayList<Column> columns);
    }

    public interface DragGridViewItemClickListener {
        void OnDragGridViewItemClick(int position);
    }

    private DragGridViewItemClickListener itemClickListener;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.OnDragGridViewItemClick(position);
                }
            }
        });
    }

    public void setDragGridViewItemClickListener(DragGridViewItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
