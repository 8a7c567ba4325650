/*
 * Exposes cart state to the screen and turns fragment results into cart actions. The interactor is
 * obtained through InteractorDelegate, and both published flows are read from it at construction.
 * handleFragmentResult picks a branch by request key, reads values out of the Bundle and
 * dispatches a SelectAmount, GiftDeletion or OfferRemoval action. Any other request key does
 * nothing.
 */
package com.lansatec.cart.presentation.cart

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import base.ViewModelBase
import cartdomain.CartAction
import cartdomain.CartInteractor
import cartdomain.CartState
import cartmapper.CartStateMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import delegate.InteractorDelegate
import flow.toStateFlow
import javax.inject.Inject
import uuid.CreateUUID

@HiltViewModel
class CartViewModel @Inject constructor(
    private val interactorFactory: CartInteractor,
    stateMapper: CartStateMapper,
) : ViewModelBase() {

    val interactor: CartInteractor by InteractorDelegate(this) {
        interactorFactory
    }

    /**
     * Built from the interactor's UI state flow with stateMapper and tied to viewModelScope, so
     * collection ends when this ViewModel is cleared.
     */
    val uiState = interactor.uiStateFlow.toStateFlow(viewModelScope, stateMapper)
    /**
     * Passed through without mapping, unlike uiState.
     */
    val cartState = interactor.cartStateFlow

    @Suppress("NestedBlockDepth")
    fun handleFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == "REQUEST_SELECT_AMOUNT") {
            val uniqueId = result.getString("RESULT_OFFER_ID")
            val amount = result.getInt("RESULT_AMOUNT")
            // When the key is absent this is -1, and that value is sent as offerIdProduct.
            val cutPriceGroupId = result.getInt("RESULT_CUT_PRICE_GROUP_ID", -1)
            // Without an offer id no action is dispatched.
            uniqueId?.let {
                val itemName = result.getString("RESULT_ITEM_NAME")
                interactor.dispatch(
                    CartAction.SelectAmount(
                        uniqueId = it,
                        amount = amount,
                        offerIdProduct = cutPriceGroupId,
                        itemName = itemName,
                    )
                )
            }
        } else if (requestKey == "REQUEST_GIFTS_DELETION") {
            val offerIdGifts = result.getString("RESULT_OFFER_ID")
            val uniqueId = result.getString("RESULT_PRODUCT_ID")
            val offerId = result.getString("RESULT_OFFER_ID_PRODUCT")
            // The product offer id is checked before the gift offer id read from RESULT_OFFER_ID,
            // so it takes priority.
            if (!offerId.isNullOrEmpty()) {
                val amount = result.getInt("RESULT_AMOUNT")
                val itemName = result.getString("RESULT_ITEM_NAME")
                // Bundle.getInt returns 0 for a missing key, so an absent RESULT_AMOUNT also takes
                // the OfferRemoval branch; a non-zero amount is sent with a freshly created
                // external id.
                if (amount != 0) {
                    interactor.dispatch(
                        CartAction.GiftDeletion.WithAmount(
                            uniqueId = offerId!!,
                            count = amount,
                            parentUniqueId = uniqueId,
                            externalId = CreateUUID.create(),
                            -1,
                            itemName = itemName,
                        )
                    )
                } else {
                    interactor.dispatch(
                        CartAction.OfferRemoval.Single(
                            uniqueId = offerId!!,
                            -1,
                        )
                    )
                }
            } else if (offerIdGifts != null) {
                // The status is reset to DEFAULT before the gift deletion is dispatched.
                interactor.setState(CartState.Status.DEFAULT)
                interactor.dispatch(
                    CartAction.GiftDeletion.Single(
                        uniqueId = offerIdGifts,
                        -1,
                    )
                )
            }
        }
    }
}
