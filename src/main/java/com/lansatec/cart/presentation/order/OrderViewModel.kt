/*
 * Turns the saved order arguments into an interactor built by its factory, then exposes the
 * interactor's state, mapped through OrderStateMapper in viewModelScope, along with its event
 * stream.
 */
package com.lansatec.cart.presentation.order

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lansatec.cart.presentation.order.args.OrderFragmentArgsParcelable
import dagger.hilt.android.lifecycle.HiltViewModel
import delegate.ViewModelInteractorLazy
import mapper.toOrderArgs
import order.OrderInteractor
import stateflow.mapToState
import ui.OrderStateMapper
import viewmodel.ViewModelBase
import javax.inject.Inject

@HiltViewModel
class OrderViewModel @Inject constructor(
    private val interactorFactory: OrderInteractor.Factory,
    private val stateMapper: OrderStateMapper,
    private val savedStateHandle: SavedStateHandle
) : ViewModelBase() {

    /**
     * Throws IllegalArgumentException during construction if the "args" entry is absent, since the
     * interactor needs it.
     */
    val args = requireNotNull(savedStateHandle.get<OrderFragmentArgsParcelable>("args")?.toOrderArgs()) {
        "OrderDetailsFragment requires argument of type " +
                "`OrderFragmentArgsParcelable`, an `args`"
    }

    private val interactor by ViewModelInteractorLazy(this) {
        interactorFactory.create(args)
    }

    /**
     * Must stay below args: property initializers run top to bottom, and the interactor's factory
     * lambda reads args.
     */
    val state = interactor.observeState().mapToState(viewModelScope, stateMapper)
    val events = interactor.observeEvents()
}
