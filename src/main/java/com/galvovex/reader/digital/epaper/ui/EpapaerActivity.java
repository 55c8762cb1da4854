package com.galvovex.reader.digital.epaper.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * The e-paper screen opened from the drawer or user centre (extras leftOrTab, isHomeLeft,
 * isBackVisible): the e-paper (EpaperFragment), given the extras as its arguments.
 */
public class EpapaerActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        if (savedInstanceState == null) {
            EpaperFragment fragment = new EpaperFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commit();
        }
    }
}
