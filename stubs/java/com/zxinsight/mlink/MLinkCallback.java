// Stand-in for the MagicWindow deep-link SDK (com.zxinsight.mlink.MLinkCallback), which no
// registry serves: what a deep link would call with its parameters.
package com.zxinsight.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {
    void execute(Map<String, String> params, Uri uri, Context context);
}
