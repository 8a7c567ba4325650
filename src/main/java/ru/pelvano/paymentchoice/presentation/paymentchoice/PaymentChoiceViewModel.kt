package ru.pelvano.paymentchoice.presentation.paymentchoice

import stateflow.toStateFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import paymentchoicedomain.PaymentChoiceInteractor
import viewmodel.ViewModelBase
import interactorlazy.InteractorLazyImpl
import paymentchoicemodel.PaymentChoiceStateMapper

@HiltViewModel
internal class PaymentChoiceViewModel @Inject constructor(
    private val interactorFactory: PaymentChoiceInteractor.Factory,
    stateMapper: PaymentChoiceStateMapper,
    savedStateHandle: SavedStateHandle,
) : ViewModelBase() {

    companion object {

        /**
         * Public so that callers can store the argument under the same key the constructor reads.
         */
        const val ARGS_KEY = "args"
    }

    /**
     * Fails with IllegalArgumentException when ARGS_KEY is absent. It is declared ahead of state
     * because state's initializer forces the lazy interactor, which reads args.
     */
    val args: PaymentChoiceArgsParcelable =
        requireNotNull(savedStateHandle.get<PaymentChoiceArgsParcelable>(ARGS_KEY)) {
            "PaymentChoice requires argument of type `PaymentChoiceArgsParcelable`"
        }

    // The interactor is created on first access from the navigation arguments
    val interactor by InteractorLazyImpl(this) {
        interactorFactory.create(args.toDomain())
    }

    val state = interactor.states().toStateFlow(viewModelScope, stateMapper)

    val effects = interactor.effects()
    val items = interactor.items()
}
