/*
 * Exposes the cut-price screen's state and one-off effects from a CutPriceInteractor built by the
 * injected factory. The interactor's state flow is turned into UI state by CutPriceStateMapper
 * within viewModelScope, while effects are passed through unchanged.
 */
package com.lansatec.catalog.presentation.cutprice

import androidx.lifecycle.viewModelScope
import base.ViewModelBase
import com.lansatec.catalog.domain.quickfilter.CutPriceInteractor
import cutpricestate.CutPriceStateMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import flowutils.mapState
import javax.inject.Inject
import lazyinit.InteractorLazyImpl

@HiltViewModel
class CutPriceViewModel @Inject constructor(
    private val interactorFactory: CutPriceInteractor.Factory,
    private val stateMapper: CutPriceStateMapper
) : ViewModelBase() {

    val interactor: CutPriceInteractor by InteractorLazyImpl(this) { interactorFactory.create() }

    val state = mapState(
        interactor.observeState(),
        viewModelScope,
        stateMapper
    )
    val effects = interactor.observeEffects()
}
