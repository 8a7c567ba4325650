/*
 * Declares the Actions screen presenter, which must handle leaving the screen.
 */
package com.zaldanix.lapy.ui.actions.actions

import actions.ActionsView
import moxy.MvpPresenter

interface ActionsContract {
    abstract class Presenter : MvpPresenter<ActionsView>() {
        abstract fun onExit()
    }
}
