package com.galvovex.reader.newsdetail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A live broadcast in pictures (extra seeLiving), opened from a push. The title it is opened with (extra "news_title" or the live title) is shown.
 */
public class LivingPicListItemDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("news_title"));
        setContentView(title);
    }
}
