/*
 * Hilt view model for bank choice. It reads ChooseBankArgsParcelable from the saved state under
 * "args" and maps it with ChooseBankArgsMapper to create the interactor. It then exposes the
 * interactor's states, built with stateMapper in viewModelScope, and its effects.
 */
package ru.pelvano.paymentchoice.presentation.bankchoice

import stateflow.toStateFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import bankchoicedomain.ChooseBankInteractor
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import viewmodel.ViewModelBase
import bankchoicemodel.ChooseBankArgsMapper
import bankchoicemodel.ChooseBankStateMapper
import interactorlazy.InteractorLazyImpl

@HiltViewModel
internal class ChooseBankViewModel @Inject constructor(
    private val interactorFactory: ChooseBankInteractor.Factory,
    stateMapper: ChooseBankStateMapper,
    savedStateHandle: SavedStateHandle,
) : ViewModelBase() {

    /**
     * Throws IllegalArgumentException with this message when nothing is stored under "args". It
     * must stay declared before state, because state's initializer forces the lazy interactor,
     * whose lambda reads args.
     */
    val args: ChooseBankArgsParcelable = requireNotNull(savedStateHandle.get<ChooseBankArgsParcelable>("args")) {
        "ChooseBankDialog requires argument of type `ChooseBankArgsParcelable`"
    }

    // The interactor is created on first access from the navigation arguments
    val interactor by InteractorLazyImpl(this) {
        interactorFactory.create(ChooseBankArgsMapper.map(args))
    }

    val state = interactor.states().toStateFlow(viewModelScope, stateMapper)
    val effects = interactor.effects()
}
