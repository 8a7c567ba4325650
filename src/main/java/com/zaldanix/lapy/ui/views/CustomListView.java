/*
 * A RefreshListView that copies each touch event to the rrContainer view in the same root. It
 * measures how far each gesture travels on each axis and can refuse mostly horizontal moves while
 * isDragBlocked is set. When a finger lifts, settleScroll may animate the scroll position to the
 * top or to the hide point given through setHidePoint. isDragBlocked is public so other code can
 * set it during a gesture, and it is cleared on every ACTION_UP.
 */
package com.zaldanix.lapy.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zaldanix.lapy.R;

public class CustomListView extends RefreshListView {

    private float lastX;
    private float lastY;
    private float totalDeltaX;
    private float totalDeltaY;
    int scrollDelta = 0;
    private int hidePoint;
    public boolean isDragBlocked = false;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestDisallowInterceptTouchEvent(true);
    }

    // Snaps the list back to the top or to the hide point when the gesture ended slowly
    private void settleScroll() {
        // A last scroll step larger than 5 pixels in either direction leaves the position alone.
        // Otherwise, with hidePoint 200, a scrollY of 80 is below 100 and animates to 0, a scrollY
        // of 150 animates to 200, and a scrollY of 200 or more is left where it is.
        if (Math.abs(scrollDelta) > 5)
            return;

        if (getScrollY() < hidePoint / 2)
            ObjectAnimator.ofInt(this, "scrollY", 0).setDuration(250).start();
        else if (getScrollY() < hidePoint)
            ObjectAnimator.ofInt(this, "scrollY", hidePoint).setDuration(250).start();
    }

    @Override
    public void fling(int velocity) {
        super.fling(velocity);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Every event is dispatched to rrContainer first, including moves this view then rejects.
        // A view with that id must exist in the root.
        getRootView().findViewById(R.id.rrContainer).dispatchTouchEvent(ev);

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = totalDeltaY = 0;
                lastX = ev.getX();
                lastY= ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX();
                float dy = ev.getY();
                // The distances add up absolute steps. A drag of +10 and then -10 on x counts 20
                // horizontally, even though it ends where it started.
                totalDeltaX += Math.abs(dx - lastX);
                totalDeltaY += Math.abs(dy - lastY);
                lastX = dx;
                lastY= dy;
                // Mostly horizontal drags are not handled while blocked
                if (totalDeltaX > totalDeltaY && isDragBlocked)
                    return false;
                break;
            case MotionEvent.ACTION_UP:
                settleScroll();
                // The block lasts at most until the end of the current gesture.
                isDragBlocked = false;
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
}
