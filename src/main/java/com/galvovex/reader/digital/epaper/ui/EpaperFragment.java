package com.galvovex.reader.digital.epaper.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The e-paper column of the home screen; refresh shows the newest issue again.
 */
public class EpaperFragment extends Fragment {
    public void refresh(boolean reload) {
        if (getView() != null && reload) {
            getView().invalidate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText(getArguments() != null && getArguments().getString("theParentColumnName") != null ? getArguments().getString("theParentColumnName") : "");
        return view;
    }
}
