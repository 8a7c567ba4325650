/*
 * A NestedScrollView that reports to a ScrollListener each time its position changes, saying
 * whether it is at the top. It copies each touch event to the backLayer view in the same root and,
 * on release, can snap to the top or to a hide point. While isScrollLocked is true it declines
 * mostly horizontal drags, and DependentView reads the same flag to decide whether it takes
 * touches at all. The listener is called with no null check, so setListener must run before the
 * first scroll or release.
 */
package com.zaldanix.lapy.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.zaldanix.lapy.R;

public class CustomScrollView extends NestedScrollView {

    private ScrollListener listener;

    public interface ScrollListener {
        void onScrolledToTop();

        void onScrolledFromTop();
    }

    private float lastX;
    private float lastY;
    private float totalDeltaX;
    private float totalDeltaY;
    /**
     * Holds the last scroll step in pixels. It is positive when moving toward the top, written by
     * the scroll change listener and read by settleScroll.
     */
    int scrollDelta = 0;
    private int hidePoint;
    public boolean isScrollLocked = false;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestDisallowInterceptTouchEvent(true);
        setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The step is oldScrollY minus scrollY, so going from 300 to 290 gives 10. A step
                // that large makes settleScroll skip snapping.
                scrollDelta = oldScrollY - scrollY;
                // This runs on every scroll change, not only when crossing the top, so
                // onScrolledFromTop repeats while the view scrolls anywhere away from 0.
                if (scrollY == 0)
                    listener.onScrolledToTop();
                else
                    listener.onScrolledFromTop();
            }
        });
    }

    // Snaps back to the top or to the hide point when the gesture ended slowly
    private void settleScroll() {
        if (Math.abs(scrollDelta) > 5)
            return;

        // With hidePoint 200, a scrollY of 80 animates to 0 and reports the top, and a scrollY of
        // 150 animates to 200 and reports leaving the top. A scrollY of 200 or more stays put with
        // no callback. Each callback fires as its animation starts, not when it ends.
        if (getScrollY() < hidePoint / 2) {
            ObjectAnimator.ofInt(this, "scrollY", 0).setDuration(250).start();
            listener.onScrolledToTop();
        } else if (getScrollY() < hidePoint) {
            ObjectAnimator.ofInt(this, "scrollY", hidePoint).setDuration(250).start();
            listener.onScrolledFromTop();
        }
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }

    public ScrollListener getListener() {
        return listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The event is forwarded before this view handles it. A view with id backLayer must exist
        // in the root.
        getRootView().findViewById(R.id.backLayer).dispatchTouchEvent(ev);

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = totalDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX();
                float dy = ev.getY();
                totalDeltaX += Math.abs(dx - lastX);
                totalDeltaY += Math.abs(dy - lastY);
                lastX = dx;
                lastY = dy;
                // Mostly horizontal drags are not handled while locked
                if (totalDeltaX > totalDeltaY && isScrollLocked)
                    return false;
                break;
            case MotionEvent.ACTION_UP:
                settleScroll();
                // The lock is cleared on each ACTION_UP, so it must be set again for the next
                // gesture.
                isScrollLocked = false;
                break;
        }

        ev.getAction();
        return super.onTouchEvent(ev);


    }

    public void setHidePoint(int hidePoint) {
        this.hidePoint = hidePoint;
    }

    public void setContentBeginPoint(int contentBeginPoint) {
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }
}
