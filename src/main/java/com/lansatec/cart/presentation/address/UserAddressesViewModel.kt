/*
 * Exposes the user-addresses dialog's UI state and events from a domain interactor. Arguments are
 * read from the saved state under the key "args" and converted for a lazily created interactor.
 * Its state stream is mapped into a StateFlow in viewModelScope.
 */
package com.lansatec.cart.presentation.address

import addressesdomain.UserAddressesInteractor
import addressesui.UserAddressesStateMapper
import addressesui.toUserAddressesInteractorArgs
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.ViewModelBase
import dagger.hilt.android.lifecycle.HiltViewModel
import interactorlazy.InteractorLazy
import javax.inject.Inject
import stateflow.mapToStateFlow

@HiltViewModel
internal class UserAddressesViewModel @Inject constructor(
    private val interactorFactory: UserAddressesInteractor.Factory,
    private val stateHandle: SavedStateHandle,
    stateMapper: UserAddressesStateMapper
) : ViewModelBase() {

    /**
     * Construction fails with IllegalArgumentException if the dialog was opened without this
     * argument.
     */
    val args: UserAddressesArgsParcelable = requireNotNull(
        stateHandle.get<UserAddressesArgsParcelable>("args")
    ) {
        "UserAddressesDialog requires argument pf type `UserAddressesParcelable`"
    }

    private val interactor: UserAddressesInteractor by InteractorLazy(this) {
        interactorFactory.create(
            toUserAddressesInteractorArgs(args)
        )
    }

    /**
     * This initializer reads interactor at construction, so args, which the factory lambda uses,
     * is declared above it.
     */
    val state =
        mapToStateFlow(interactor.observeState(), viewModelScope, stateMapper)
    /**
     * Events pass straight through from the interactor without going through stateMapper.
     */
    val events = interactor.observeEvents()
}
