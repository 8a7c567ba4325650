/*
 * A ListView that is its own scroll listener and reports to one ScrollDirectionListener which way
 * the list moves and when it is pulled past either end. onScroll works out the direction by
 * comparing the first visible position and its child's top offset with the values saved on the
 * previous call. overScrollBy raises the top or bottom overscroll callback and then calls
 * pauseTriggers, which clears the shared canTrigger flag for a second so repeats are dropped.
 * onScroll calls the listener directly, so one must be set before the list first scrolls.
 */
package com.zaldanix.lapy.ui.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private ScrollDirectionListener listener;

    /**
     * Position and pixel top from the previous onScroll call; both start at 0.
     */
    int previousFirstItem;
    int previousTopOffset;

    /**
     * Volatile because pauseTriggers' background thread sets it back to true while the UI thread
     * reads it.
     */
    private volatile boolean canTrigger = true;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    // Blocks overscroll callbacks for one second
    private void pauseTriggers() {
        canTrigger = false;

        // Sleeping on a separate thread keeps the UI thread free during the pause.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                canTrigger = true;
            }
        }).start();

    }

    public void setListener(ScrollDirectionListener listener) {
        this.listener = listener;
    }

    public ScrollDirectionListener getListener() {
        return listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        View v = view.getChildAt(0);

        // With no child laid out, the offset counts as 0.
        int top = (v == null) ? 0 : v.getTop();

        // Same first row: a larger top means the content moved down, i.e. scrolling up; e.g. -40
        // then -20 gives onScrollUp, and an equal top gives no callback.
        if (firstVisibleItem == previousFirstItem) {
            if (top > previousTopOffset) {
                listener.onScrollUp();
            } else if (top < previousTopOffset) {
                listener.onScrollDown();
            }
        } else {
            // A different first row decides by position alone.
            if (firstVisibleItem < previousFirstItem) {
                listener.onScrollUp();
            } else {
                listener.onScrollDown();
            }
        }

        previousTopOffset = top;
        previousFirstItem = firstVisibleItem;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        // Downward overscroll counts only past 30 pixels and does not require a touch, so flings
        // reach it too.
        if (deltaY >30 && listener != null && canTrigger){
            pauseTriggers();
            listener.onOverscrollBottom();
        }


        // Because the bottom branch clears canTrigger first, at most one overscroll callback fires
        // per call.
        if (deltaY < 0 && isTouchEvent && canTrigger) {
            pauseTriggers();
            listener.onOverscrollTop();
        }
        // The parent still runs, so the normal overscroll effect is kept.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    public interface ScrollDirectionListener {
        void onScrollUp();

        void onScrollDown();

        void onOverscrollTop();

        void onOverscrollBottom();
    }


}
