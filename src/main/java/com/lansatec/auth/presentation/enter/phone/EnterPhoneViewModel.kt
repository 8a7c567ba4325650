/*
 * Turns the phone-entry interactor's state into UI state. Arguments are read from the saved state
 * under the key "args" and converted into interactor arguments. They feed a lazily created
 * interactor whose state stream is mapped into a StateFlow in viewModelScope.
 */
package com.lansatec.auth.presentation.enter.phone

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.ViewModelBase
import dagger.hilt.android.lifecycle.HiltViewModel
import interactorlazy.InteractorLazyImpl
import javax.inject.Inject
import phonedomain.EnterPhoneInteractor
import phoneui.EnterPhoneStateMapper
import phoneui.toEnterPhoneInteractorArgs
import stateflow.mapToStateFlow

@HiltViewModel
internal class EnterPhoneViewModel @Inject constructor(
    private val interactorFactory: EnterPhoneInteractor.Factory,
    stateMapper: EnterPhoneStateMapper,
    savedStateHandle: SavedStateHandle
) : ViewModelBase() {

    /**
     * Construction fails with IllegalArgumentException when the key is absent.
     */
    val args: EnterPhoneArgsParcelable = requireNotNull(
        savedStateHandle.get<EnterPhoneArgsParcelable>("args")
    ) {
        "EnterPhoneFragment requires argument of type `EnterPhoneArgsParcelable`"
    }

    private val interactor: EnterPhoneInteractor by InteractorLazyImpl(this) {
        interactorFactory.create(toEnterPhoneInteractorArgs(args))
    }

    /**
     * This initializer runs at construction and reads interactor, so args, which the factory
     * lambda uses, is declared above it.
     */
    val state =
        mapToStateFlow(interactor.observeState(), viewModelScope, stateMapper)
}
