/*
 * Adapts CouponListInteractor for the coupon list UI. The interactor is created from the injected
 * factory inside an InteractorLazy delegate, and its state is mapped by CouponListStateMapper
 * within viewModelScope.
 */
package com.lansatec.chances.presentation.promoDetails.coupons

import androidx.lifecycle.viewModelScope
import com.lansatec.chances.domain.promoDetails.coupons.CouponListInteractor
import couponliststate.CouponListStateMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import interactorlazy.InteractorLazy
import javax.inject.Inject
import stateflow.mapToStateFlow
import viewmodel.ViewModelBase

@HiltViewModel
class CouponListViewModel @Inject constructor(
    private val interactorFactory: CouponListInteractor.Factory,
    stateMapper: CouponListStateMapper,
) : ViewModelBase() {

    private val interactor by InteractorLazy(this) { interactorFactory.create() }

    /**
     * The state initializer reads interactor during construction, so declaration order matters
     * here.
     */
    val state = interactor.state.mapToStateFlow(viewModelScope, stateMapper)

    val effects = interactor.effects
}
