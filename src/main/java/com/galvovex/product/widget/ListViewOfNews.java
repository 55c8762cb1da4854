package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.galvovex.lib_framework.views.RefreshHeadView;

/**
 * News list with pull-to-refresh (a RefreshHeadView as first header) and a call when the user
 * scrolls to the last row. The refresh header stays hidden above the list until it is pulled down
 * further than its own height and released, or until setRefreshing shows it.
 */
public class ListViewOfNews extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnReachBottomListener {
        void onReachBottom();
    }

    public interface OnGetBottomListener extends OnReachBottomListener {
        /** Reaching the bottom, under its other name: by default nothing. */
        default void onGetBottom() {
        }

        @Override
        default void onReachBottom() {
            onGetBottom();
        }
    }

    /** Finger travel in pixels for each pixel the header moves. */
    private static final float PULL_RESISTANCE = 2f;

    private RefreshHeadView headView;
    private int headHeight;

    private OnRefreshListener refreshListener;
    private OnReachBottomListener bottomListener;
    private OnScrollListener outerScrollListener;

    private boolean refreshing;
    private boolean loading;
    private boolean bottomTriggered;
    private boolean userScrolled;

    private float downY = -1;
    private float pulled;
    private boolean pulling;

    public ListViewOfNews(Context context) {
        super(context);
        init(context);
    }

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListViewOfNews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headView = new RefreshHeadView(context);
        headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headHeight = headView.getMeasuredHeight();
        hideHeader();
        addHeaderView(headView, null, false);
        super.setOnScrollListener(this);
    }

    private void hideHeader() {
        headView.setPadding(0, -headHeight, 0, 0);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        setonRefreshListener(listener);
    }

    public void setOnGetBottomListener(OnReachBottomListener listener) {
        this.bottomListener = listener;
    }

    /** The caller's listener gets every scroll event too; the list keeps watching for the bottom. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.outerScrollListener = listener;
    }

    /** Keys the header's "last updated" time by column. */
    public void setDateByColumnId(int columnId) {
        headView.setDateByColumnId(columnId);
    }

    /** Shows the refresh header as refreshing, without calling the refresh listener. */
    public void setRefreshing() {
        refreshing = true;
        headView.setPadding(0, 0, 0, 0);
        headView.onRefreshStart();
    }

    public void onRefreshComplete() {
        if (refreshing) {
            headView.onRefreshComplete(true);
        }
        refreshing = false;
        bottomTriggered = false;
        hideHeader();
    }

    /** Loading more has begun: no bottom call until it stops. */
    public void startLoading() {
        loading = true;
    }

    /** Loading more has stopped: reaching the bottom calls the listener again. */
    public void stopLoading() {
        loading = false;
        bottomTriggered = false;
    }

    /** Loading (first page or more) has finished: ends loading and any refresh shown. */
    public void finishLoading() {
        stopLoading();
        onRefreshComplete();
    }

    /** A page of data has been shown: same as finishLoading. */
    public void onDataLoaded() {
        finishLoading();
    }

    /** Returns the list to rest: no refresh shown, no loading going on. */
    public void init() {
        finishLoading();
    }

    /** A page (first or more) has arrived: same as finishLoading. */
    public void onLoadComplete() {
        finishLoading();
    }

    /** A refresh has finished: same as onRefreshComplete. */
    public void finishRefresh() {
        onRefreshComplete();
    }

    /** Jumps back to the first row. */
    public void scrollToTop() {
        setSelection(0);
    }

    /** Lets the next arrival at the bottom call the listener again. */
    public void resetBottomTriggered() {
        bottomTriggered = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshListener != null && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (getFirstVisiblePosition() == 0) {
                        if (downY < 0) {
                            downY = ev.getY();
                        }
                        pulled = (ev.getY() - downY) / PULL_RESISTANCE;
                        if (pulled > 0) {
                            if (!pulling) {
                                pulling = true;
                                headView.onMoveStart();
                            }
                            headView.setPadding(0, (int) (pulled - headHeight), 0, 0);
                            headView.onMove(pulled, headHeight, 0);
                            setSelection(0);
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    if (pulling) {
                        pulling = false;
                        headView.onRelease();
                        if (pulled >= headHeight) {
                            setRefreshing();
                            refreshListener.onRefresh();
                        } else {
                            hideHeader();
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            userScrolled = true;
        }
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (bottomListener != null && userScrolled && !loading && !refreshing && !bottomTriggered
                && totalItemCount > getHeaderViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            bottomTriggered = true;
            bottomListener.onReachBottom();
        }
    }
}
