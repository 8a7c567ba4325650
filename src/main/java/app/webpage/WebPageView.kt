/*
 * Lets the presenter hand the final URL to the screen.
 */
package app.webpage

import app.ui.base.BaseView

interface WebPageView : BaseView {
    fun loadUrl(url: String)
}
