/*
 * Declares the abstract presenter for the base-URL debug screen, which can exit, turn the proxy on
 * or off, and set a URL.
 */
package com.zaldanix.lapy.ui.extras.extras

import moxy.MvpPresenter
import app.ui.MenuView

interface BaseUrlSelectionContract {

    abstract class Presenter : MvpPresenter<MenuView>() {

        abstract fun exitApp()

        abstract fun enableProxy()

        abstract fun setBaseUrl(url: String)

        abstract fun disableProxy()

    }

}
