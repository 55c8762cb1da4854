/*
 * Stacks a TextureView and a VideoMediaController. The texture's Surface is made when the texture
 * becomes available and released when it is destroyed, and it reaches the current player whichever
 * comes first, the surface or loadAndPlay. loadAndPlay takes a player from its caller, sets its
 * source, looping and listeners, then prepares it asynchronously; once prepared, the player seeks
 * and may start. The button pauses or resumes according to the controller's state, and a tap
 * elsewhere shows or hides the controls. close drops the player without releasing it.
 */
package com.galvovex.product.widget.listvideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * The video player of the vertical video screen: plays a media player on its own surface, with its
 * controls (VideoMediaController: a tap on the button pauses or resumes). It tells its PlayCallback
 * when playback stops or completes and when the controls show or hide.
 */
public class VideoSuperPlayer extends FrameLayout {
    public interface PlayCallback {
        void onPlaybackStopped();

        void onPlaybackCompleted();

        void onControlsVisibilityChanged(boolean visible);
    }

    /**
     * Null until the texture is available and again after it is destroyed.
     */
    public Surface surface;
    public VideoMediaController mediaController;
    /**
     * Set by loadAndPlay and cleared by close. This class never releases it.
     */
    private MediaPlayer player;
    private PlayCallback callback;

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView texture = new TextureView(context);
        texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                // Covers loadAndPlay running before the texture was ready.
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (surface != null) {
                    surface.release();
                }
                surface = null;
                // Returning true lets the TextureView release its SurfaceTexture, after the
                // Surface made on it has been released.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(texture);
        mediaController = new VideoMediaController(context);
        addView(mediaController, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        mediaController.getPlayButton().setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            // Goes by the controller's state, not the player's. A player prepared without start is
            // left at PAUSE, so the first tap calls start.
            if (mediaController.getPlayState() == VideoMediaController.PlayState.PLAY) {
                player.pause();
                mediaController.setPlayState(VideoMediaController.PlayState.PAUSE);
            } else {
                player.start();
                mediaController.setPlayState(VideoMediaController.PlayState.PLAY);
            }
        });
        // Taps on the view outside the button toggle the controls, and the callback gets the new
        // visibility.
        setOnClickListener(v -> {
            boolean show = mediaController.getVisibility() != VISIBLE;
            mediaController.setVisibility(show ? VISIBLE : GONE);
            if (callback != null) {
                callback.onControlsVisibilityChanged(show);
            }
        });
    }

    /**
     * Plays the address on the player from the position (ms); looping repeats it, start begins
     * playing as soon as it is prepared.
     */
    public void loadAndPlay(MediaPlayer player, String url, int position, boolean looping, boolean start) {
        this.player = player;
        try {
            // The player must be idle, either new or reset, for setDataSource.
            player.setDataSource(url);
        } catch (IOException e) {
            if (callback != null) {
                callback.onPlaybackStopped();
            }
            return;
        }
        player.setLooping(looping);
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setOnPreparedListener(mp -> {
            // Seeks before starting, so playback begins at position ms. With start false the
            // player stays prepared at that position and the button shows PAUSE.
            mp.seekTo(position);
            if (start) {
                mp.start();
                mediaController.setPlayState(VideoMediaController.PlayState.PLAY);
            }
        });
        player.setOnCompletionListener(mp -> {
            // With looping set, MediaPlayer does not report completion, so this runs only for a
            // single play.
            mediaController.setPlayState(VideoMediaController.PlayState.PAUSE);
            if (callback != null) {
                callback.onPlaybackCompleted();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (callback != null) {
                callback.onPlaybackStopped();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        player.prepareAsync();
    }

    public void setVideoPlayCallback(PlayCallback callback) {
        this.callback = callback;
    }

    /** Stops showing the video: the player is let go (its owner releases it). */
    public void close() {
        // Taps on the button do nothing until the next loadAndPlay.
        player = null;
        mediaController.setPlayState(VideoMediaController.PlayState.PAUSE);
    }
}
