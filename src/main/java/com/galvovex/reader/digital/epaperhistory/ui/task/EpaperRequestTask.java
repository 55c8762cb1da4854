package com.galvovex.reader.digital.epaperhistory.ui.task;

import okhttp3.Call;

/**
 * A running e-paper request, which can be cancelled.
 */
public class EpaperRequestTask {
    private final Call call;

    public EpaperRequestTask(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}
