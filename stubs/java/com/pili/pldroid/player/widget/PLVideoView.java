// Stand-in for the PLDroid player's video view (com.pili.pldroid.player.widget), which no registry
// serves: plays with Android's VideoView and shows the buffering indicator while it waits.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.pili.pldroid.player.PLMediaPlayer;

/**
 * Wraps one Android VideoView that fills the frame and passes its prepared, completion and
 * buffering events to whichever listener is set when each event fires, in a new PLMediaPlayer each
 * time. The buffering indicator shows from setVideoPath until the video is prepared, and again
 * between MediaPlayer's buffering-start and buffering-end notices. Seek positions are cast to int
 * milliseconds.
 */
public class PLVideoView extends FrameLayout {
    private final VideoView videoView;
    private View bufferingIndicator;
    private PLMediaPlayer.OnPreparedListener preparedListener;
    private PLMediaPlayer.OnCompletionListener completionListener;
    private PLMediaPlayer.OnBufferingUpdateListener bufferingListener;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(mp -> {
            showBuffering(false);
            mp.setOnBufferingUpdateListener((player, percent) -> {
                if (bufferingListener != null) bufferingListener.onBufferingUpdate(new PLMediaPlayer(player), percent);
            });
            mp.setOnInfoListener((player, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) showBuffering(true);
                else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) showBuffering(false);
                return false;
            });
            if (preparedListener != null) preparedListener.onPrepared(new PLMediaPlayer(mp));
        });
        videoView.setOnCompletionListener(mp -> {
            if (completionListener != null) completionListener.onCompletion(new PLMediaPlayer(mp));
        });
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setBufferingIndicator(View indicator) {
        this.bufferingIndicator = indicator;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener listener) {
        this.bufferingListener = listener;
    }

    public void setVideoPath(String path) {
        showBuffering(true);
        videoView.setVideoPath(path);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void seekTo(long position) {
        videoView.seekTo((int) position);
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }

    public SurfaceView getSurfaceView() {
        return videoView;
    }
}
