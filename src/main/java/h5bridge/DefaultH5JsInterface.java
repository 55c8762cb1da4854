package h5bridge;

import com.galvovex.lib_webview.bean.JsCommand;
import com.galvovex.lib_webview.bean.MutualData;

/**
 * Ignores commands, gives empty data and lets the WebView load every link.
 */
public abstract class DefaultH5JsInterface implements H5JsInterface {

    @Override
    public void onJsCommand(JsCommand jsCommand) {
    }

    @Override
    public void onAwardTask(boolean isHasAwardTask) {
    }

    @Override
    public MutualData getMutualData(JsCommand jsCommand) {
        return new MutualData();
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return false;
    }
}
