/*
 * Builds the phone-confirmation screen state from navigation arguments. The interactor is created
 * lazily from those arguments, and stateMapper maps its state within viewModelScope.
 */
package com.lansatec.profile.presentation.edit.phone.confirm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.ViewModelBase
import com.lansatec.edit.phone.confirm.ConfirmPhoneInteractor
import confirmphone.StateMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import presentation.stateFlow
import viewmodel.ViewModelInteractorLazy

@HiltViewModel
class ConfirmPhoneViewModel @Inject constructor(
    private val interactorFactory: ConfirmPhoneInteractor.Factory,
    stateMapper: StateMapper,
    savedStateHandle: SavedStateHandle
) : ViewModelBase() {

    // Navigation arguments are stored under the "args" key.
    val args: ConfirmPhoneArgsParcelable =
        requireNotNull(savedStateHandle.get<ConfirmPhoneArgsParcelable>("args")) {
            "ConfirmPhoneFragment requires argument of type `ConfirmPhoneArgsParcelable`"
        }

    /**
     * Creation is deferred until interactor is first read, which happens after args is set.
     */
    private val interactorLazy = ViewModelInteractorLazy(this) {
        interactorFactory.create(args.toConfirmArgs())
    }

    val interactor by interactorLazy

    /**
     * Initializing state reads interactor, so the interactor is created during construction. A
     * missing args entry fails earlier with IllegalArgumentException.
     */
    val state = stateFlow(
        interactor.state,
        viewModelScope,
        stateMapper
    )
}
