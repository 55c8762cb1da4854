package util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.product.view.ListVideoPlay;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * The cover of a video: its first frame, read off the main thread and kept as a JPEG in the app's
 * cache (one file per address). The callback gets the file and the player it is meant for, on the
 * main thread; nothing is called when no frame can be read.
 */
public class VideoLoader {

    public interface Callback {
        void onLoaded(File resource, ListVideoPlay videoPlay);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadCover(final String url, final ListVideoPlay player, final Callback callback) {
        final File file = new File(player.getContext().getCacheDir(), "video_cover_" + Integer.toHexString(url.hashCode()) + ".jpg");
        if (file.isFile() && file.length() > 0) {
            callback.onLoaded(file, player);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (url.startsWith("http")) {
                        retriever.setDataSource(url, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(url);
                    }
                    Bitmap frame = retriever.getFrameAtTime(0);
                    if (frame == null) {
                        return;
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    } finally {
                        out.close();
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(file, player);
                        }
                    });
                } catch (Exception e) {
                    // no cover: the placeholder stays
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // already released
                    }
                }
            }
        }, "video-cover").start();
    }
}
