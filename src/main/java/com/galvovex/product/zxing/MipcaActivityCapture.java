package com.galvovex.product.zxing;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The QR code scan screen opened from the settings. No camera scanner is built in: the screen
 * says so and is closed with back.
 */
public class MipcaActivityCapture extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("掃一掃");
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("將二維碼放入框內，即可自動掃描");
        setContentView(hint);
    }
}
