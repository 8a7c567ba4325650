package home2

/**
 * The splash screen as HomePresenter sees it: content ready, or not loadable.
 */
interface HomeView {

    fun openGreetings()

    fun showConnectionError()

    /** Banners and categories are stored: the app can go on to the greeting. */
    fun showContent() = openGreetings()

    /** Nothing to show (no token, banners or categories): the user may retry or leave. */
    fun hideContent() = showConnectionError()
}
