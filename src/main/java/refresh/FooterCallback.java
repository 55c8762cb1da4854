package refresh;

import com.andview.refreshview.XRefreshView;

/**
 * The footer of a pull-to-refresh list, told by the list how loading more goes.
 */
public interface FooterCallback {
    void show();

    void hide();

    boolean isShowing();

    /** Loading more finished; toTop tells whether the list then scrolls back to the top. */
    void onLoadComplete(boolean toTop);

    int getFooterHeight();

    void onStart();

    void onStateChanged(XRefreshView xRefreshView);

    void onReset();

    void onEnable(boolean toTop);
}
