/*
 * Presents the enter-phone screen to the UI. The interactor is created by its injected factory
 * through InteractorLazy, and its domain state is converted by EnterPhoneStateMapper into a flow
 * bound to viewModelScope.
 */
package com.lansatec.chances.presentation.enterPhone

import androidx.lifecycle.viewModelScope
import com.lansatec.chances.domain.enterPhone.EnterPhoneInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import enterphonestate.EnterPhoneStateMapper
import interactorlazy.InteractorLazy
import javax.inject.Inject
import stateflow.mapToStateFlow
import viewmodel.ViewModelBase

@HiltViewModel
class EnterPhoneViewModel @Inject constructor(
    private val interactorFactory: EnterPhoneInteractor.Factory,
    stateMapper: EnterPhoneStateMapper
) : ViewModelBase() {

    private val interactor by InteractorLazy(this) { interactorFactory.create() }

    val state = interactor.state.mapToStateFlow(viewModelScope, stateMapper)

    /**
     * Effects are the interactor's own flow object, exposed without any mapping.
     */
    val effects = interactor.effects

}
