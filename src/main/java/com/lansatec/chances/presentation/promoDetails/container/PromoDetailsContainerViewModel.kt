/*
 * Connects the promo details container screen to its domain interactor. Hilt injects the factory
 * and the state mapper, and InteractorLazy, tied to this view model, wraps creation of the
 * interactor.
 */
package com.lansatec.chances.presentation.promoDetails.container

import androidx.lifecycle.viewModelScope
import com.lansatec.chances.domain.promoDetails.container.PromoDetailsContainerInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import interactorlazy.InteractorLazy
import javax.inject.Inject
import promodetailscontainerstate.PromoDetailsContainerStateMapper
import stateflow.mapToStateFlow
import viewmodel.ViewModelBase

@HiltViewModel
class PromoDetailsContainerViewModel @Inject constructor(
    private val interactorFactory: PromoDetailsContainerInteractor.Factory,
    stateMapper: PromoDetailsContainerStateMapper
) : ViewModelBase() {

    private val interactor by InteractorLazy(this) { interactorFactory.create() }

    /**
     * Mapping runs in viewModelScope, so the mapped flow is tied to the view model's lifecycle.
     */
    val state = interactor.state.mapToStateFlow(viewModelScope, stateMapper)

    /**
     * Effects are passed through unmapped, so observers receive the interactor's own effect
     * values.
     */
    val effects = interactor.effects
}
