/*
 * Exposes the checkout interactor's streams to the UI: state is mapped to CheckoutState with the
 * injected mapper inside viewModelScope, while events and items pass through unchanged.
 */
package com.lansatec.cart.presentation.checkout

import androidx.lifecycle.viewModelScope
import base.ViewModelBase
import checkout.CheckoutInteractor
import checkout.CheckoutItem
import checkoutstate.CheckoutState
import checkoutstate.CheckoutStateMapper
import com.lansatec.viewModelInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import flowext.stateIn
import flowtypes.SharedFlowType
import flowtypes.StateFlowType
import javax.inject.Inject

@HiltViewModel
internal class CheckoutViewModel @Inject constructor(
    private val interactorFactory: CheckoutInteractor.Factory,
    stateMapper: CheckoutStateMapper
) : ViewModelBase() {

    /**
     * Declared before the stream properties because Kotlin runs property initializers in order,
     * and each of them reads this interactor when the view model is constructed.
     */
    private val interactor by viewModelInteractor { interactorFactory.create() }

    val state: StateFlowType<CheckoutState> = interactor.observeState()
        .stateIn(
            viewModelScope,
            stateMapper
        )

    val events: SharedFlowType<CheckoutItem> = interactor.observeEvents()

    val items: StateFlowType<List<CheckoutItem>> = interactor.observeItems()
}
