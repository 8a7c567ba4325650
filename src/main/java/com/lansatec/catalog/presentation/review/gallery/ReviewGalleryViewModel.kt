/*
 * Backs the review gallery screen. It reads launch arguments from saved state, creates the
 * interactor lazily from them, and republishes the interactor's state, mapped for the UI, along
 * with its event stream. Amount-selection results coming back to the fragment become a
 * SelectAmount intent sent to the same interactor. Order matters here: args must be read before
 * the interactor is first used, and that first use happens while state is being set up.
 */
package com.lansatec.catalog.presentation.review.gallery

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import flowutils.StateFlowHelper

import interactorlazy.InteractorLazyImpl

import javax.inject.Inject

import pricing.ItemPrice

import reviewgallery.ReviewGalleryEvent
import reviewgallery.ReviewGalleryInteractor
import reviewgallery.ReviewGalleryIntent

import reviewui.ReviewGalleryState
import reviewui.ReviewGalleryStateMapper

import viewmodel.ViewModelBase

import z11.j0_2
import z11.u0_2

@HiltViewModel
class ReviewGalleryViewModel @Inject constructor(
    private val interactorFactory: ReviewGalleryInteractor.Factory,
    stateMapper: ReviewGalleryStateMapper,
    savedStateHandle: SavedStateHandle
) : ViewModelBase() {

    /**
     * The value is read under the key "args". If it is missing, construction fails at once with
     * IllegalArgumentException, so the screen cannot start without arguments.
     */
    private val args: ReviewGalleryArgsParcelable =
        savedStateHandle["args"] ?: throw IllegalArgumentException(
            "ReviewListFragment requires argument of type `ReviewGalleryArgsParcelable`"
        )

    /**
     * The factory creates the interactor on first access, from the converted args.
     * InteractorLazyImpl also receives this view model.
     */
    val interactor: ReviewGalleryInteractor by InteractorLazyImpl(this) {
        interactorFactory.create(args.toParams())
    }

    /**
     * mapState converts the interactor's state flow with stateMapper inside viewModelScope.
     * Initialising this property is what first touches the lazy interactor.
     */
    val state: u0_2<ReviewGalleryState> = StateFlowHelper.mapState(
        sf = interactor.observeState(),
        scope = viewModelScope,
        mapper = stateMapper
    )

    val events: j0_2<ReviewGalleryEvent> = interactor.observeEvents()

    /**
     * Only the REQUEST_SELECT_AMOUNT key is handled; results under any other request key are
     * ignored.
     */
    fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "REQUEST_SELECT_AMOUNT" -> {
                val offerId = result.getString("RESULT_OFFER_ID")
                val amount = result.getInt("RESULT_AMOUNT")
                val partNumber = result.getString("RESULT_PRODUCT_ID")
                val price = result.getFloat("RESULT_PRICE")
                val oldPrice = result.getFloat("RESULT_OLD_PRICE")
                // A missing cut-price group id reads as -1, while a missing amount or price falls
                // back to the Bundle default of 0.
                val cutPriceGroupId = result.getInt("RESULT_CUT_PRICE_GROUP_ID", -1)
                val itemName = result.getString("RESULT_ITEM_NAME")
                // Nothing is dispatched without an offer id. The other values are sent as read,
                // including nulls and defaults, with both prices placed into a copy of
                // ItemPrice.EMPTY.
                offerId?.let {
                    interactor.dispatch(
                        ReviewGalleryIntent.SelectAmount(
                            offerId = it,
                            amount = amount,
                            partNumber = partNumber,
                            price = ItemPrice.EMPTY.copy(
                                price = price,
                                oldPrice = oldPrice
                            ),
                            cutPriceGroupId = cutPriceGroupId,
                            itemName = itemName
                        )
                    )
                }
            }
        }
    }
}
