/*
 * Holds the URL and saved scroll offset that the fragment reads and writes.
 */
package app.webpage

abstract class WebPagePresenter {
    lateinit var url: String

    var scrollPosition: Int? = null

    abstract fun attach(view: WebPageView)
    abstract fun detach()
}
