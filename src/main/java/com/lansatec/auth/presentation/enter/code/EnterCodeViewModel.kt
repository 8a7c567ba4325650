/*
 * Reads the screen arguments from saved state, builds an interactor from them through a factory,
 * and exposes the interactor's state mapped to screen state. The order of the properties matters.
 * state reads interactor while the view model is being built, so the lazy factory call runs then,
 * and it needs args to be set already.
 */
package com.lansatec.auth.presentation.enter.code

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import delegate.ViewModelInteractorLazy
import domain.EnterCodeInteractor
import entercode.EnterCodeState
import entercode.StateMapper
import entercode.toInteractorParams
import flow.stateIn
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import viewmodel.ViewModelBase

@HiltViewModel
class EnterCodeViewModel @Inject constructor(
    private val interactorFactory: EnterCodeInteractor.Factory,
    private val stateMapper: StateMapper,
    private val savedStateHandle: SavedStateHandle,
) : ViewModelBase() {

    /**
     * If saved state has no "args" entry, construction throws, so the view model cannot exist
     * without its arguments.
     */
    val args: EnterCodeArgsParcelable =
        savedStateHandle.get<EnterCodeArgsParcelable>("args")
            ?: throw IllegalArgumentException("EnterCodeFragment requires argument of type `EnterCodeArgsParcelable`")

    val interactor: EnterCodeInteractor by ViewModelInteractorLazy(this) {
        interactorFactory.create(args.toInteractorParams())
    }

    /**
     * stateMapper turns each interactor state into EnterCodeState, and the flow is tied to
     * viewModelScope.
     */
    val state: StateFlow<EnterCodeState> = interactor.state.stateIn(viewModelScope, mapper = stateMapper)
}
