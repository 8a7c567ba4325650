/*
 * Keeps an in-memory copy of the shopping cart and of favourite flags, and sends cart and
 * favourite changes to the server through Rx requests. Each server response replaces cartParam and
 * cartCalc wholesale, and the quantity, count and total queries read only from them; restoreCart
 * fills them locally and clearCart empties them. Add and update requests share one disposable, so
 * starting one cancels any unfinished one. A view attached through attachView receives progress,
 * messages and dialogs, and detach drops it and disposes pending requests. After each successful
 * cart change the global onCartChanged listener runs first, then the callback passed to that call.
 */
package app.ui.common

import android.os.Bundle
import app.auth.AuthFragment
import app.ui.base.CartDialogView
import com.zaldanix.lapy.models.kotlin_models.CartCalc
import com.zaldanix.lapy.models.kotlin_models.CartDialogData
import com.zaldanix.lapy.models.kotlin_models.CartItem
import com.zaldanix.lapy.models.kotlin_models.CartParam
import com.zaldanix.lapy.models.kotlin_models.Price
import com.zaldanix.lapy.models.kotlin_models.Product
import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.tools.RemoteConfigFlags
import com.zaldanix.lapy.ui.main.MainNavigation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, the attached view and the global listener are shared by all callers, so the last
 * attachView or setOnCartChanged replaces the previous one everywhere.
 */
