// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: dictation and
// reading aloud are not available, and each request answers with a SpeechError saying so.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
