/*
 * Builds the product details view model. It reads the Parcelable args stored under "args" in the
 * SavedStateHandle, builds the interactor from them, and exposes the interactor's state, mapped to
 * a UI state, along with its one-off effects. It also turns fragment results into interactor
 * actions. Property initializers run in declaration order, and state and effects read the
 * interactor during construction, so args must stay declared before them.
 */
package com.lansatec.catalog.presentation.product.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lansatec.catalog.domain.product.details.ProductDetailsAction
import com.lansatec.catalog.domain.product.details.ProductDetailsEffect
import com.lansatec.catalog.domain.product.details.ProductDetailsInteractor
import com.lansatec.catalog.domain.product.details.ProductDetailsParams
import common.ViewModelBase
import dagger.hilt.android.lifecycle.HiltViewModel
import delegates.InteractorLazyImpl
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import pricing.Price
import pricing.PriceType
import state.ProductDetailsState
import state.ProductDetailsStateMapper
import stateflow.StateFlowHelper

@HiltViewModel
internal class ProductDetailsViewModel @Inject constructor(
    private val interactorFactory: ProductDetailsInteractor.Factory,
    stateMapper: ProductDetailsStateMapper,
    savedStateHandle: SavedStateHandle
) : ViewModelBase() {

    /**
     * A missing argument fails construction at once with IllegalArgumentException, before any
     * interactor exists.
     */
    val args: ProductDetailsArgsParcelable = savedStateHandle["args"]
        ?: throw IllegalArgumentException("ProductDetailsFragment requires argument of type `ProductDetailsArgs`")

    /**
     * hasCutPrice picks the price type: true gives PriceType.CUT, false gives PriceType.NEW.
     * cutPriceGroupId is passed through unchanged, including its -1 default.
     */
    val interactor: ProductDetailsInteractor by InteractorLazyImpl(viewModel = this, factory = {
        val priceType = if (args.hasCutPrice) PriceType.CUT else PriceType.NEW
        val params = ProductDetailsParams(
            productId = args.productId,
            offerId = args.offerId,
            priceType = priceType,
            cutPriceGroupId = args.cutPriceGroupId,
        )
        interactorFactory.create(params)
    })

    /**
     * StateFlowHelper maps every interactor state through stateMapper into a StateFlow bound to
     * viewModelScope.
     */
    val state: StateFlow<ProductDetailsState> = StateFlowHelper.toState(
        data = interactor.stateFlow(),
        coroutineScope = viewModelScope,
        mapper = stateMapper
    )

    /**
     * Effects are passed straight from the interactor without any mapping.
     */
    val effects: SharedFlow<ProductDetailsEffect> = interactor.effectFlow()

    /**
     * Dispatches on the request key. Keys other than the two handled here are ignored.
     */
    fun handleFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == "REQUEST_SELECT_AMOUNT") {
            val offerId = result.getString("RESULT_OFFER_ID")
            val amount = result.getInt("RESULT_AMOUNT")
            val productId = result.getString("RESULT_PRODUCT_ID")
            val price = result.getFloat("RESULT_PRICE")
            val oldPrice = result.getFloat("RESULT_OLD_PRICE")
            val itemName = result.getString("RESULT_ITEM_NAME")
            // Missing entries fall back to Bundle defaults: amount and prices read 0, strings read
            // null, and the cut-price group reads -1 to match the args default.
            val cutPriceGroupId = result.getInt("RESULT_CUT_PRICE_GROUP_ID", -1)

            // Only offerId is required. A result without it is dropped, while a null productId or
            // itemName is still passed on.
            if (offerId != null) {
                interactor.onAction(
                    ProductDetailsAction.AmountSelected(
                        offerId = offerId,
                        amount = amount,
                        productId = productId,
                        price = Price.ZERO.copy(price, oldPrice),
                        cutPriceGroupId = cutPriceGroupId,
                        itemName = itemName
                    )
                )
            }
        } else if (requestKey == "REQUEST_CUT_PRICE_REASON") {
            // A missing GROUP_ID reads as 0, not -1, and is still sent as a selection.
            val groupId = result.getInt("GROUP_ID")
            interactor.onAction(
                ProductDetailsAction.CutPriceReasonSelected(groupId)
            )
        }
    }
}
