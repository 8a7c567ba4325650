/*
 * Drives the request-code screen through one interactor built from the navigation arguments. Those
 * arguments are mapped for the interactor factory. The view model exposes mapped interactor state
 * and the raw side effects, and forwards actions, posted side effects and code submission to that
 * interactor.
 */
package com.lansatec.profile.presentation.edit.phone.request.code

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.ViewModelBase
import delegate.InteractorDelegate
import di.ContributesViewModel
import flow.StateFlowHelper
import inject.InjectConstructor
import interactor.RequestCodeAction
import interactor.RequestCodeInteractor
import interactor.RequestCodeSideEffect
import mapping.RequestCodeArgsMapper
import mapping.RequestCodeStateMapper

@ContributesViewModel
internal class RequestCodeViewModel @InjectConstructor constructor(
    private val interactorFactory: RequestCodeInteractor.Factory,
    stateMapper: RequestCodeStateMapper,
    savedStateHandle: SavedStateHandle
) : ViewModelBase() {
    /**
     * This is declared before interactor and state because the factory lambda reads args and the
     * state initializer reads interactor during construction. As a result, a missing argument
     * throws before anything else is built.
     */
    val args =
        savedStateHandle.h<RequestCodeArgsParcelable>("args")
            ?: throw IllegalArgumentException("RequestCodeFragment requires argument of type `RequestCodeArgs`")

    // The interactor is created on first access from the navigation arguments
    val interactor: RequestCodeInteractor by InteractorDelegate(this) {
        interactorFactory.create(RequestCodeArgsMapper.toRequestCodeArgs(args))
    }

    val state = StateFlowHelper.mapState(interactor.observeState(), viewModelScope, stateMapper)
    val sideEffects = interactor.observeSideEffects()

    fun dispatchAction(action: RequestCodeAction) {
        interactor.dispatch(action)
    }

    fun postSideEffect(sideEffect: RequestCodeSideEffect) {
        interactor.postSideEffect(sideEffect)
    }

    fun submitCode() {
        // This sends the full phone, not phoneMasked.
        interactor.dispatch(RequestCodeAction.SendCode(args.phone))
    }
}
