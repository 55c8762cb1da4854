package com.galvovex.lib_webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.galvovex.lib_webview.bean.JsCommand;
import com.galvovex.lib_webview.bean.MutualData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import h5bridge.H5JsInterface;

/**
 * The object a page reaches as window.h5JsBridge. Commands are JSON text such as
 * {"command":"share","params":"{...}"}; they reach the screen's H5JsInterface on the main thread.
 * Malformed JSON is ignored.
 */
public class H5JsBridge {
    private final WebView webView;
    private final H5JsInterface h5JsInterface;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public H5JsBridge(WebView webView, H5JsInterface h5JsInterface) {
        this.webView = webView;
        this.h5JsInterface = h5JsInterface;
    }

    @JavascriptInterface
    public void sendCommand(String json) {
        final JsCommand command = parse(json);
        if (command == null || h5JsInterface == null) {
            return;
        }
        mainHandler.post(() -> h5JsInterface.onJsCommand(command));
    }

    @JavascriptInterface
    public void awardTask(final boolean isHasAwardTask) {
        if (h5JsInterface == null) {
            return;
        }
        mainHandler.post(() -> h5JsInterface.onAwardTask(isHasAwardTask));
    }

    /** Answers the page at once with the data's JSON text ("" when there is none). */
    @JavascriptInterface
    public String getMutualData(String json) {
        if (h5JsInterface == null) {
            return "";
        }
        MutualData data = h5JsInterface.getMutualData(parse(json));
        return data == null || data.getData() == null ? "" : data.getData();
    }

    private static JsCommand parse(String json) {
        try {
            return new Gson().fromJson(json, JsCommand.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
