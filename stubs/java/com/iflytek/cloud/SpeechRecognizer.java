// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: dictation and
// reading aloud are not available, and each request answers with a SpeechError saying so.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** Error code of a service that is not there. */
    public static final int ERROR_NOT_AVAILABLE = 20001;
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        if (key == null || "params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /** Answers onError at once: dictation is not available. */
    public int startListening(RecognizerListener listener) {
        if (listener != null) {
            listener.onError(new SpeechError(ERROR_NOT_AVAILABLE, "語音服務不可用"));
        }
        return ERROR_NOT_AVAILABLE;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
