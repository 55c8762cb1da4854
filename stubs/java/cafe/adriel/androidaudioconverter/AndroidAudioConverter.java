// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter.AndroidAudioConverter, a
// JitPack-only library over a native FFmpeg build that no registry serves): this build ships no
// FFmpeg, so every conversion reports a failure to the callback.
package cafe.adriel.androidaudioconverter;

import android.content.Context;

import java.io.File;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

public class AndroidAudioConverter {
    private File file;
    private IConvertCallback callback;

    private AndroidAudioConverter() {
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File file) {
        this.file = file;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        if (callback != null) {
            callback.onFailure(new UnsupportedOperationException("no audio converter for " + file));
        }
    }
}
