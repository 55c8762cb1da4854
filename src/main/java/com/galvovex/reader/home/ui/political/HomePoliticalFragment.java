package com.galvovex.reader.home.ui.political;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The political-news column of the home screen (argument column).
 */
public class HomePoliticalFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText(getArguments() != null && getArguments().getString("theParentColumnName") != null ? getArguments().getString("theParentColumnName") : "");
        return view;
    }
}
