package com.galvovex.product.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The audio player of an article: its MediaPlayer (playerHolder.player) is paused and released
 * with the article screen.
 */
public class MyAudioPlayerView extends FrameLayout {

    /** Holds the player while the view lives. */
    public static class PlayerHolder {
        public MediaPlayer player = new MediaPlayer();
    }

    public PlayerHolder playerHolder = new PlayerHolder();

    public MyAudioPlayerView(Context context) {
        super(context);
    }

    public MyAudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pause() {
        if (playerHolder.player != null && playerHolder.player.isPlaying()) {
            playerHolder.player.pause();
        }
    }

    public void release() {
        if (playerHolder.player != null) {
            playerHolder.player.release();
            playerHolder.player = null;
        }
    }
}
