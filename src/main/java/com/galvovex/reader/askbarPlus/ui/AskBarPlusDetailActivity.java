package com.galvovex.reader.askbarPlus.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Detail of an ask-bar+ question (extra news_id), opened from a push. The title it is opened with (extra "news_title") is shown.
 */
public class AskBarPlusDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("news_title"));
        setContentView(title);
    }
}
