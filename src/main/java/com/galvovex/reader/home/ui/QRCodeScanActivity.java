package com.galvovex.reader.home.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The QR-code scan screen opened from the drawer (needs the camera permission).
 */
public class QRCodeScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}
