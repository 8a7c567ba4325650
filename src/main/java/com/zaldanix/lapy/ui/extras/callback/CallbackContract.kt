/*
 * Declares the callback presenter's actions: going back, and submitting a name and phone for a
 * callback request.
 */
package com.zaldanix.lapy.ui.extras.callback

import app.callback.CallbackView
import moxy.MvpPresenter

interface CallbackContract {

    abstract class Presenter : MvpPresenter<CallbackView>() {

        abstract fun onBackClicked()
        abstract fun sendCallback(name: String?, phone: String?)

    }

}
