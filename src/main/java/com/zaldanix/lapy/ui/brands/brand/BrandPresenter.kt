/*
 * Loads a brand's detail and its catalog products into one list for the view: a brand header, a
 * sort/filter row, then product items. On first attach, loadBrand fetches the brand detail and
 * catalog page 1 together. Later paging, sort changes, filter changes and header clicks all go
 * through loadProducts, and reload restarts paging at page 1. The filters map, currentPage,
 * totalPages, sortType and categoryId are shared by all these paths and feed every catalog
 * request. The latest request is held in loadDisposable.
 */
package com.zaldanix.lapy.ui.brands.brand

import android.os.Bundle
import app.brand.CartView
import app.brand.HeaderItemView
import app.brand.PresetItemView
import app.catalog.filters.FilterState
import app.catalog.filters.FiltersFragment2
import app.catalog.filters.SortLabelProvider
import app.catalog3.CatalogAdapter.CatalogItem
import app.catalog3.SortFilterItem
import app.catalog3.VariantItemsMapper
import app.injection.misc.ProductCardFragment
import com.zaldanix.lapy.models.kotlin_models.Brand
import com.zaldanix.lapy.models.kotlin_models.Product
import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.network.ApiClientRx2.BrandDetailResponse
import com.zaldanix.lapy.network.ApiClientRx2.CatalogResponse
import com.zaldanix.lapy.ui.main.MainNavigation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class BrandPresenter @Inject constructor(
    private val mainNavigator: MainNavigation,
    private val apiHelper: ApiClientRx2.ApiRepository,
    private val variantsMapper: VariantItemsMapper,
    private val filtersContext: FilterState
): BrandContract.Presenter() {
    /**
     * loadProducts disposes this before starting a new request, and onDestroy disposes it;
     * loadBrand overwrites it without disposing.
     */
    private var loadDisposable: Disposable? = null
    private var categoryId: Long? = null
    private var brandHeader: HeaderItemView? = null
    private var productsHeader: SortFilterItem? = null

    /**
     * Page the next loadProducts call asks for. It is incremented after each page that returns
     * products, so after loadBrand gets page 1 it is 2; totalPages stays 0 until a response
     * reports it.
     */
    private var currentPage = 1
    private var totalPages = 0
    /**
     * Query sent with every catalog request; the "Brand" entry holds brandCode, and FilterState's
     * selection is merged in by loadProducts.
     */
    private val filters = mutableMapOf<String, String>()
    private var sortType = 0

    override fun onBackPressed() {
        mainNavigator.innerRouter.exit()
    }

    /**
     * The two callbacks either open the filters screen scoped to brandCode or ask the view for the
     * sort picker with the current sortType.
     */
    override fun showFilters(isFreeType: Boolean) {
        getViewState().showStaticFilter(
            isFreeType,
            SortLabelProvider.getSortLabel(sortType),
            filtersContext.hasSelection(),
            onFiltersClick = {
                mainNavigator.innerRouter.navigateTo(FiltersFragment2.createScreen(null, null, brandCode))
            },
            onSortClick = {
                getViewState().showSortSelection(sortType)
            }
        )
    }

    override fun loadMore() {
        loadProducts(false)
    }

    /**
     * Choosing the sort already in use changes nothing and triggers no request.
     */
    override fun onSortChanged(sortType: Int) {
        if (this.sortType != sortType) {
            this.sortType = sortType
            getViewState().showSort(SortLabelProvider.getSortLabel(sortType))
            reload()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadDisposable?.dispose()
    }

    /**
     * Resets FilterState so a selection from another screen does not leak in, seeds the Brand
     * filter and shows a known name before the network answers.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        filtersContext.reset()
        filters["Brand"] = brandCode
        brandName?.let { getViewState().showBrandName(it) }
        loadBrand()
    }

    /**
     * Runs on every attach, including the return from the filters screen, so the sort label and
     * active-filter marker are refreshed each time.
     */
    override fun attachView(view: CartView?) {
        super.attachView(view)

        getViewState().showSort(SortLabelProvider.getSortLabel(sortType))
        getViewState().showFiltersIsActive(filtersContext.hasSelection())
        if (filtersContext.consumeChanged()) {
            //If something changed, we should load products again. Only the brand is kept, so a
            // filter deselected on the filters screen is not sent again with the new selection.
            filters.apply {
                clear()
                put("Brand", brandCode)
            }
            reload()
        }
    }

    private fun loadBrand() {
        // zipWith emits only when both calls succeed; if either fails, the error branch shows the
        // empty state and the message.
        loadDisposable = apiHelper.getBrandDetail(brandCode)
            .subscribeOn(Schedulers.newThread())
            .zipWith(apiHelper.getCatalog(categoryId, null, filters, sortType, 1).subscribeOn(Schedulers.newThread()))
            { brandResponse, productResponse ->
                val result = mutableListOf<CatalogItem>()
                (brandResponse.data as BrandDetailResponse?)?.brandDetail?.let { brand ->
                    result.add(createBrandHeader(brand))
                }

                (productResponse.data as CatalogResponse?)?.products?.let { products ->
                    if (products.isNotEmpty()) {
                        result.add(createProductsHeader())
                        result.addAll(mapProducts(products))
                        // Page 1 is now loaded, so the next loadMore asks for page 2; totalPages
                        // is set only when products came back.
                        currentPage++
                        totalPages = (productResponse.data as CatalogResponse?)?.totalPages ?: 0
                    }
                }
                result
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                getViewState().showProgress()
            }
            .doAfterTerminate {
                getViewState().hideProgress()
            }
            .subscribe({ result ->
                if (result.size > 1) {
                    // More than one item means products were added, since a lone brand header
                    // gives size 1 and shows the empty state instead.
                    getViewState().showItems(result)
                } else {
                    getViewState().showNoProducts()
                }
            }, {
                getViewState().showNoProducts()
                getViewState().showMessage(it.message ?: "")
            })
    }

    /**
     * With isFirst the whole list is rebuilt around the cached headers; otherwise the page's
     * products are appended. Example with totalPages 3: pages 1, 2 and 3 load, and at currentPage
     * 4 the call returns.
     */
    private fun loadProducts(isFirst: Boolean) {
        // A reload from currentPage 1 always runs; later loads stop once currentPage passes
        // totalPages, so the last page loads and nothing past it is asked.
        if (currentPage > 1 && currentPage > totalPages) return

        // Drops any request still running so an older page cannot arrive after this one.
        loadDisposable?.dispose()

        // putAll only adds or overwrites keys; keys dropped from the selection stay here until
        // filters is cleared.
        filters.putAll(filtersContext.getSelectedQuery())

        loadDisposable = apiHelper.getCatalog(categoryId, null, filters, sortType, currentPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                getViewState().showProgress()
            }
            .doAfterTerminate {
                getViewState().hideProgress()
            }
            .subscribe({ response ->
                if (!response.errors.isNullOrEmpty()) {
                    // The first error's title is shown and the rest is skipped, so neither
                    // currentPage nor totalPages changes.
                    val error = response.errors?.firstOrNull()
                    if (error != null) {
                        getViewState().showMessage(error.title)
                        return@subscribe
                    }
                }

                (response.data as CatalogResponse?)?.let { data ->
                    data.products?.let { products ->
                        val productItems = mapProducts(products)
                        // An empty page leaves only the brand header in the list; the products row
                        // is reused if one was already built.
                        if (isFirst) {
                            val items = mutableListOf<CatalogItem>()
                            brandHeader?.let(items::add)

                            if (productItems.isNotEmpty()) {
                                items.add(productsHeader ?: createProductsHeader())
                                items.addAll(productItems)
                            }
                            getViewState().showItems(items)
                        } else {
                            getViewState().showProducts(mapProducts(products))
                        }
                        currentPage++
                    }
                }

                // This runs even when data is null, which sets totalPages to 0 and stops further
                // paging.
                totalPages = (response.data as CatalogResponse?)?.totalPages ?: 0
            }, {
                getViewState().showMessage(it.message ?: "")
            })
    }

    /**
     * Presets start unselected. Choosing a preset sets categoryId and, if it has filters, replaces
     * both FilterState and the filters map with them. Choosing the other header action goes back
     * to brand-only filters and a clean FilterState. Both cases then reload page 1.
     */
    private fun createBrandHeader(brand: Brand): HeaderItemView {
        val items = brand.presets?.map { PresetItemView(it, false) } ?: emptyList()
        // Cached in brandHeader so page-1 reloads put it back at the top without fetching the
        // brand again.
        return HeaderItemView(brand, items, { item, isPreset ->
            if (isPreset) {
                categoryId = item.category_id?.toLong()
                //With preset we should reset all the filters
                item.filters?.let { presetFilters ->
                    filtersContext.reset()
                    // The preset's map replaces everything, so the Brand entry remains only if the
                    // preset includes it.
                    filters.clear()
                    filters.putAll(presetFilters)
                    // The pending values add the category under "Categories" on a copy, so the
                    // filters screen sees it but the query map does not.
                    filtersContext.setPendingValues(filters.toMutableMap().apply { this["Categories"] = categoryId.toString() })
                }
                reload()
            } else {
                filters.apply {
                    clear()
                    put("Brand", brandCode)
                }
                filtersContext.reset()
                reload()
            }
        }).also { this.brandHeader = it }
    }

    /**
     * The sort/filter row above the products; loadProducts re-adds it on every first page.
     */
    private fun createProductsHeader(): SortFilterItem =
        SortFilterItem(SortLabelProvider.getSortLabel(sortType), filtersContext.hasSelection(),
            { getViewState().showSortSelection(sortType) },
            { mainNavigator.innerRouter.navigateTo(FiltersFragment2.createScreen(null, null, brandCode)) }
        ).also { this.productsHeader = it }

    /**
     * Each item's click opens the product card, passing the id as a string under "targetAlt".
     */
    private fun mapProducts(products: List<Product>) = variantsMapper.createVariantItems(products) { id ->
        mainNavigator.innerRouter.navigateTo(ProductCardFragment.createProductScreen(Bundle().apply { putString("targetAlt", id.toString()) }))
    }

    /**
     * Putting currentPage back to 1 lets the paging guard pass, and isFirst makes the response
     * replace the list rather than append to it.
     */
    private fun reload() {
        totalPages = 0
        currentPage = 1
        loadProducts(true)
    }
}
