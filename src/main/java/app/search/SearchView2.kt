/*
 * View side of SearchPresenterImpl: reset and loading calls plus optional clear and search
 * callbacks.
 */
package app.search

interface SearchView2 {

    fun resetView()
    val onClear: (() -> Unit)?
    fun setLoading(loading: Boolean)
    val onStartSearch: ((String) -> Unit)?
}
