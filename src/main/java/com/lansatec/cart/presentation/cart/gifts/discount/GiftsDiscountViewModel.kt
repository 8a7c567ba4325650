/*
 * Exposes a gifts-discount interactor to the UI: its state stream is converted through the
 * injected StateMapper into state held in the view model's scope, and its effects are passed
 * through unchanged.
 */
package com.lansatec.cart.presentation.cart.gifts.discount

import androidx.lifecycle.viewModelScope
import base.ViewModelBase
import com.lansatec.cart.domain.cart.gifts.discount.GiftsDiscountsInteractor
import delegates.InteractorDelegate
import mapper.StateMapper
import stateflow.toState

@zy0.a_2
class GiftsDiscountViewModel @b01.a_2 constructor(
    private val interactorFactory: GiftsDiscountsInteractor,
    stateMapper: StateMapper
) : ViewModelBase() {
    private val interactor: GiftsDiscountsInteractor by InteractorDelegate(this) { interactorFactory }

    val state = interactor.state.toState(
        scope = viewModelScope,
        mapper = stateMapper
    )

    val effects = interactor.effects
}
