/*
 * Exposes purchased-goods data to the UI: the interactor's state stream is mapped through
 * stateMapper into a StateFlow scoped to viewModelScope, and its events pass through unchanged.
 */
package com.lansatec.catalog.presentation.purchasedgoods

import androidx.lifecycle.viewModelScope
import base.ViewModelBase
import com.lansatec.iosLazy
import dagger.hilt.android.lifecycle.HiltViewModel
import goods.PurchasedGoodsInteractorFactory
import logging.Logger2
import stateflow.asStateFlow
import javax.inject.Inject

@HiltViewModel
class PurchasedGoodsViewModel @Inject constructor(
    private val interactorFactory: PurchasedGoodsInteractorFactory,
    private val stateMapper: PurchasedGoodsStateMapper,
    val logger: Logger2
) : ViewModelBase() {

    // The injected instance is used as the interactor itself
    private val interactor by iosLazy { interactorFactory }

    /**
     * Reading interactor here forces the lazy delegate while the ViewModel is being constructed.
     */
    val state = interactor.state
        .asStateFlow(viewModelScope, stateMapper)

    val events = interactor.events

}
