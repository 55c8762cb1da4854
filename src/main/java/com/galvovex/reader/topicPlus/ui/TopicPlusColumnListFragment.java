/*
 * Reads its column from the arguments once, in onCreate. Its view is a single TextView showing the
 * "theParentColumnName" argument, or "" when there are no arguments or that entry is missing.
 */
package com.galvovex.reader.topicPlus.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.product.bean.Column;

/**
 * The topic+ column list of the home screen; column is its argument "column".
 */
public class TopicPlusColumnListFragment extends Fragment {
    public Column column;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without a "column" entry, column stays null.
        column = getArguments() != null ? (Column) getArguments().getSerializable("column") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText(getArguments() != null && getArguments().getString("theParentColumnName") != null ? getArguments().getString("theParentColumnName") : "");
        return view;
    }
}
