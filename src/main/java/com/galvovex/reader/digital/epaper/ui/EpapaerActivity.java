package com.galvovex.reader.digital.epaper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The e-paper screen opened from the drawer or user centre (extras leftOrTab, isHomeLeft, isBackVisible).
 */
public class EpapaerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}
