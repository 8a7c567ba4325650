/*
 * Presents the enter-email screen to the UI. A Hilt-supplied factory builds the interactor behind
 * an InteractorLazy delegate, and the interactor's state goes through the injected mapper into a
 * flow scoped to viewModelScope.
 */
package com.lansatec.chances.presentation.enterEmail

import androidx.lifecycle.viewModelScope
import com.lansatec.chances.domain.enterEmail.EnterEmailInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import enteremailstate.EnterEmailStateMapper
import interactorlazy.InteractorLazy
import javax.inject.Inject
import stateflow.mapToStateFlow
import viewmodel.ViewModelBase

@HiltViewModel
class EnterEmailViewModel @Inject constructor(
    private val interactorFactory: EnterEmailInteractor.Factory,
    stateMapper: EnterEmailStateMapper
) : ViewModelBase() {

    private val interactor by InteractorLazy(this) { interactorFactory.create() }

    /**
     * This initializer reads interactor while the view model is being constructed, so it must stay
     * below the delegate declaration.
     */
    val state = interactor.state.mapToStateFlow(viewModelScope, stateMapper)

    val effects = interactor.effects

}
