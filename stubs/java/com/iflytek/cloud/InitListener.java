// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: dictation and
// reading aloud are not available, and each request answers with a SpeechError saying so.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
