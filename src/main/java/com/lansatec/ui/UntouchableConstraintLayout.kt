/*
 * A ConstraintLayout whose touch input can be switched off: while isTouchable is false, every
 * event is refused before the layout or any child sees it.
 */
package com.lansatec.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class UntouchableConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    var isTouchable = true

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return when (isTouchable) {
            true -> super.dispatchTouchEvent(ev)
            false -> false
        }
    }
}
