/*
 * Toggles one voice clip. playVoice either stops the clip in progress or builds a new player, sets
 * its address and prepares it asynchronously, with playback starting on prepare. Completion, a
 * failed setup, a stop or detaching from the window releases the player and clears the field.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The speaker icon of a voice question: playVoice plays the clip at an address, a second tap stops it.
 */
public class VoicePlayerImageView extends AppCompatImageView {
    /**
     * Non-null from the start of a clip until it completes, fails, is stopped or the view
     * detaches.
     */
    private MediaPlayer player;

    public VoicePlayerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playVoice(String url) {
        // A call while a clip is loading or playing acts as stop, and its url is ignored.
        if (player != null) {
            player.release();
            player = null;
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> {
                mp.release();
                player = null;
            });
            player.prepareAsync();
        } catch (Exception e) {
            if (player != null) {
                player.release();
            }
            player = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDetachedFromWindow();
    }
}
