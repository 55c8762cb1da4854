/*
 * Moves a WebView's full-screen view into a black layer over the activity's decor view, hides the
 * page and turns the screen to landscape; exit undoes each step and then tells the page's
 * callback. The callback, the container and the saved orientation are held between enter and exit,
 * and a non-null customView marks that full screen is on.
 */
package fullscreen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Shows a web page's full-screen view (a playing video) over the whole screen in landscape, and
 * puts the page back when it leaves full screen.
 */
public class FullScreenHelper {
    private final Activity activity;
    private final WebView webView;
    private FrameLayout container;
    private View customView;
    private WebChromeClient.CustomViewCallback callback;
    private int previousOrientation;

    public FullScreenHelper(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void enter(View view, WebChromeClient.CustomViewCallback callback) {
        // A second view that arrives while one is shown is turned down at once through the new
        // callback, and the first stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        this.callback = callback;
        // Saved so that exit can give back whatever orientation the activity asked for before.
        previousOrientation = activity.getRequestedOrientation();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        container = new FrameLayout(activity);
        container.setBackgroundColor(Color.BLACK);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        webView.setVisibility(View.INVISIBLE);
    }

    public void exit() {
        // Without an active full-screen view exit does nothing, so calling it twice is harmless.
        if (customView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        container.removeAllViews();
        decor.removeView(container);
        container = null;
        customView = null;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(previousOrientation);
        webView.setVisibility(View.VISIBLE);
        // The page hears that full screen ended only after the layout is restored; nulling the
        // callback keeps it to one call.
        if (callback != null) {
            callback.onCustomViewHidden();
            callback = null;
        }
    }
}
