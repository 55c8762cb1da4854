package refresh;

/**
 * The header of a pull-to-refresh list, told by the list how the pull and the refresh go.
 */
public interface HeaderCallback {
    /** The header moved: offset pulled so far, height of the header, extra height beyond it. */
    void onMove(double offset, int height, int extHeight);

    void onMoveStart();

    void onRelease();

    void onRefreshStart();

    void onRefreshComplete(boolean isSuccessful);

    void setRefreshTime(long lastRefreshTime);

    int getHeaderHeight();

    void show();

    void hide();
}
