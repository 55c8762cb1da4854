/*
 * Shows a single text view holding the activity's title and nothing else.
 */
package com.galvovex.reader.home.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The shop screen opened from the drawer.
 */
public class YouZanBasicActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}
