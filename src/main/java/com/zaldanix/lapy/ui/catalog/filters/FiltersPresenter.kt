/*
 * Drives the catalog filter screen. It edits a list of Filter objects in place and, after each
 * edit, redraws the filters and asks the server how many catalog items match. The list is taken
 * from FilterState when FilterState holds filters, and otherwise comes from getFilters, whose
 * result is also stored in FilterState. applyFilters marks FilterState as changed, writes the
 * edited list back and leaves the screen. Both requests run on io, deliver on the main thread and
 * share one progress indicator.
 */
package com.zaldanix.lapy.ui.catalog.filters

import com.zaldanix.lapy.models.kotlin_models.Filter
import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.ui.main.MainNavigation
import app.catalog.filters.FilterState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.math.roundToInt

class FiltersPresenter @Inject constructor(
        private val apiHelper: ApiClientRx2.ApiRepository,
        private val mainNavigator: MainNavigation,
        private val filterContext: FilterState
) : FiltersContract.Presenter() {
    private var loadDisposable: Disposable? = null
    /**
     * loadCatalogCount disposes the previous count request before starting a new one, so an
     * earlier, slower count can't overwrite a newer one.
     */
    private var catalogDisposable: Disposable? = null
    /**
     * Working list that every selection method edits. While it is null those methods change
     * nothing, but they still request a count.
     */
    private var filters: List<Filter>? = null

    private fun loadFilters() {
        // The contract fields are read at this point, so values set after the first view attaches
        // are not used for this load.
        loadDisposable = apiHelper.getFilters(sectionId, categoryId, searchText, filtersApplied)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewState.showProgress() }
                .doAfterTerminate { viewState.hideProgress() }
                .subscribe({
                    // Unlike the count request, an error here does not stop filters in the same
                    // response from being stored and shown.
                    it.errors?.firstOrNull()?.let { error ->
                        viewState.showMessage(error.title)
                    }
                    it.data?.filters?.let { filters ->
                        filterContext.setFilters(filters)
                        this.filters = filters
                        viewState.showFilters(filters)
                    }
                }) {
                    it.message?.let { message -> viewState.showMessage(message) }
                }
    }

    private fun loadCatalogCount() {
        catalogDisposable?.dispose()
        // FilterState builds the query from the working list, so the count reflects edits that
        // have not yet been applied.
        catalogDisposable = apiHelper.getCatalog(sectionId, categoryId,
                filterContext.buildQueryParams(filters))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewState.showProgress() }
                .doAfterTerminate { viewState.hideProgress() }
                .subscribe({
                    it.errors?.firstOrNull()?.let { error ->
                        viewState.showMessage(error.title)
                        return@subscribe
                    }
                    // The total matching item count is handed to showSortOrder as an Int.
                    it.data?.totalItems?.let { total ->
                        viewState.showSortOrder(total.toInt())
                    }
                }) {
                    it.message?.let { message -> viewState.showMessage(message) }
                }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Use cached filters —not загружаем заново
        if (filters == null) {
            filters = filterContext.getFiltersCopy()
        }
        // An empty list triggers a network load just as null does, so an empty cached list is
        // never shown.
        if (filters.isNullOrEmpty()) {
            loadFilters()
        } else {
            showFilters(filters)
            // Обновить количество товаров при открытии
            if (filterContext.hasSelection()) {
                loadCatalogCount()
            }
        }
    }

    override fun selectActions(selected: Boolean) {
        // Assumes the "Actions" filter has at least one value; its first value acts as the toggle.
        filters?.firstOrNull { it.id == "Actions" }
                ?.values?.get(0)?.selected = selected
        showFilters(filters)
        loadCatalogCount()
    }

    /**
     * Until this point the edits stay in the working list and only the count reflects them.
     */
    override fun applyFilters() {
        filterContext.setChanged(true)
        filterContext.setFilters(filters)
        mainNavigator.innerRouter.exit()
    }

    /**
     * A null selectedMin or selectedMax means no limit, which is the same value the range setters
     * store when a bound equals the available min or max.
     */
    override fun resetFilters() {
        filters?.forEach {
            it.selectedMin = null
            it.selectedMax = null
            it.values?.forEach { value -> value.selected = false }
        }
        showFilters(filters)
        loadCatalogCount()
    }

    override fun selectFilterValues(filterId: String, values: List<Boolean>) {
        // values is matched to the filter's values by position and must have at least as many
        // entries. An unknown filterId changes nothing.
        filters?.firstOrNull { it.id == filterId }
                ?.values?.forEachIndexed { index, value -> value.selected = values[index] }
        showFilters(filters)
        loadCatalogCount()
    }

    override fun showFilterDetails(filter: Filter) {
        viewState.showFilter(filter)
    }

    override fun setPriceRange(minFrom: Int, minTo: Int) {
        val priceFilter = filters?.firstOrNull { it.id == "Price" }
        priceFilter?.let {
            // Bounds are compared as whole numbers. With min 99.6 and max 500.4, the range 100 to
            // 500 stores null for both bounds, while 120 to 500 stores 120.0 and null.
            val minAvailable = it.min.roundToInt()
            val maxAvailable = it.max.roundToInt()
            it.selectedMin = if (minFrom == minAvailable) null else minFrom.toDouble()
            it.selectedMax = if (minTo == maxAvailable) null else minTo.toDouble()
        }
        showFilters(filters)
        loadCatalogCount()
    }

    override fun setWeightRange(minFrom: Double, minTo: Double) {
        val weightFilter = filters?.firstOrNull { it.id == "Weight" }
        weightFilter?.let {
            // Bounds are compared at two decimals. From 0.499 rounds to 0.5, which equals an
            // available min of 0.5, so selectedMin becomes null. Otherwise the unrounded value is
            // stored.
            val fromRounded = Math.round(minFrom * 100) / 100.0
            val toRounded = Math.round(minTo * 100) / 100.0
            val minAvailableRounded = Math.round(it.min * 100) / 100.0
            val maxAvailableRounded = Math.round(it.max * 100) / 100.0
            it.selectedMin = if (fromRounded == minAvailableRounded) null else minFrom
            it.selectedMax = if (toRounded == maxAvailableRounded) null else minTo
        }
        showFilters(filters)
        loadCatalogCount()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadDisposable?.dispose()
        catalogDisposable?.dispose()
    }

    /**
     * Skips the view call for a null or empty list, so the view keeps what it last showed.
     */
    private fun showFilters(filters: List<Filter>?) {
        filters?.takeIf { it.isNotEmpty() }
                ?.let { viewState.showFilters(it) }
    }
}
