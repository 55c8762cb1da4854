package com.galvovex.product.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A VideoView whose size can be set (e.g. to fill the screen width at the video's aspect ratio)
 * and that can be stopped for good.
 */
public class VideoView extends android.widget.VideoView {
    private int width = -1, height = -1;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int videoWidth, videoHeight;

    /** The listener is called once the video's size is known (getVideoWidth, getVideoHeight). */
    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(mp -> {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (listener != null) {
                listener.onPrepared(mp);
            }
        });
    }

    /** The video's width in pixels, 0 until it is prepared. */
    public int getVideoWidth() {
        return videoWidth;
    }

    /** The video's height in pixels, 0 until it is prepared. */
    public int getVideoHeight() {
        return videoHeight;
    }

    /** Shows the video at width x height pixels. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        requestLayout();
    }

    /** Stops playback and lets the player go. */
    public void stopVideo() {
        stopPlayback();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (width > 0 && height > 0) {
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
