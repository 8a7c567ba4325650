/*
 * Builds the review-creation interactor from arguments read out of SavedStateHandle, then exposes
 * to the UI its state, mapped by stateMapper into a StateFlow in viewModelScope, and its events.
 */
package com.lansatec.catalog.presentation.review.create

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.ViewModelBase
import com.lansatec.iosLazy
import dagger.hilt.android.lifecycle.HiltViewModel
import review.CreateReviewInteractor
import reviewparams.CreateReviewParams
import reviewstate.CreateReviewStateMapper
import stateflow.asStateFlow
import javax.inject.Inject

@HiltViewModel
internal class CreateReviewViewModel @Inject constructor(
    private val interactorFactory: CreateReviewInteractor.Factory,
    private val stateMapper: CreateReviewStateMapper,
    savedStateHandle: SavedStateHandle
) : ViewModelBase() {

    /**
     * Read eagerly under the key "args"; a missing value throws IllegalArgumentException as soon
     * as the ViewModel is constructed.
     */
    private val args =
        requireNotNull(
            savedStateHandle.get<CreateReviewArgsParcelable>("args")
        ) {
            "CreateReviewFragment requires argument of type `CreateReviewArgsParcelable`"
        }

    private val interactor by iosLazy {
        // Each args field is copied one-to-one into CreateReviewParams; productImageUrl becomes
        // productImage and keeps its possible null.
        interactorFactory.create(
            params = CreateReviewParams(
                superModelId = args.superModelId,
                offerId = args.offerId,
                productImage = args.productImageUrl,
                productName = args.productName
            )
        )
    }

    val state = interactor.state
        .asStateFlow(viewModelScope, stateMapper)

    val events = interactor.events

}
