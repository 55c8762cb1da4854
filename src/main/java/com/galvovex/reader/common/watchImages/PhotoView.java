package com.galvovex.reader.common.watchImages;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * The full-screen viewer's picture (ImageBrowseFragment): a zoomable PhotoView that can go back to
 * where the picture was shown before it was opened (ImageInfo).
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns zooming by touch on. */
    public void enable() {
        setZoomable(true);
    }

    /** Moves and scales the picture onto the place info names, then runs end. */
    public void animateTo(ImageInfo info, Runnable end) {
        Rect shown = new Rect();
        getGlobalVisibleRect(shown);
        float scale = shown.width() == 0 ? 1 : info.originRect.width() / shown.width();
        animate().translationX(info.originRect.centerX() - shown.exactCenterX())
                .translationY(info.originRect.centerY() - shown.exactCenterY())
                .scaleX(scale).scaleY(scale).setDuration(300).withEndAction(end);
    }
}
