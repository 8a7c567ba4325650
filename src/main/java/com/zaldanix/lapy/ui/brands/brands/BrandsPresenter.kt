/*
 * Loads the brand list once, when the first view attaches, and shows each brand as an item that
 * opens that brand's screen. getBrands runs on the io scheduler and delivers on the main thread.
 * The progress indicator is shown on subscribe and hidden after success or failure. The loaded
 * list is kept in brands, so search filters it locally without another request. The request is
 * disposed when the presenter is destroyed.
 */
package com.zaldanix.lapy.ui.brands.brands

import app.brand.BrandFragment
import app.ui.brands.BrandItem
import com.zaldanix.lapy.models.kotlin_models.Brand
import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.ui.main.MainNavigation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class BrandsPresenter @Inject constructor(
        private val mainNavigator: MainNavigation,
        private val apiHelper: ApiClientRx2.ApiRepository
) : BrandsContract.Presenter() {
    private var loadDisposable: Disposable? = null
    private var brands: List<Brand>? = null

    private fun loadBrands() {
        loadDisposable = apiHelper.getBrands()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewState.showProgress() }
                .doAfterTerminate { viewState.hideProgress() }
                .subscribe({
                    // Only the first error is shown, and returning here keeps the data in the same
                    // response from being displayed or cached.
                    it.errors?.firstOrNull()?.let { error ->
                        viewState.showMessage(error.title)
                        return@subscribe
                    }
                    it.data?.brands?.let { brands ->
                        viewState.showBrands(brands.toBrandItems())
                        // Stored only on success; until then search has no list to filter.
                        this.brands = brands
                    }
                }) { viewState.showMessage(it.message ?: "") }
    }

    /**
     * A missing brand_code or brand_name is passed to the brand screen as an empty string.
     */
    private fun List<Brand>.toBrandItems(): List<BrandItem> = map {
        BrandItem(it)
        { mainNavigator.innerRouter.navigateTo(BrandFragment.createScreen(it.brand_code ?: "", it.brand_name ?: "")) }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadBrands()
    }

    override fun goBack() {
        mainNavigator.innerRouter.exit()
    }

    /**
     * Matches translits or brand_name, ignoring case, so the query "ad" keeps a brand named
     * "Adidas". A null field counts as no match, and before brands load the view gets an empty
     * list.
     */
    override fun search(query: String) {
        (brands?.filter { it.translits?.contains(query, true) ?: false
                || it.brand_name?.contains(query, true) ?: false
        } ?: emptyList()).toBrandItems()
                .let {
                    viewState.showBrands(it)
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadDisposable?.dispose()
    }
}