@Singleton
class CartTool @Inject constructor(
    private val apiHelper: ApiClientRx2.ApiRepository,
    private val remoteConfigTool: RemoteConfigFlags,
    private val preferencesHelper: PreferenceStorage,
    private val mainNavigator: MainNavigation,
    private val analyticsHelper: AnalyticsManager
) {

    /**
     * Every UI call goes through ?., so responses that arrive while no view is attached change
     * state but show nothing.
     */
    private var view: CartDialogView? = null
    private var onCartChanged: (() -> Unit)? = null
    /**
     * Shared by sendAddRequest and updateQuantity, so at most one add-or-update request is in
     * flight.
     */
    private var addDisposable: Disposable? = null
    private var cartDisposable: Disposable? = null
    private var favoriteDisposable: Disposable? = null

    /**
     * The item list behind every quantity lookup; null makes every quantity 0 and the item count
     * 0.
     */
    private var cartParam: CartParam? = null
    private var cartCalc: CartCalc? = null
    /**
     * Server-confirmed favourite flags keyed by product id, which take precedence over the flag
     * carried on a Product.
     */
    private val favoriteStates = mutableMapOf<Long, Boolean>()

    /**
     * Null until a cart response or restoreCart has supplied a total.
     */
    fun getTotalPrice(): Double? {
        return cartCalc?.totalPrice?.actual
    }

    fun getOnCartChanged(): (() -> Unit)? {
        return onCartChanged
    }

    fun addToCart(
        productId: Long,
        onCartChanged: (productId: Long, newQty: Int) -> Unit,
        quantityToAdd: Int = 1,
        from: String? = "main_block"
    ) {
        analyticsHelper.addToCart(
            productId.toString(),
            view?.getDialogMessage(),
            view?.getDialogTitle(),
            from
        )
        // An item already in the cart is updated to current plus added, e.g. qty 2 with
        // quantityToAdd 1 sends 3; otherwise quantityToAdd is sent as a new add.
        if (!isInCart(productId)) {
            sendAddRequest(productId, quantityToAdd, onCartChanged, from)
        } else {
            updateQuantity(productId, getQuantity(productId) + quantityToAdd, onCartChanged, from)
        }
    }

    /**
     * The locally stored flag wins; the product's own flag is used only when this id has no stored
     * entry.
     */
    fun isFavorite(product: Product): Boolean {
        val id = product.id
        return if (id != null) {
            favoriteStates[id] ?: (product.isFavorite ?: false)
        } else {
            product.isFavorite ?: false
        }
    }

    fun isInCart(id: Long): Boolean {
        return getQuantity(id) != 0
    }

    /**
     * A non-numeric id string counts as not in the cart.
     */
    fun isInCartById(productId: String): Boolean {
        val id = productId.toLongOrNull() ?: return false
        return isInCart(id)
    }

    /**
     * Only the global listener is notified here; on failure the exception is logged and the cached
     * cart is left unchanged.
     */
    fun loadCart() {
        cartDisposable = apiHelper.getCart()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                cartParam = response.data?.cartParam
                cartCalc = response.data?.cartCalc
                onCartChanged?.invoke()
            }, ErrorLogger::logException)
    }

    /**
     * Rebuilds the cart locally without a network call; products carry only id and favourite flag,
     * and the total only an actual price. No listener is invoked.
     */
    fun restoreCart(param: CartRequest) {
        cartParam = CartParam(
            param.items?.map { product ->
                CartItem(
                    product = Product(
                        id = product.id.toLongOrNull(),
                        isFavorite = product.isFavorite
                    ),
                    qty = product.qty,
                    basketItemId = product.basketItemId,
                )
            }
        )
        cartCalc = CartCalc(
            totalPrice = Price(
                actual = param.price
            )
        )
    }

    fun showCartDialog(
        product: Product,
        onCartChanged: (productId: Long, newQty: Int) -> Unit,
        from: String? = "main_block"
    ) {
        analyticsHelper.addToCart(
            product.id.toString(),
            view?.getDialogMessage(),
            view?.getDialogTitle(),
            from
        )
        // Any missing required field ends the call silently, with no dialog and no add.
        val productId = product.id ?: return
        val productCategories = product.categoryIds ?: return
        val packOnly = product.packOnly ?: false
        val inPack = product.inPack ?: return
        val oldPrice = product.price?.old ?: return
        val actualPrice = product.price?.actual ?: return

        // Outside popup mode only categories 4 and 167 ask for a quantity
        val showNumpickDialog =
            if (remoteConfigTool.quantityListingMode != RemoteConfigFlags.QuantityListingMode.Popup) {
                // For example, categoryIds [12, 167] opens the quantity dialog, while [12] adds
                // one unit directly.
                productCategories.any { it == 4L || it == 167L }
            } else {
                true
            }

        if (showNumpickDialog) {
            view?.showCartDialog(
                CartDialogData(
                    productId = productId,
                    count = 1,
                    packOnly = packOnly,
                    inPack = inPack,
                    oldPrice = oldPrice,
                    actualPrice = actualPrice,
                    onRoundToPackClicked = {
                        analyticsHelper.trackRoundUpAddToCart(
                            productId.toString(),
                            view?.getDialogMessage(),
                            view?.getDialogTitle(),
                            from
                        )
                    },
                    onQuantityChosen = { newQty ->
                        if (!isInCart(productId)) {
                            // The product is not in the cart yet, so the chosen quantity is sent
                            // as the amount to add.
                            sendAddRequest(productId, newQty, onCartChanged, "main_block")
                        } else {
                            // Here the chosen quantity becomes the new absolute quantity, not an
                            // increment.
                            updateQuantity(productId, newQty, onCartChanged)
                        }
                        analyticsHelper.logCatalogueOkGo(
                            newQty.toString(),
                            productId.toString(),
                            product.price!!.actual.toString()
                        )
                    },
                    onCancelPopup = {
                        analyticsHelper.logCatalogueCancelGo()
                    }
                )
            )
        } else {
            addToCart(productId, onCartChanged, from = from)
        }
    }

    fun getQuantity(id: Long?): Int {
        // Uses the first item whose product id matches; no match, or no cart, gives 0.
        return cartParam?.items?.find { it.product?.id == id }?.qty ?: 0
    }

    fun getQuantityById(productId: String): Int {
        val id = productId.toLongOrNull() ?: return 0
        return getQuantity(id)
    }

    fun attachView(view: CartDialogView) {
        this.view = view
    }

    fun removeFromCart(
        productId: Long,
        onCartChanged: (productId: Long, newQty: Int) -> Unit
    ) {
        // Removal is an update to quantity 0, sharing updateQuantity's error handling and
        // callbacks.
        updateQuantity(productId, 0, onCartChanged)
    }

    fun updateQuantity(
        productId: Long,
        qty: Int,
        onCartChanged: (productId: Long, newQty: Int) -> Unit,
        from: String? = "main_block"
    ) {
        // When the product has no cart line, its product id is sent in place of a basket item id.
        val basketId =
            cartParam?.items?.firstOrNull { it.product?.id == productId }?.basketItemId ?: productId

        // Disposing the earlier subscription means its response is never applied, so an older
        // reply cannot overwrite a newer cart.
        addDisposable?.dispose()
        addDisposable = apiHelper.updateCart(basketId, qty)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showProgress() }
            .doAfterTerminate { view?.hideProgress() }
            .subscribe({
                // An error in the response body shows the first error title and leaves cart state
                // and both callbacks untouched.
                it?.errors?.firstOrNull()?.let { error ->
                    view?.showMessage(error.title)
                    return@subscribe
                }
                cartParam = it.data?.cartParam
                cartCalc = it.data?.cartCalc
                this.onCartChanged?.invoke()
                // The per-call callback receives the requested quantity, not a value read back
                // from the new cart.
                onCartChanged.invoke(productId, qty)
                analyticsHelper.trackAddToCartSuccess(
                    productId.toString(),
                    view?.getDialogMessage(),
                    view?.getDialogTitle(),
                    from
                )
            }, { view?.showMessage(it?.message ?: "") })
    }

    /**
     * Returns false only when no user is stored and the auth dialog is shown; true means a request
     * was started, not that it succeeded.
     */
    fun setFavorite(
        product: Product,
        onFavoriteChanged: (productId: Long, isFavorite: Boolean) -> Unit,
        from: String? = "main_block"
    ): Boolean {
        val id = product.id ?: 0L
        // The current state is used only to decide whether to log the wishlist click, which
        // happens only when the product is not yet a favourite.
        val isFavorite = favoriteStates[id] ?: product.isFavorite ?: false

        if (!isFavorite) {
            analyticsHelper.trackAddToWishlistClick(
                id.toString(), product.category,
                view?.getDialogMessage(), view?.getDialogTitle(), from
            )
        }
        if (preferencesHelper.getUser() == null) {
            view?.showAuthDialog(
                onAuthClicked = {
                    mainNavigator.innerRouter.navigateTo(
                        AuthFragment.newInstance(
                            Bundle()
                        )
                    )
                }
            )
            return false
        }

        // Cancels any unfinished favourite request so only the latest response updates
        // favoriteStates.
        favoriteDisposable?.dispose()
        favoriteDisposable = apiHelper.setFavorite(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showProgress() }
            .doAfterTerminate { view?.hideProgress() }
            .subscribe({
                it.errors?.firstOrNull()?.let { error ->
                    view?.showMessage(error.title)
                    return@subscribe
                }
                // A response without a flag is stored as not favourite.
                val isFavorite = it.data?.isFavorite ?: false
                favoriteStates[id] = isFavorite
                onFavoriteChanged(id, isFavorite)
                if (isFavorite) {
                    analyticsHelper.trackAddToWishlistSuccess(
                        id.toString(), view?.getDialogMessage(),
                        view?.getDialogTitle(), from
                    )
                }
            }, { view?.showMessage(it.message ?: "") })

        return true
    }

    fun setOnCartChanged(onCartChanged: (() -> Unit)?) {
        this.onCartChanged = onCartChanged
    }

    /**
     * Cached cart data, favourite flags and the global listener survive detach; only the view and
     * pending requests are dropped.
     */
    fun detach() {
        view = null
        addDisposable?.dispose()
        cartDisposable?.dispose()
        favoriteDisposable?.dispose()
    }

    fun decreaseQuantity(
        productId: Long,
        listener: (productId: Long, newQty: Int) -> Unit
    ) {
        val quantity = getQuantity(productId)
        // For example, quantity 3 becomes 2, while 1 or 0 goes to removal with quantity 0.
        if (quantity > 1) {
            updateQuantity(productId, quantity - 1, listener)
        } else {
            removeFromCart(productId, listener)
        }
    }

    /**
     * Only local state is cleared; the server is not called and no listener runs.
     */
    fun clearCart() {
        cartParam = null
        cartCalc = null
    }

    fun getBasketItemId(productId: String): Long {
        val id = productId.toLongOrNull()
        // Returns 0 for an unparsable id or a product with no cart line.
        return cartParam?.items?.find { it.product?.id == id }?.basketItemId ?: 0L
    }

    fun getItemCount(): Int {
        // Counts cart lines, not units, so one line with qty 5 counts as 1.
        return cartParam?.items?.size ?: 0
    }

    private fun sendAddRequest(
        productId: Long,
        quantityToAdd: Int,
        onCartChanged: (productId: Long, newQty: Int) -> Unit,
        from: String?
    ) {
        addDisposable?.dispose()
        addDisposable = apiHelper.addToCart(productId, quantityToAdd)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showProgress() }
            .doAfterTerminate { view?.hideProgress() }
            .subscribe({
                it?.errors?.firstOrNull()?.let { error ->
                    view?.showMessage(error.title)
                    return@subscribe
                }
                cartParam = it.data?.cartParam
                cartCalc = it.data?.cartCalc
                this.onCartChanged?.invoke()
                // Callers send an add only for products not yet in the cart, so the added amount
                // is reported as the new quantity.
                onCartChanged.invoke(productId, quantityToAdd)
                analyticsHelper.trackAddToCartSuccess(
                    productId.toString(),
                    view?.getDialogMessage(),
                    view?.getDialogTitle(),
                    from
                )
            }, { view?.showMessage(it?.message ?: "") })
    }

    /**
     * Input for restoreCart, holding a saved total and item list.
     */
    class CartRequest {
        var price: Double? = null
        var items: List<TemporaryProduct>? = null
    }

    /**
     * The id stays a string here and is parsed to Long in restoreCart.
     */
    data class TemporaryProduct(
        val id: String,
        val qty: Int,
        val basketItemId: Long,
        val isFavorite: Boolean
    )
}
