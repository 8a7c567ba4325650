/*
 * The view model for the petcoin dialog, built from price arguments in the saved state. The
 * arguments create the interactor, whose state flow is mapped into UI state within viewModelScope
 * and whose effects are passed through.
 */
package ru.pelvano.landing.presentation.petcoindialog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import inject.InjectMarker
import interactorlazy.InteractorLazyImpl
import marker.ViewModelMarker
import petcoinstate.PetcoinStateMapper
import ru.pelvano.landing.domain.petcoindialog.PetcoinDialogInteractor
import stateflow.StateFlowHelper
import viewmodel.ViewModelBase

@ViewModelMarker
class PetcoinDialogViewModel @InjectMarker constructor(
    private val interactorFactory: PetcoinDialogInteractor.Factory,
    private val stateHandle: SavedStateHandle,
    stateMapper: PetcoinStateMapper,
) : ViewModelBase() {

    /**
     * Read from the "args" key. If the key is absent, building the view model throws.
     */
    val args: PetcoinDialogArgsParcelable =
        stateHandle["args"] ?: throw IllegalArgumentException("PetcoinDialog requires argument")

    /**
     * The factory receives the arguments as a PriceState.
     */
    val interactor: PetcoinDialogInteractor by InteractorLazyImpl(this) {
        interactorFactory.create(args.toPriceState())
    }

    /**
     * Property initializers run in order, and this one reads both args and interactor, so it must
     * stay below them.
     */
    val state = StateFlowHelper.stateFlowOf(
        interactor.stateFlow(),
        viewModelScope,
        stateMapper
    )

    val effects = interactor.effects()
}
