package audio;

import android.content.Context;

import audiocallback.IAudioConverter;

/**
 * Loads the native audio converter (an FFmpeg build shipped as a native library). This build ships
 * no such library, so loading reports the failure to the callback, and no conversion is offered.
 */
public class AudioConverter {
    private static boolean loaded;

    public static void load(Context context, IAudioConverter callback) {
        try {
            System.loadLibrary("ffmpeg");
            loaded = true;
            callback.onSuccess();
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
            callback.onFailure(new Exception(e));
        }
    }
}
