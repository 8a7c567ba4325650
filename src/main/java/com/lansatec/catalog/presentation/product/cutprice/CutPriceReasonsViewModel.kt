/*
 * View model for cut-price reasons. It builds its interactor from saved-state arguments and
 * exposes mapped state and side effects, in the same way as the gallery view model.
 */
package com.lansatec.catalog.presentation.product.cutprice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cutpriceinteractor.CutPriceReasonsInteractor
import cutpricemodel.CutPriceReasonsStateMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import interactorlazy.InteractorLazyImpl
import javax.inject.Inject
import stateflow.StateFlowHelper
import viewmodel.ViewModelBase

@HiltViewModel
class CutPriceReasonsViewModel @Inject constructor(
    private val interactorFactory: CutPriceReasonsInteractor.Factory,
    stateMapper: CutPriceReasonsStateMapper,
    savedStateHandle: SavedStateHandle
) : ViewModelBase() {

    /**
     * Public, so callers can read the selected group and the group list directly; a missing "args"
     * entry throws during construction.
     */
    val args: CutPriceArgsParcelable =
        savedStateHandle.get<CutPriceArgsParcelable>("args")
            ?: throw IllegalArgumentException(
                "CutPriceReasonsDialog requires argument of type CatalogFiltersArgsParcelable"
            )

    /**
     * The factory receives the filters built by toFiltersArgs, so args must be initialized before
     * state first reads this delegate.
     */
    private val interactor by InteractorLazyImpl(this) {
        interactorFactory.create(args.toFiltersArgs())
    }

    val state = StateFlowHelper.toStateFlow(
        interactor.stateFlow,
        viewModelScope,
        stateMapper
    )

    val sideEffects = interactor.sideEffectFlow
}
