/*
 * Listens for the end of a layout transition on an FLInputTextLayout and then reattaches its input
 * focus handler; the other four callbacks do nothing.
 */
package com.lansatec.ui.inputtext

import android.transition.Transition
import util.ViewUtils

class LayoutTransitionListener(
    private val collapse: Boolean,
    private val layout: FLInputTextLayout
) : Transition.TransitionListener {

    override fun onTransitionResume(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) = with(layout) {
        // When built with collapse false, the layout state is reset and the keyboard is hidden for
        // the input view before the handler is reattached.
        if (!collapse) {
            resetState()
            ViewUtils.hideKeyboard(getInputView())
        }
        // The focus listener is attached again once the transition has finished
        getInputView().setOnFocusChangeListener(layout::onInputFocusChange)
    }
}
