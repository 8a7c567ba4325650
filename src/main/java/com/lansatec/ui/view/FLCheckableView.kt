/*
 * Keeps a checked flag and a contrasted flag and exposes them as extra drawable states, so a
 * state-list drawable can style the view. The contrasted flag is read from XML at construction.
 * A tap toggles the view once: through performClick when a checked-change listener is set, else
 * through the wrapper that setOnClickListener installs. setChecked is the single place
 * where the state changes, the listener is notified and the drawables are refreshed.
 */
package com.lansatec.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import com.zaldanix.lapy.R

class FLCheckableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), Checkable {

    private var checked: Boolean = false

    private var contrasted: Boolean = false

    private var onCheckedChangeListener: ((Boolean) -> Unit)? = null

    init {
        readAttributes(attrs)
    }

    override fun isChecked() = checked

    fun isContrasted() = contrasted

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for two spare slots, one each for the checked and contrasted states merged below,
        // so mergeDrawableStates has room for both.
        val drawableState = super.onCreateDrawableState(extraSpace + 2)
        if (checked) {
            mergeDrawableStates(
                drawableState,
                CHECKED_STATE_SET
            )
        }
        if (contrasted) {
            mergeDrawableStates(
                drawableState,
                CONTRASTED_STATE_SET
            )
        }
        return drawableState
    }

    // A press on an enabled view is handled as a click as soon as the finger touches down
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The result of performClick is returned for the down event, so super never receives that
        // event; a disabled view leaves it to super, which does not click.
        if (event?.action == MotionEvent.ACTION_DOWN && isEnabled) return performClick()
        return super.onTouchEvent(event)

    }

    // Toggles on its own only when a checked-change listener is set
    override fun performClick(): Boolean {
        if (onCheckedChangeListener != null && isEnabled) {
            toggle()
        }
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        // Setting the same value again does nothing, so the listener fires only on a real change.
        if (this.checked != checked) {
            this.checked = checked
            // The listener is called before the drawable state is refreshed.
            onCheckedChangeListener?.invoke(checked)
            refreshDrawableState()
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.FLCheckableView, 0, 0).run {
            setContrasted(getBoolean(R.styleable.FLCheckableView_contrasted, false))
            recycle()
        }
    }

    fun setContrasted(contrasted: Boolean) {
        if (this.contrasted != contrasted) {
            this.contrasted = contrasted
            refreshDrawableState()
        }
    }

    fun setOnCheckedChangeListener(callback: ((Boolean) -> Unit)?) {
        onCheckedChangeListener = callback
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Even a null listener is wrapped in a non-null lambda, so the view still becomes
        // clickable and toggles on click.
        super.setOnClickListener { v: View? -> handleClick(listener, v) }
    }

    private fun handleClick(listener: OnClickListener?, v: View?) {
        // Toggling first means the caller's listener already sees the new checked state. With a
        // checked-change listener, performClick has toggled already.
        if (onCheckedChangeListener == null) toggle()
        listener?.onClick(v)
    }

    companion object {
        /**
         * These arrays are merged into the drawable state in onCreateDrawableState.
         */
        val CHECKED_STATE_SET = intArrayOf(
            android.R.attr.state_checked
        )
        val CONTRASTED_STATE_SET = intArrayOf(
            R.attr.state_contrasted
        )
    }
}
