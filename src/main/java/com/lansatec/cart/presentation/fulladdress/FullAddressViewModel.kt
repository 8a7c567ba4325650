/*
 * Builds the model for the full-address dialog. It reads the parcelable args from the saved state
 * and creates an interactor from them. It then exposes the interactor's state, mapped through the
 * injected mapper, and its event stream.
 */
package com.lansatec.cart.presentation.fulladdress

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.lansatec.address.FullAddressArgsParcelable

import addressargs.toInteractorArgs

import dagger.hilt.android.lifecycle.HiltViewModel

import flowtypes.SharedFlowType
import flowtypes.StateFlowType

import fulladdress.FullAddressEvent
import fulladdress.FullAddressInteractor

import fulladdressui.FullAddressState
import fulladdressui.FullAddressStateMapper

import interactorlazy.InteractorLazyDelegate

import stateflow.StateFlowHelper

import viewmodel.ViewModelBase

import javax.inject.Inject

@HiltViewModel
internal class FullAddressViewModel @Inject constructor(
    private val interactorFactory: FullAddressInteractor.Factory,
    private val stateHandle: SavedStateHandle,
    stateMapper: FullAddressStateMapper
) : ViewModelBase() {
    /**
     * If the "args" key is absent, construction fails at once with IllegalArgumentException, so
     * the dialog must always be opened with this argument set.
     */
    val args: FullAddressArgsParcelable = stateHandle.get<FullAddressArgsParcelable>(
        "args"
    )
        ?: throw IllegalArgumentException("FullAddressDialog requires argument pf type `FullAddressParcelable`")

    /**
     * The factory lambda reads args. Keep args declared above this property and above state,
     * because state's initializer reaches the interactor during construction and would otherwise
     * see args uninitialized.
     */
    val interactor by InteractorLazyDelegate(
        this,
        { interactorFactory.create(args.toInteractorArgs()) }
    )

    val state: StateFlowType<FullAddressState> = StateFlowHelper.mapState(
        interactor.observeState(),
        viewModelScope,
        stateMapper
    )

    /**
     * Events are passed on from the interactor unmapped.
     */
    val events: SharedFlowType<FullAddressEvent> = interactor.observeEvents()
}
