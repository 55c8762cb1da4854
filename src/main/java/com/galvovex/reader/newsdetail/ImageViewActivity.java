package com.galvovex.reader.newsdetail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A picture gallery article (extra news_id), opened from a push. The title it is opened with (extra "news_title") is shown.
 */
public class ImageViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("news_title"));
        setContentView(title);
    }
}
