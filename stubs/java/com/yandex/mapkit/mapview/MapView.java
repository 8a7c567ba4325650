// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// a plain FrameLayout holding a Map. It draws the placemarks on a plain background; a drag
// moves the camera and a tap goes to the placemarks under it at the tapped point.
package com.yandex.mapkit.mapview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.ScreenRect;
import com.yandex.mapkit.map.Map;

public class MapView extends FrameLayout {

    private static final int BACKGROUND = 0xFFEDEAE2;

    private final Map map;
    private final int touchSlop;
    private ScreenRect focusRect;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new Map(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setClickable(true);
    }

    public Map getMap() {
        return map;
    }

    /** Always true: the stand-in has no native part that could be lost. */
    public boolean isValid() {
        return true;
    }

    public int width() {
        return getWidth();
    }

    public int height() {
        return getHeight();
    }

    /** The part of the view whose centre shows the camera target; null means the whole view. */
    public void setFocusRect(ScreenRect focusRect) {
        this.focusRect = focusRect;
        invalidate();
    }

    public ScreenRect getFocusRect() {
        return focusRect;
    }

    public void onStart() {
        map.start();
    }

    /** Nothing runs in the background to stop. */
    public void onStop() {
    }

    /** Stand-in's own: a tap at the view pixel, as a finger's tap would be. */
    public boolean tap(float x, float y) {
        return map.tap(new ScreenPoint(x, y));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(BACKGROUND);
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.drag(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.endDrag();
                } else {
                    performClick();
                    tap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.endDrag();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
