/*
 * Drives the action screen. On first attach it resets the filter state, then zips the action info
 * with the first catalog page into one list: an info item, a sort/filter item and the product
 * items. Later pages come through loadMore and are appended. A sort change, or filters changed
 * while the view was away, restarts paging at page 1 and replaces the whole list. All loads share
 * page and totalPages: each successful page advances page and records totalPages, and loadPage
 * checks both to stop. Only the latest request is held in loadDisposable, which is disposed on
 * destroy.
 */
package com.zaldanix.lapy.ui.actions.action

import android.os.Bundle
import app.action.ProductItem
import app.action.TabsView
import app.catalog.filters.FilterState
import app.catalog.filters.FiltersFragment2
import app.catalog.filters.SortLabelProvider
import app.catalog3.CatalogAdapter.CatalogItem
import app.catalog3.SortFilterItem
import app.catalog3.VariantItemsMapper
import app.injection.misc.ProductCardFragment
import app.ui.common.DeepLinkHandler
import app.ui.common.ErrorLogger
import app.ui.common.PreferenceStorage
import com.zaldanix.lapy.models.FullInfo
import com.zaldanix.lapy.models.ServerResponse
import com.zaldanix.lapy.models.kotlin_models.Product
import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.tools.ShopUiUtils
import com.zaldanix.lapy.ui.main.MainNavigation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ActionPresenter @Inject constructor(
    private val mainNavigator: MainNavigation,
    private val preferencesHelper: PreferenceStorage,
    private val apiHelper: ApiClientRx2.ApiRepository,
    private val linkNavigator: DeepLinkHandler,
    private val variantsMapper: VariantItemsMapper,
    private val filtersContext: FilterState
): ActionContract.Presenter() {

    /**
     * Holds whichever request started last, first page or a later page; loadPage disposes it
     * before starting another, and onDestroy disposes it.
     */
    private var loadDisposable: Disposable? = null

    private var totalPages = 0
    /**
     * Sort index sent with every catalog request and used for sort labels; 0 until selectVariant
     * changes it.
     */
    private var variant = 0
    /**
     * Cached header items, reused when a reset rebuilds the top of the list without fetching the
     * info again; filtersItem stays null if the first page brought no products.
     */
    private var infoItem: CatalogItem? = null
    private var filtersItem: CatalogItem? = null
    /**
     * Next page to request, starting at 1; a first page with products leaves it at 2.
     */
    private var page = 1

    private fun onLoadError(e: Throwable) {
        // An empty message is shown when the throwable has none.
        viewState.showMessage(e.message ?: "")
    }

    private fun onLoadStart(disposable: Disposable) {
        viewState.showProgress()
    }

    private fun onLoadEnd() {
        viewState.hideProgress()
    }

    private fun createFiltersItem(): SortFilterItem {
        // Kept in filtersItem for handlePage. Its click handlers read variant and actionId at
        // click time, not at build time.
        return SortFilterItem(index = SortLabelProvider.getSortLabel(variant),
            isSelected = filtersContext.hasSelection(),
            onSortClick = { viewState.showSortSelection(variant) },
            onFilterClick = { mainNavigator.innerRouter.navigateTo(FiltersFragment2.createScreen(categoryId = null, actionId = actionId)) }).also {
            filtersItem = it
        }
    }

    private fun createInfoItem(info: FullInfo): ProductItem =
        ProductItem(
            imageUrl = info.icon_detail?.takeIf { !it.isNullOrBlank() },
            title = info.title,
            subtitle = ShopUiUtils.formatDateRangeLabel(info.date, info.endDate),
            htmlDescription = info.html,
            onLinkClick = { url -> linkNavigator.handleUrl(url) }
        ).also { infoItem = it }

    private fun mapProducts(products: List<Product>): List<CatalogItem.ProductItem> {
        // Each product item opens the product card on click, passing the clicked id as a string
        // under targetAlt.
        return variantsMapper.createVariantItems(products) { id ->
            val router = mainNavigator.innerRouter
            router.navigateTo(
                ProductCardFragment.createProductScreen(Bundle().apply {
                    putString("targetAlt", id.toString())
                })
            )
        }
    }

    /**
     * page goes back to 1 so the page guard in loadPage cannot block this reload. Passing true
     * replaces the whole list instead of appending.
     */
    private fun resetPaging() {
        totalPages = 0
        page = 1
        loadPage(true)
    }

    // Loads the action info together with the first page of its products
    private fun loadFirstPage() {
        loadDisposable = apiHelper
            .getInfoList(type = "action",
                infoId = actionId.toString(),
                cityId = preferencesHelper.getCity().id)
            .subscribeOn(Schedulers.newThread())
            .zipWith(apiHelper
                .getCatalog(categoryId = null, stockId = actionId ?: 0L, filters = filtersContext.getSelectedQuery(), sort = variant, page = page)
                .subscribeOn(Schedulers.newThread()),
                BiFunction<ServerResponse<*>, ServerResponse<*>, List<CatalogItem>> { infoResponse, productsResponse ->
                    buildFirstPage(infoResponse, productsResponse)
                })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onFirstPageStart(it) }
            .doAfterTerminate { onFirstPageEnd() }
            .subscribe({ showItems(it) }, { ErrorLogger.logException(it) })
    }

    /**
     * Runs inside the zip function, before observeOn, so it runs on whichever request thread
     * finished last.
     */
    private fun buildFirstPage(
        infoResponse: ServerResponse<*>,
        productsResponse: ServerResponse<*>
    ): List<CatalogItem> {
        val items = mutableListOf<CatalogItem>()

        (infoResponse.data as ApiClientRx2.InfoListResponse?)?.infoList
            ?.firstOrNull()
            ?.let { info ->
                items += createInfoItem(info)
            }

        (productsResponse.data as ApiClientRx2.CatalogResponse?)?.products?.let { products ->
            val productItems = mapProducts(products)
            // The filters item and paging advance only when products exist. For example, 12
            // products with totalPages 3 leave page 2 and totalPages 3. With no products, page
            // stays 1 and the list holds only the info item.
            if (productItems.isNotEmpty()) {
                items += createFiltersItem()
                items += productItems
                page++
                totalPages = (productsResponse.data as ApiClientRx2.CatalogResponse?)?.totalPages ?: 0
            }
        }

        return items
    }

    private fun onFirstPageStart(disposable: Disposable) {
        viewState.showProgress()
    }

    private fun onFirstPageEnd() {
        viewState.hideProgress()
    }

    private fun showItems(items: List<CatalogItem>) {
        // An empty list is not sent, so the view keeps what it already shows.
        if (items.isNotEmpty()) {
            viewState.showItems(items)
        }
    }

    private fun loadPage(isHeaderRequired: Boolean) {
        // Stops once page passes the reported total, so the last page loads. After a reset page
        // is 1, so the request always goes out.
        if (page > 1 && page > totalPages) return

        // Drops the running request, so a page asked for again or a page of the old sort is not
        // appended as well.
        loadDisposable?.dispose()
        loadDisposable = apiHelper
            .getCatalog(categoryId = null, stockId = actionId ?: 0L, filters = filtersContext.getSelectedQuery(), sort = variant, page = page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onLoadStart(it) }
            .doAfterTerminate { onLoadEnd() }
            .subscribe({ handlePage(isHeaderRequired, it) }, { onLoadError(it) })
    }

    private fun handlePage(isHeaderRequired: Boolean, response: ServerResponse<*>) {
        // On a server error, page and totalPages stay unchanged, so the next call asks for the
        // same page again.
        response?.errors?.firstOrNull()?.let {
            viewState.showMessage(it.title)
            return
        }

        (response.data as ApiClientRx2.CatalogResponse?)?.products?.let { products ->
            val productItems = mapProducts(products)
            // With the header, the list is rebuilt from the cached infoItem and filtersItem plus
            // this page, and it replaces what is shown. Without the header, the products go to
            // showProducts.
            if (isHeaderRequired) {
                val items = mutableListOf<CatalogItem>()
                infoItem?.let { items += it }
                if (productItems.isNotEmpty()) {
                    filtersItem?.let { items += it }
                    items += productItems
                }
                viewState.showItems(items)
            } else {
                viewState.showProducts(productItems)
            }
            // page advances whenever products is non-null, even if the list is empty.
            page++
        }
        // Updated on every response without errors; it becomes 0 when data is null.
        totalPages = (response.data as ApiClientRx2.CatalogResponse?)?.totalPages ?: 0
    }

    override fun goBack() {
        mainNavigator.innerRouter.exit()
    }

    override fun setFiltersVisible(isVisible: Boolean) {
        // The pinned sort/filter bar uses the current variant and filter selection, and its
        // handlers match those of the list's filters item.
        viewState.showStaticFilter(
            isVisible = isVisible,
            sortLabel = SortLabelProvider.getSortLabel(variant),
            isActive = filtersContext.hasSelection(),
            onFiltersClick = { mainNavigator.innerRouter.navigateTo(FiltersFragment2.createScreen(categoryId = null, actionId = actionId)) },
            onSortAction = { viewState.showSortSelection(variant) }
        )
    }

    override fun loadMore() {
        // Asks for the next page without the header; loadPage ignores the call once page passes
        // totalPages.
        loadPage(false)
    }

    override fun selectVariant(variant: Int) {
        // Picking the current sort again does nothing, so no reload happens.
        if (this.variant != variant) {
            this.variant = variant
            viewState.showSort(SortLabelProvider.getSortLabel(this.variant))
            resetPaging()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadDisposable?.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // reset runs before loadFirstPage reads getSelectedQuery for its catalog request.
        filtersContext.reset()
        loadFirstPage()
    }

    override fun attachView(view: TabsView?) {
        super.attachView(view)
        // Runs on every attach, not only the first. consumeChanged decides whether the list is
        // reloaded from page 1.
        viewState.showSort(SortLabelProvider.getSortLabel(variant))
        viewState.showFiltersIsActive(filtersContext.hasSelection())
        if (filtersContext.consumeChanged()) {
            resetPaging()
        }
    }
}
