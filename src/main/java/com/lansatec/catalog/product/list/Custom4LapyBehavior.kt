/*
 * Scroll behavior for content under an AppBarLayout that also shows or hides another view. The
 * view is shown when the listener reports the content at its top and hidden otherwise. Only
 * vertical nested scrolls are accepted. On each pre-scroll event the behavior makes the view
 * visible and grows its height from 0 to viewHeight over 300 ms, or sets it to GONE and shrinks it
 * from viewHeight to 0. The two animator fields keep the latest animations, so a running one is
 * never restarted.
 */
package com.lansatec.catalog.product.list

import android.animation.ValueAnimator
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout

class Custom4LapyBehavior(
    private val view: View,
    private val viewHeight: Int,
    private val onTopReached: TopReachedListener
) : AppBarLayout.ScrollingViewBehavior() {
    companion object {
        private const val NO_OFFSET = 0
        private const val ANIMATION_DURATION = 300L
    }

    private var showAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null

    interface TopReachedListener {
        fun isAtTop(): Boolean
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Returning true only for vertical scrolls is what makes onNestedPreScroll get called at
        // all.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Shows the view while the content is at its top and hides it otherwise.
        if (onTopReached.isAtTop()) {
            // Pre-scroll events arrive many times per gesture; this check stops a second show
            // animation while one is still running.
            if (showAnimator == null || showAnimator?.isRunning == false) {
                if (view.visibility != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                    showAnimator = ValueAnimator.ofInt(NO_OFFSET, viewHeight)
                    showAnimator?.apply {
                        duration = ANIMATION_DURATION
                        addUpdateListener(::onShowAnimationUpdate)
                        start()
                    }
                }
            }
        } else if (hideAnimator == null || hideAnimator?.isRunning == false) {
            if (view.visibility == View.VISIBLE) {
                view.visibility = View.GONE
                hideAnimator = ValueAnimator.ofInt(viewHeight, NO_OFFSET)
                hideAnimator?.apply {
                    duration = ANIMATION_DURATION
                    addUpdateListener(::onHideAnimationUpdate)
                    start()
                }
            }
        }
        // consumed is left untouched here, so the scroll distance still reaches the content.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    private fun onShowAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val layoutParams = view.layoutParams
        layoutParams.height = value
        // Assigning layoutParams back, not just changing height, is what makes the view lay out
        // again at the new height.
        view.layoutParams = layoutParams
    }

    private fun onHideAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val layoutParams = view.layoutParams
        layoutParams.height = value
        view.layoutParams = layoutParams
    }
}
