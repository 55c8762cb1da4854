/*
 * Gates startup on accepting the user terms. A boolean in the "checkStateMsg" preferences decides
 * the path: if it is already set, the activity goes straight to SplashActivity and closes.
 * Otherwise it shows the terms layout with four clickable views. Agreeing stores the flag and
 * opens LinkWebViewActivity, and exit ends the process. The two link views open
 * LinkWebViewActivity with extras giving a URL and title, and leave this screen open underneath.
 */
package com.galvovex.product.newsdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.galvovex.product.R;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.reader.welcome.ui.SplashActivity;

public class WebActivity extends Activity implements View.OnClickListener {

    /**
     * Assigned first in onCreate in both branches; onClick uses it to store acceptance.
     */
    private SharedPreferences spf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spf = getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        boolean termsAccepted = spf.getBoolean("user_terms",false);
        if(termsAccepted){
            startActivity(new Intent(this, SplashActivity.class));
            // Finishing removes the gate from the back stack, so back does not return to it.
            finish();
        }else {
            setContentView(R.layout.terms_layout);
            View tv_agree = findViewById(R.id.tv_agree);
            View tv_exit = findViewById(R.id.tv_exit);
            View use_terms = findViewById(R.id.use_terms);
            View privacy_terms = findViewById(R.id.privacy_terms);
            tv_agree.setOnClickListener(this);
            tv_exit.setOnClickListener(this);
            use_terms.setOnClickListener(this);
            privacy_terms.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                // commit writes synchronously, so the flag is stored before this screen closes and
                // the next launch takes the accepted branch. LinkWebViewActivity is opened here
                // with no extras, unlike the two link cases.
                spf.edit().putBoolean("user_terms", true).commit();
                Intent intent = new Intent(this, LinkWebViewActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_exit:
                finish();
                // After finish, System.exit ends the whole process rather than only this activity.
                System.exit(0);
                break;
            case R.id.use_terms:
                // Reuses the intent variable declared in the tv_agree case, because a switch block
                // shares one scope.
                intent = new Intent(this, LinkWebViewActivity.class);
                 Bundle bundle1 = new Bundle();
                 bundle1.putBoolean("isScore", false);
                 bundle1.putString("URL", "https://portal.example/app/YOUR_APP_ID/dist/index.html#/userAgreement");
                 bundle1.putString("appBarTitle", "使用條款");
                 // bottomBar and isHasShare are put as strings, while the other flags are
                 // booleans. A Bundle read with a different type returns the default, so keep
                 // these types matched to the reader.
                 bundle1.putString("bottomBar", "false");
                 bundle1.putBoolean("isShowShare", false);
                 bundle1.putString("isHasShare", "false");
                 bundle1.putBoolean("isVisiTitle", true);
                 intent.putExtras(bundle1);
                startActivity(intent);
                break;
            case R.id.privacy_terms:
                // Same extras as the use_terms case except URL and title. There is no finish here,
                // so back returns to the terms screen.
                intent = new Intent(this, LinkWebViewActivity.class);
                 Bundle bundle2 = new Bundle();
                 bundle2.putBoolean("isScore", false);
                 bundle2.putString("URL", "https://portal.example/app/YOUR_APP_ID/dist/index.html#/privacyPolicy");
                 bundle2.putString("appBarTitle", "隱私政策");
                 bundle2.putString("bottomBar", "false");
                 bundle2.putBoolean("isShowShare", false);
                 bundle2.putString("isHasShare", "false");
                 bundle2.putBoolean("isVisiTitle", true);
                 intent.putExtras(bundle2);
                startActivity(intent);
                break;


        }
    }
}
