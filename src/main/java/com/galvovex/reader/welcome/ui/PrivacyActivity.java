package com.galvovex.reader.welcome.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.R;

import storage.PreferenceHelper;

/**
 * The privacy agreement shown before the first start: agreeing stores "yes" under
 * "check_user_privacy" and goes back to the splash, declining closes the app's screen.
 */
public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        String policy = ReaderApplication.getInstance().privacyPolicy;
        if (policy != null && policy.length() > 0) {
            ((TextView) findViewById(R.id.tvPrivacyContent)).setText(Html.fromHtml(policy));
        }
        findViewById(R.id.btnPrivacyAgree).setOnClickListener(v -> {
            PreferenceHelper.getInstance(this).put("check_user_privacy", "yes");
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        });
        findViewById(R.id.btnPrivacyDisagree).setOnClickListener(v -> finish());
    }
}
