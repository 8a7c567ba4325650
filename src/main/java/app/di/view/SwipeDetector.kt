/*
 * Turns a stream of touch events into single swipe callbacks. ACTION_DOWN records the start point,
 * each ACTION_MOVE compares the current point with it, and ACTION_UP forgets it. A callback is
 * registered through setOnSwipeDownListener.
 */
package app.di.view

import android.view.MotionEvent
import javax.inject.Inject

class SwipeDetector @Inject constructor() {

    private var onSwipeDown: (() -> Unit)? = null
    private var onSwipeUp: (() -> Unit)? = null
    private var onSwipeRight: (() -> Unit)? = null
    private var onSwipeLeft: (() -> Unit)? = null

    /**
     * Null while no gesture is tracked, so a move without a prior down does nothing.
     */
    private var startX: Float? = null
    private var startY: Float? = null
    /**
     * Distance, in the event's coordinate units, that a move must exceed along one axis.
     */
    private val swipeThreshold = 100

    /**
     * определяем жесты смахивания
     *@param motionEvent
     */

    fun handleTouch(motionEvent: MotionEvent?) {
        // A null event yields no action, so nothing changes.
        val x = motionEvent?.x ?: 0F
        val y = motionEvent?.y ?: 0F

        when (motionEvent?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = x
                startY = y
            }
            MotionEvent.ACTION_UP -> {
                startX = null
                startY = null
            }
            MotionEvent.ACTION_MOVE -> {
                val sX = startX ?: return
                val sY = startY ?: return

                // Horizontal checks come first, so a move of (+150, +120) from the start fires
                // right, not down. Resetting the start after firing gives one callback per gesture
                // until the next ACTION_DOWN.
                when {
                    x - sX > swipeThreshold -> {
                        onSwipeRight?.invoke()
                        startX = null
                        startY = null
                    }
                    sX - x > swipeThreshold -> {
                        onSwipeLeft?.invoke()
                        startX = null
                        startY = null
                    }
                    y - sY > swipeThreshold -> {
                        onSwipeDown?.invoke()
                        startX = null
                        startY = null
                    }
                    sY - y > swipeThreshold -> {
                        onSwipeUp?.invoke()
                        startX = null
                        startY = null
                    }
                }
            }
        }
    }

    fun setOnSwipeDownListener(onSwipeDown: (() -> Unit)?) {
        this.onSwipeDown = onSwipeDown
    }

}
