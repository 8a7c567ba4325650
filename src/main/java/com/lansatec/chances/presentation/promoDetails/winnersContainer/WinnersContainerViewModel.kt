/*
 * Backs the winners container screen with an interactor built by the injected factory. Its state
 * is mapped with WinnersContainerStateMapper inside viewModelScope, so the mapping is bound to the
 * view model's lifetime. Its effects pass through unchanged.
 */
package com.lansatec.chances.presentation.promoDetails.winnersContainer

import androidx.lifecycle.viewModelScope
import com.lansatec.chances.domain.promoDetails.winners.WinnersContainerInteractor
import com.lansatec.interactor
import common.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import statemapping.mapToStateFlow
import winnerscontainerstate.WinnersContainerStateMapper

@HiltViewModel
class WinnersContainerViewModel @Inject constructor(
    private val interactorFactory: WinnersContainerInteractor.Factory,
    stateMapper: WinnersContainerStateMapper
) : BaseViewModel() {

    private val interactor by interactor { interactorFactory.create() }

    val state = interactor.state.mapToStateFlow(
        scope = viewModelScope,
        mapper = stateMapper
    )

    val effects = interactor.effects
}
