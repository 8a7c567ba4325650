/*
 * Adds View extension functions that start 500 ms alpha or translate animations and report their
 * start and end through optional callbacks. Each animation gets its own listener class; it
 * forwards onAnimationStart and onAnimationEnd to the callbacks and ignores repeats. The
 * extensions are members of an object, so callers must import them from ViewAnimator or call them
 * in its scope. No fillAfter is set, so once an animation ends the view is drawn at its laid-out
 * position and alpha again.
 */
package app.ui.common

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object ViewAnimator {
    private class FadeInListener(private val onStart: (() -> Unit)?, private val onEnd: (() -> Unit)?) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) = Unit

        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }

        override fun onAnimationStart(animation: Animation?) {
            onStart?.invoke()
        }

    }

    /**
     * Runs alpha from 0 to 1; calling it again replaces the running animation and restarts from
     * transparent.
     */
    fun View.fadeIn(onStart: (() -> Unit)? = null, onEnd: (() -> Unit)? = null) {
        val fadeIn = AlphaAnimation(0f, 1f).apply {
            duration = 500
            setAnimationListener(FadeInListener(onStart, onEnd))
        }

        startAnimation(fadeIn)
    }

    private class FadeOutListener(private val onStart: (() -> Unit)?, private val onEnd: (() -> Unit)?) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) = Unit

        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }

        override fun onAnimationStart(animation: Animation?) {
            onStart?.invoke()
        }

    }

    /**
     * Runs alpha from 1 to 0; without fillAfter the view reappears at full alpha when it ends, so
     * onEnd is the place to hide it.
     */
    fun View.fadeOut(onStart: (() -> Unit)? = null, onEnd: (() -> Unit)? = null) {
        val fadeOut = AlphaAnimation(1f, 0f).apply {
            duration = 500
            setAnimationListener(FadeOutListener(onStart, onEnd))
        }

        startAnimation(fadeOut)
    }

    private class SlideUpListener(private val onStart: (() -> Unit)?, private val onEnd: (() -> Unit)?) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) = Unit

        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }

        override fun onAnimationStart(animation: Animation?) {
            onStart?.invoke()
        }

    }

    /**
     * Both callbacks are required parameters here, though either may be null. The view travels
     * from its own position down by one parent height.
     */
    fun View.slideUp(onStart: (() -> Unit)?, onEnd: (() -> Unit)?) {
        val slideUp = TranslateAnimation(
            TranslateAnimation.ABSOLUTE,
            0f,
            TranslateAnimation.ABSOLUTE,
            0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            1f
        ).apply {
            duration = 500
            setAnimationListener(SlideUpListener(onStart, onEnd))
        }

        startAnimation(slideUp)
    }

    private class SlideDownListener(private val onStart: (() -> Unit)?, private val onEnd: (() -> Unit)?) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) = Unit

        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }

        override fun onAnimationStart(animation: Animation?) {
            onStart?.invoke()
        }

    }

    fun View.slideDown(onStart: (() -> Unit)? = null, onEnd: (() -> Unit)? = null) {
        // Starts one parent height below the view's position and ends one view height above it, so
        // the view moves upward across the parent.
        val slideDown = TranslateAnimation(
            TranslateAnimation.ABSOLUTE,
            0f,
            TranslateAnimation.ABSOLUTE,
            0f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            1f,
            TranslateAnimation.RELATIVE_TO_SELF,
            -1f
        ).apply {
            duration = 500
            setAnimationListener(SlideDownListener(onStart, onEnd))
        }

        startAnimation(slideDown)
    }
}
