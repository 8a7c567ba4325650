/*
 * Contract for a delayed search that is driven by query changes and bound to one SearchView2.
 */
package app.search

interface SearchPresenter {

    fun resetSearch()
    fun onDestroy()
    fun onQueryChanged(query: String)
    fun attachView(view: SearchView2)
}
