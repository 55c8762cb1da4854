package media;

import android.media.MediaPlayer;

/**
 * The one media player of the video screens: obtained for a video, paused and resumed with the
 * screen, released when the video closes or the screen goes.
 */
public class MediaPlayerManager {
    private static MediaPlayer player;
    private static boolean pausedWithScreen;

    /** A new player, in place of the one before. */
    public static MediaPlayer obtainPlayer() {
        release();
        player = new MediaPlayer();
        return player;
    }

    public static MediaPlayer getPlayer() {
        return player;
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            pausedWithScreen = true;
        }
    }

    public static void resume() {
        if (player != null && pausedWithScreen) {
            player.start();
        }
        pausedWithScreen = false;
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
            pausedWithScreen = false;
        }
    }
}
