/*
 * Holds a play/pause button and the play state it stands for. The state changes only through
 * setPlayState, which also marks the button selected while the state is PLAY.
 */
package com.galvovex.product.widget.listvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvovex.product.R;

/**
 * The controls of VideoSuperPlayer: a play / pause button showing the play state.
 */
public class VideoMediaController extends LinearLayout {
    public enum PlayState {
        PLAY, PAUSE
    }

    private final ImageView playButton;
    /**
     * Starts at PAUSE, matching a button that is not selected.
     */
    private PlayState playState = PlayState.PAUSE;

    public VideoMediaController(Context context) {
        this(context, null);
    }

    public VideoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.video_icon);
        addView(playButton);
    }

    public void setPlayState(PlayState state) {
        playState = state;
        playButton.setSelected(state == PlayState.PLAY);
    }

    public PlayState getPlayState() {
        return playState;
    }

    /**
     * Package-private, so VideoSuperPlayer can attach its click handler to the button.
     */
    ImageView getPlayButton() {
        return playButton;
    }
}
