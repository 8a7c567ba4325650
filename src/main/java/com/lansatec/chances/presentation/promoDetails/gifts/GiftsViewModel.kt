/*
 * Exposes the gift screen's state by passing the interactor's state through GiftStateMapper within
 * viewModelScope. Effects are forwarded from the interactor unmapped, and the interactor is built
 * from the injected factory through the interactor delegate.
 */
package com.lansatec.chances.presentation.promoDetails.gifts

import androidx.lifecycle.viewModelScope
import com.lansatec.chances.domain.promoDetails.gifts.GiftsInteractor
import com.lansatec.interactor
import common.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import giftsstate.GiftStateMapper
import javax.inject.Inject
import statemapping.mapToStateFlow

@HiltViewModel
class GiftsViewModel @Inject constructor(
    private val interactorFactory: GiftsInteractor.Factory,
    stateMapper: GiftStateMapper
) : BaseViewModel() {

    private val interactor by interactor { interactorFactory.create() }

    val state = interactor.state.mapToStateFlow(
        scope = viewModelScope,
        mapper = stateMapper
    )

    val effects = interactor.effects
}
