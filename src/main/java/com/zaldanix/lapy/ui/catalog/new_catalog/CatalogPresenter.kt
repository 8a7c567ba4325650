/*
 * Loads catalog products page by page for categoryId, using the selected filter query and current
 * sort order, and hands them to the view as variant items whose clicks open a product card. The
 * fields page, totalPages and sortOrder carry paging state between calls. A sort change or a
 * changed filter state clears the adapter and starts again from page 1, while reload() requests
 * the current page. title and categoryId must be set before onFirstViewAttach, which uses them for
 * analytics, the screen title and the first load.
 */
package com.zaldanix.lapy.ui.catalog.new_catalog

import android.os.Bundle
import app.catalog3.CatalogView
import app.catalog3.VariantItemsMapper
import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.ui.main.MainNavigation
import app.ui.common.AnalyticsManager
import app.ui.common.ErrorLogger
import app.catalog.filters.FilterState
import app.catalog.filters.FiltersFragment2
import app.catalog.filters.SortLabelProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.injection.misc.ProductCardFragment

class CatalogPresenter @Inject constructor(

    private val mainNavigator: MainNavigation,
    private val apiHelper: ApiClientRx2.ApiRepository,
    private val filtersContext: FilterState,
    private val analyticsHelper: AnalyticsManager,
    private val packingVariantsMapper: VariantItemsMapper
) : CatalogContract.Presenter() {

    /**
     * Holds the one catalog request in flight; starting a new load disposes the previous one, so
     * an older page cannot arrive after a reset.
     */
    private var loadDisposable: Disposable? = null

    /**
     * Sort code sent to the API and to SortLabelProvider; stays 0 until onSortChanged receives a
     * different value.
     */
    private var sortOrder = 0
    /**
     * Next page to request; it advances only after a response that carries a product list.
     */
    private var page = 1
    /**
     * Page count from the last response that had no errors; 0 until one arrives.
     */
    private var totalPages: Int = 0

    /**
     * Clears paging and the adapter before loading, so the new results replace the list instead of
     * extending it.
     */
    private fun resetAndLoad() {
        totalPages = 0
        page = 1
        viewState.resetAdapter()
        loadProducts()
    }

    private fun loadProducts() {
        // The first load and any load after a reset (page 1) always proceed; later loads stop
        // once page passes totalPages, so the last page loads and nothing past it is asked.
        if (page > 1 && page > totalPages) return
        loadDisposable?.dispose()
        loadDisposable = apiHelper.getCatalog(
            categoryId = categoryId ,
            stockId = null,
            filters = filtersContext.getSelectedQuery(),
            sort = sortOrder,
            page = page
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showProgress() }
            .doAfterTerminate { viewState.hideProgress() }
            .subscribe(
                {
                    // When the API reports errors, only the first title is shown, and totalPages
                    // and page are left untouched, so reload() asks for the same page again.
                    it.errors?.let { errors ->
                        errors.firstOrNull()?.let { error ->
                            viewState.showMessage(error.title )
                            return@subscribe
                        }
                    }

                    // A missing body or total becomes 0, which stops further pages.
                    totalPages = (it.data as ApiClientRx2.CatalogResponse?)?.totalPages?:0
                    (it.data as ApiClientRx2.CatalogResponse?)?.products?.let { products ->
                        if (products.isNotEmpty()) {
                            analyticsHelper.logAppsFlyerListView(products, categoryId.toString())
                        }
                        viewState.showProducts(
                            packingVariantsMapper.createVariantItems(products) { product ->
                                analyticsHelper.logCatalogueItemCardGo()
                                // Each item click logs analytics and opens its product card,
                                // passing the product's string form under the "targetAlt" key.
                                mainNavigator.innerRouter.navigateTo(
                                        ProductCardFragment.createProductScreen(
                                            Bundle().apply {
                                                putString("targetAlt", product.toString())
                                            })
                                    )
                            }
                        )
                        // Example with totalPages 3: pages 1, 2 and 3 load, page reaches 4, and
                        // the next call returns early.
                        page++
                    }
                }, {ErrorLogger.logException(it)})
    }

    override fun onBackClicked() {
        analyticsHelper.logCatalogueBackGo()
        mainNavigator.innerRouter.exit()
    }

    override fun onFiltersClicked() {
        mainNavigator.innerRouter.navigateTo(FiltersFragment2.factory.createScreen(categoryId))
    }

    /**
     * Requests the current page without clearing the list: after a success this appends the next
     * page, and after an error it retries the same page.
     */
    override fun reload() {
        loadProducts()
    }


    /**
     * The same order is ignored; a new order updates the title label and restarts paging from page
     * 1.
     */
    override fun onSortChanged(order: Int) {
        if (sortOrder != order) {
            viewState.setTitleResource(SortLabelProvider.getSortLabel(order))

            sortOrder = order
            resetAndLoad()
        }
    }

    override fun onSortClicked() {
        viewState.showOptionsDialog(sortOrder)
    }

    /**
     * Runs on every attach: it refreshes the title styling and sort label, and reloads from page 1
     * only when consumeChanged() returns true.
     */
    override fun attachView(view: CatalogView?) {
        super.attachView(view)
        viewState.setTitleRobotoFont(filtersContext.hasSelection())
        viewState.setTitleResource(SortLabelProvider.getSortLabel(sortOrder))
        if (filtersContext.consumeChanged()) {
            resetAndLoad()
        }
    }

    /**
     * Cancels any pending catalog request when the presenter is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadDisposable?.dispose()
    }

    /**
     * Calls filtersContext.reset() before the first page load, so that load uses the state left by
     * reset.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analyticsHelper.trackCatalogueView(
            categoryId = categoryId.toString(),
            categoryName = title
        )
        filtersContext.reset()
        viewState.apply {
            setTitle(title)
        }
        loadProducts()
    }
}
