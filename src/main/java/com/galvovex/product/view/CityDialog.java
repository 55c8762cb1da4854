/*
 * Lists regions in a plain ListView and reports a pick as a pair of indices. setData flattens the
 * regions into display names plus a parallel entries list of {region, sub-region} indices, and the
 * click handler looks the clicked position up in entries. setData must run before the list shows
 * anything; the listener is optional.
 */
package com.galvovex.product.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvovex.product.askgov.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a region of the ask-gov form: each region without sub-regions, and each sub-region of the
 * others. A pick tells the listener the region's index and the sub-region's (0 for a region
 * without sub-regions), then the dialog closes.
 */
public class CityDialog extends Dialog {
    private final ListView listView;
    /**
     * Kept in the same order as the adapter's names, so entries.get(position) belongs to the
     * clicked row.
     */
    private final List<int[]> entries = new ArrayList<>();
    private SelectListener selectListener;

    public interface SelectListener {
        void onSelect(int group, int child);
    }

    public CityDialog(Activity activity) {
        super(activity);
        listView = new ListView(activity);
        setContentView(listView);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (selectListener != null) {
                // Example: regions A (no sub-regions) and B (sub-regions x, y) give rows "A", "B
                // x", "B y" with entries {0,0}, {1,0}, {1,1}. Picking "B y" calls onSelect(1, 1).
                // A child of 0 can mean "no sub-region" or "first sub-region", so the caller must
                // check the region's children.
                selectListener.onSelect(entries.get(position)[0], entries.get(position)[1]);
            }
            // The dialog closes on every pick, even with no listener set.
            dismiss();
        });
    }

    public void setData(ArrayList<RegionBean> regions) {
        // Cleared first, so a second setData replaces the rows instead of appending to them.
        entries.clear();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < regions.size(); i++) {
            List<RegionBean.Children> children = regions.get(i).getChildren();
            if (children == null || children.isEmpty()) {
                entries.add(new int[]{i, 0});
                names.add(regions.get(i).catName);
            }
            for (int j = 0; children != null && j < children.size(); j++) {
                entries.add(new int[]{i, j});
                // The row shows the region name and the sub-region name joined by one space.
                names.add(regions.get(i).catName + " " + children.get(j).catName);
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
