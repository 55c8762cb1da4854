package com.galvovex.product.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Picks a department of the ask-gov form: a pick tells the listener its index, then the dialog
 * closes.
 */
public class DepartmentDialog extends Dialog {
    private final ListView listView;
    private SelectListener selectListener;

    public interface SelectListener {
        void onSelect(int position);
    }

    public DepartmentDialog(Activity activity) {
        super(activity);
        listView = new ListView(activity);
        setContentView(listView);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (selectListener != null) {
                selectListener.onSelect(position);
            }
            dismiss();
        });
    }

    /** The departments' names; the list shown follows the one given. */
    public void setData(List<String> names) {
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
