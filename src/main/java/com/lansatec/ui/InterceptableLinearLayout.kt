/*
 * A LinearLayoutCompat that lets outside code take over touch handling through two optional
 * callbacks. One callback decides whether to take events away from the children. The other handles
 * the events the layout itself receives.
 */
package com.lansatec.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.LinearLayoutCompat

class InterceptableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    var touchCallback: ((MotionEvent?) -> Boolean)? = null

    var shouldInterceptCallback: ((MotionEvent?) -> Boolean)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Intercepts only when the callback returns true and the event is non-null. A missing
        // callback, a false result or a null event falls back to the default interception.
        return if (shouldInterceptCallback?.invoke(event) == true && event != null) {
            true
        } else {
            super.onInterceptTouchEvent(event)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // With a callback set, its result alone decides whether the event is consumed. With no
        // callback, the default handling applies.
        return touchCallback?.invoke(event) ?: super.onTouchEvent(event)
    }
}
