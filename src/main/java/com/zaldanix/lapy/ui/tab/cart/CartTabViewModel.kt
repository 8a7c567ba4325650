/*
 * Exposes the cart tab's item list to the UI. The CartTabInteractor is made by its injected
 * factory through an InteractorLazyImpl delegate bound to this view model.
 */
package com.zaldanix.lapy.ui.tab.cart

import com.zaldanix.lapy.domain.tab.cart.CartItem
import com.zaldanix.lapy.domain.tab.cart.CartTabInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import delegates.InteractorLazyImpl
import flow.StateFlowType
import javax.inject.Inject
import viewmodel.ViewModelBase

@HiltViewModel
class CartTabViewModel @Inject constructor(
    val interactorFactory: CartTabInteractor.Factory
) : ViewModelBase() {

    // The interactor is created lazily through the view-model-bound delegate.
    val interactor: CartTabInteractor by InteractorLazyImpl(this) {
        interactorFactory.create()
    }

    /**
     * Reading interactor here makes the delegate create it during construction. The items flow is
     * fetched once and exposed unchanged.
     */
    val items: StateFlowType<List<CartItem>> = interactor.observeItems()

}
