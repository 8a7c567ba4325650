/*
 * Builds the model for the gift-deletion screen. It creates its interactor from the injected
 * factory with no arguments. It exposes the interactor's state, mapped to GiftsDeletionState,
 * together with the interactor's events.
 */
package com.lansatec.cart.presentation.gifts.deletion

import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import flowtypes.SharedFlowType
import flowtypes.StateFlowType

import giftsdeletion.GiftsDeletionEvent
import giftsdeletion.GiftsDeletionInteractor

import interactorlazy.InteractorLazyDelegate

import stateflow.StateFlowHelper

import viewmodel.ViewModelBase

import javax.inject.Inject

@HiltViewModel
internal class GiftsDeletionViewModel @Inject constructor(
    private val interactorFactory: GiftsDeletionInteractor.Factory,
    stateMapper: GiftsDeletionStateMapper
) : ViewModelBase() {

    val interactor by InteractorLazyDelegate(
        this,
        { interactorFactory.create() }
    )

    /**
     * This initializer reads the interactor, so the delegate is reached while the ViewModel is
     * still being constructed. The helper is given viewModelScope along with the mapper.
     */
    val state: StateFlowType<GiftsDeletionState> =
        StateFlowHelper.mapState(
            interactor.observeState(),
            viewModelScope,
            stateMapper
        )

    val events: SharedFlowType<GiftsDeletionEvent> = interactor.observeEvents()
}
