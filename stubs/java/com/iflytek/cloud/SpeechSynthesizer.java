// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: dictation and
// reading aloud are not available, and each request answers with a SpeechError saying so.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        if (key == null || "params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /** Answers onCompleted with an error at once: reading aloud is not available. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        if (listener != null) {
            listener.onCompleted(new SpeechError(SpeechRecognizer.ERROR_NOT_AVAILABLE, "語音服務不可用"));
        }
        return SpeechRecognizer.ERROR_NOT_AVAILABLE;
    }

    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void stopSpeaking() {
    }

    public boolean isSpeaking() {
        return false;
    }

    public boolean destroy() {
        return true;
    }
}
