/*
 * Connects NewsSpecialActivity to its layout: bind looks up the list, the loading indicator and
 * the back and share images by resource id, casts each to its field type and stores it on the
 * target, and routes clicks on both images to the target's onClick. unbind clears the same four
 * fields. A required view missing from the source makes the lookup fail with an error naming the
 * field.
 */
package com.galvovex.reader.newsdetail;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.reader.R;
import com.galvovex.reader.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class NewsSpecialActivity$$ViewBinder<T extends NewsSpecialActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.lvSpecial = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.lv_special, "field 'lvSpecial'"), R.id.lv_special, "field 'lvSpecial'");
        target.contentInitProgressbar = (AVLoadingIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.pb_wait, "field 'contentInitProgressbar'"), R.id.pb_wait, "field 'contentInitProgressbar'");
        // The back image is looked up once and used for both the field and the listener. The
        // debouncing listener drops a click that follows another too closely, so a fast double tap
        // is handled once.
        View view1 = (View) finder.findRequiredView(source, R.id.img_special_back, "field 'imgSpecialBack' and method 'onClick'");
        target.imgSpecialBack = (ImageView) finder.castView(view1, R.id.img_special_back, "field 'imgSpecialBack'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.img_special_share, "field 'imgSpecialShare' and method 'onClick'");
        target.imgSpecialShare = (ImageView) finder.castView(view2, R.id.img_special_share, "field 'imgSpecialShare'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.lvSpecial = null;
        target.contentInitProgressbar = null;
        target.imgSpecialBack = null;
        target.imgSpecialShare = null;
    }
}
