/*
 * Shows a picture-based live broadcast as a title above a container holding
 * DetailLivingPicFragment. The SeeLiving from the intent supplies the fragment's arguments. The
 * title prefers the extra "news_title", then the live's own title, then an empty string.
 */
package com.galvovex.reader.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvovex.reader.newsdetail.bean.SeeLiving;
import com.galvovex.reader.newsdetail.fragments.DetailLivingPicFragment;

/**
 * A live broadcast in pictures (extra seeLiving), opened from a push or a live reminder: its title,
 * then its entries (DetailLivingPicFragment, given the live and its article id "aid").
 */
public class LivingPicListItemDetailActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing; the screen then shows only the title and no fragment.
        SeeLiving seeLiving = (SeeLiving) getIntent().getSerializableExtra("seeLiving");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("news_title") != null ? getIntent().getStringExtra("news_title")
                : seeLiving != null ? seeLiving.title : "");
        FrameLayout content = new FrameLayout(this);
        // The container needs an id for the fragment transaction, and generateViewId gives one
        // that is unique within the layout.
        content.setId(View.generateViewId());
        layout.addView(title);
        // A height of 0 with weight 1 makes the container fill whatever height the title leaves.
        layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // only on a fresh start avoids a duplicate.
        if (savedInstanceState == null && seeLiving != null) {
            Bundle arguments = new Bundle();
            arguments.putSerializable("seeLiving", seeLiving);
            // The fragment gets the live's fileId under "aid" alongside the whole object.
            arguments.putString("aid", seeLiving.fileId);
            DetailLivingPicFragment fragment = new DetailLivingPicFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commit();
        }
    }
}
