/*
 * Turns the screen's navigation arguments into a payment interactor and exposes its state and side
 * effects to the UI. The parcelable read from SavedStateHandle feeds the interactor's params.
 * Interactor state is mapped through PaymentWebViewStateMapper within viewModelScope.
 */
package com.lansatec.payment.android.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lansatec.payment.android.domain.PaymentWebViewInteractor
import com.lansatec.payment.android.domain.PaymentWebViewSideEffect
import cw.mapToState
import ld0.ViewModelBase
import mb.InteractorLazyImpl
import o50.PaymentWebViewParams
import z11.j0_2
import z11.u0_2

@zy0.a_2
class PaymentWebViewViewModel @b01.a_2 constructor(
    private val interactorFactory: PaymentWebViewInteractor.Factory,
    private val stateMapper: PaymentWebViewStateMapper,
    private val savedStateHandle: SavedStateHandle
) : ViewModelBase() {

    /**
     * Missing arguments fail construction immediately with IllegalArgumentException.
     */
    val args: PaymentWebViewArgsParcelable = savedStateHandle.get<PaymentWebViewArgsParcelable>("args")
        ?: throw IllegalArgumentException(
            "PaymentWebView requires argument of type `PaymentWebViewArgsParcelable`"
        )

    // The interactor is created lazily from the navigation arguments
    val interactor: PaymentWebViewInteractor by InteractorLazyImpl(this) {
        interactorFactory.create(
            PaymentWebViewParams(
                args.url,
                args.orderId,
                args.isExpress
            )
        )
    }

    /**
     * This initializer reads interactor during construction, so its delegate runs right away and
     * needs args declared above it.
     */
    val stateFlow: u0_2<PaymentWebViewState> = interactor.observeState().mapToState(
        viewModelScope,
        stateMapper
    )
    val sideEffects: j0_2<PaymentWebViewSideEffect> = interactor.observeSideEffects()
}
