package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video player of a tip-off: stop pauses the playing video, release gives the player back
 * (the video is released and the player reset).
 */
public class BaoliaoVideoPlayer extends ListVideoPlay {
    public BaoliaoVideoPlayer(Context context) {
        super(context);
    }

    public BaoliaoVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stop() {
        if (mediaInterface != null && state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        }
    }

    public void release() {
        if (mediaInterface != null) {
            mediaInterface.release();
        }
        reset();
    }
}
