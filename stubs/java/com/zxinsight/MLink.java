// Stand-in for the MagicWindow deep-link SDK (com.zxinsight.MLink), which no registry serves.
// It keeps the default callback; with no MagicWindow service, no link ever calls it.
package com.zxinsight;

import android.content.Context;

import com.zxinsight.mlink.MLinkCallback;

public class MLink {
    private static MLink instance;
    private MLinkCallback defaultCallback;

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) {
            instance = new MLink();
        }
        return instance;
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }
}
