/*
 * Builds the popup's views anew on each show from the emoji list given at construction. Each emoji
 * becomes a vertical item with its picture, loaded by Glide, above its count, and the items sit in
 * a white horizontal row. The PopupWindow is kept in a field so dismiss, which an item's click
 * calls, can close it. All three listener setters store the same single listener, so the last one
 * called wins.
 */
package com.galvovex.product.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;

import java.util.List;

/**
 * The emoji reactions of an article in a row above the view it is shown at: each emoji's picture
 * and its count. Touching one tells the listener its position in the list and closes the popup.
 */
public class EmojiPopup {

    public interface OnEmojiSelectedListener {
        void onSelected(int position);
    }

    private final Activity activity;
    private final List<NewsDetailResponse.EmojiBean> emojis;
    private OnEmojiSelectedListener listener;
    private PopupWindow popupWindow;

    public EmojiPopup(Activity activity, List<NewsDetailResponse.EmojiBean> emojis) {
        this.activity = activity;
        this.emojis = emojis;
    }

    public void setListener(OnEmojiSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnEmojiSelected(OnEmojiSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnEmojiSelectListener(OnEmojiSelectedListener listener) {
        this.listener = listener;
    }

    public void showAt(View anchor) {
        show(anchor);
    }

    public void show(View anchor) {
        // Shows nothing when the activity is finishing or the list is null or empty; popupWindow
        // keeps whatever it held before.
        if (activity.isFinishing() || emojis == null || emojis.isEmpty()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // Padding of 8dp and pictures of 36dp, converted to pixels; at density 3 that is 24 and
        // 108.
        int padding = (int) (8 * density);
        int size = (int) (36 * density);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(padding, padding, padding, padding);
        row.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < emojis.size(); i++) {
            // A final copy of the index, because the click lambda cannot capture the loop
            // variable.
            final int position = i;
            NewsDetailResponse.EmojiBean emoji = emojis.get(i);
            LinearLayout item = new LinearLayout(activity);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(padding, 0, padding, 0);
            ImageView image = new ImageView(activity);
            item.addView(image, new LinearLayout.LayoutParams(size, size));
            // DiskCacheStrategy.ALL keeps both the source and the resized picture on disk, so
            // reopening the popup reuses them.
            Glide.with(activity).load(emoji.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
            TextView count = new TextView(activity);
            count.setText(String.valueOf(emoji.getCount()));
            count.setGravity(Gravity.CENTER);
            item.addView(count);
            item.setOnClickListener(v -> {
                // Closes the popup first, then reports the index in the emoji list, not any id
                // from the bean.
                dismiss();
                if (listener != null) {
                    listener.onSelected(position);
                }
            });
            row.addView(item);
        }
        // Focusable, and with a background set and outside touches allowed, a touch outside the
        // popup closes it.
        popupWindow = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The row has not been laid out yet, so it is measured here to know the height needed for
        // the offset.
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A drop-down sits below the anchor, so moving it up by the anchor's height plus the row's
        // height puts its bottom at the anchor's top. For example, an anchor of 120 and a row of
        // 150 give an offset of -270.
        popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() - row.getMeasuredHeight());
    }

    public void dismiss() {
        // Does nothing if show never ran or the popup is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
