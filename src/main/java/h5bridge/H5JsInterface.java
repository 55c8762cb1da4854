package h5bridge;

import com.galvovex.lib_webview.bean.JsCommand;
import com.galvovex.lib_webview.bean.MutualData;

/**
 * What a screen does for the page in its QstWebView: commands and data requests from the page's
 * h5JsBridge object, and the links the page opens.
 */
public interface H5JsInterface {
    void onJsCommand(JsCommand jsCommand);

    /** The page tells whether its content carries an award task. */
    void onAwardTask(boolean isHasAwardTask);

    MutualData getMutualData(JsCommand jsCommand);

    /** True when the screen handled the link itself and the WebView must not load it. */
    boolean shouldOverrideUrl(String url);
}
