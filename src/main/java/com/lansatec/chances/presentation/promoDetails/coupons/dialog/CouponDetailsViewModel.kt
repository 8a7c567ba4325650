/*
 * Backs the coupon details dialog. The dialog's coupon list is read from SavedStateHandle,
 * converted into interactor arguments and passed to the factory inside InteractorLazy. The
 * resulting state is mapped for the UI within viewModelScope, and effects pass through unchanged.
 */
package com.lansatec.chances.presentation.promoDetails.coupons.dialog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lansatec.chances.domain.promoDetails.coupons.dialog.CouponDetailsInteractor
import coupondetailsstate.CouponDetailsStateMapper
import coupondetailsstate.toCouponDetailsInteractorArgs
import dagger.hilt.android.lifecycle.HiltViewModel
import interactorlazy.InteractorLazy
import javax.inject.Inject
import stateflow.mapToStateFlow
import viewmodel.ViewModelBase

@HiltViewModel
class CouponDetailsViewModel @Inject constructor(
    private val interactorFactory: CouponDetailsInteractor.Factory,
    stateMapper: CouponDetailsStateMapper,
    savedStateHandle: SavedStateHandle,
) : ViewModelBase() {

    /**
     * A missing value under this key stops construction with IllegalArgumentException, so the view
     * model never exists without coupons.
     */
    private val args: CouponDetailsArgsParcelable = savedStateHandle.get<CouponDetailsArgsParcelable>(
        ARGS_KEY,
    ) ?: throw IllegalArgumentException("CouponDetailsDialog requires argument of type `CouponDetailsArgsParcelable`")

    /**
     * This must stay below args, because the lambda reads args and state below reads interactor
     * during construction.
     */
    private val interactor by InteractorLazy(this) { interactorFactory.create(args.toCouponDetailsInteractorArgs()) }

    val state = interactor.state.mapToStateFlow(viewModelScope, stateMapper)

    val effects = interactor.effects

    companion object {
        /**
         * This is the key under which the caller must store the Parcelable arguments.
         */
        private const val ARGS_KEY = "args"
    }
}
