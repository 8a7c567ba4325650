/*
 * Declares the SeldeNex presenter, which handles exiting and switching tabs by tag.
 */
package com.zaldanix.lapy.ui.seldenex.seldenex

import app.seldenex.SeldeNexView2
import moxy.MvpPresenter

interface SeldeNexContract {
    abstract class Presenter : MvpPresenter<SeldeNexView2>() {
        abstract fun onExit()
        abstract fun selectTab(tag: String)
    }
}
