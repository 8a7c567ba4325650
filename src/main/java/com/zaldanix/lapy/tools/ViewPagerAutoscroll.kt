/*
 * Moves a ViewPager2 forward one page at a time. Whenever the pager comes to rest on a page, it
 * posts a task that waits 1500 ms and then fake-drags one page width over 1500 ms. A user drag or
 * the lifecycle's ON_STOP removes the pending task. start clears any earlier registration before
 * it adds the page callback and the lifecycle observer, and stop removes all of them.
 */
package com.zaldanix.lapy.tools

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2

class ViewPagerAutoscroll(
    private val lifecycle: Lifecycle,
    private val viewPager: ViewPager2,
) {
    /**
     * postDelayed posts its runnable with a what value of 0, so removeMessages(0) cancels the
     * pending move.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // Dropping the pending move keeps the automatic scroll from fighting the user's
            // finger.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                handler.removeMessages(0)
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Once the pager settles on a page, schedule the move to the next one
            if (positionOffsetPixels == 0) {
                handler.postDelayed({
                    viewPager.smoothScrollToPage(
                        page = position + 1,
                        duration = 1500,
                    )
                }, 1500)
            }
        }
    }

    private val lifecycleObserver = object : LifecycleObserver {
        // The page callback stays registered, so the next time the pager settles it schedules a
        // move again.
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            handler.removeMessages(0)
        }
    }

    fun stop() {
        handler.removeMessages(0)
        lifecycle.removeObserver(lifecycleObserver)
        viewPager.unregisterOnPageChangeCallback(pageCallback)
    }

    fun start() {
        // Removing first keeps repeated start calls from registering the callback or the observer
        // twice.
        stop()
        lifecycle.addObserver(lifecycleObserver)
        viewPager.registerOnPageChangeCallback(pageCallback)
    }

    // Scrolls to the given page by fake-dragging the pager over the animated distance
    fun ViewPager2.smoothScrollToPage(
        page: Int,
        duration: Long,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
        pageWidthPx: Int = width,
    ) {
        // This is the total drag in pixels, for example a width of 1080 from item 2 to page 3
        // gives 0 to 1080.
        ValueAnimator.ofInt(0, pageWidthPx * (page - currentItem)).apply {
            var previousValue = 0

            addUpdateListener { valueAnimator ->
                val newValue = valueAnimator.animatedValue as Int
                // This is the pixel step since the last frame, because fakeDragBy takes a relative
                // offset.
                val currentValue = newValue - previousValue
                // A negative offset drags content left, which moves the pager toward higher pages.
                fakeDragBy(-currentValue.toFloat())
                previousValue = newValue
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator?) {
                    // Ending the drag lets the pager settle on the nearest page, which fires
                    // onPageScrolled with 0 pixels again.
                    endFakeDrag()
                }

                override fun onAnimationStart(animator: Animator?) {
                    // The fake drag has to begin before the first update calls fakeDragBy.
                    beginFakeDrag()
                }

                override fun onAnimationCancel(animator: Animator?) = Unit

                override fun onAnimationRepeat(animator: Animator?) = Unit
            })

            this.interpolator = interpolator
            this.duration = duration
            start()
        }
    }
}
