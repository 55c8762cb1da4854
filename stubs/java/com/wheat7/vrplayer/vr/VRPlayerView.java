// Stand-in for VRPlayer (com.wheat7.vrplayer), which no registry serves: a 360° video shown as a
// plain (flat) video with Android's VideoView, with the full-screen button's listener.
package com.wheat7.vrplayer.vr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays through an inner VideoView: a click calls onFScreenClick and a long click calls
 * onGoFullScreen. onResume, onPause and onDestroy start, pause and stop playback, and both
 * bottom-bar methods do nothing.
 */
public class VRPlayerView extends FrameLayout {

    public interface OnFullScreenClick {
        void onFScreenClick();

        void onGoFullScreen();
    }

    private final VideoView videoView;
    private OnFullScreenClick fullScreenClick;

    public VRPlayerView(Context context) {
        this(context, null);
    }

    public VRPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnLongClickListener(v -> {
            if (fullScreenClick != null) fullScreenClick.onGoFullScreen();
            return true;
        });
        setOnClickListener(v -> {
            if (fullScreenClick != null) fullScreenClick.onFScreenClick();
        });
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    public void setOnFullScreenClick(OnFullScreenClick listener) {
        this.fullScreenClick = listener;
    }

    public void onResume() {
        videoView.start();
    }

    public void onPause() {
        videoView.pause();
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    public void hideBottom() {
    }

    public void switchBottomStatus(boolean show) {
    }
}
