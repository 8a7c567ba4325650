/*
 * Exposes the detailed terms UI state. The interactor is obtained through InteractorDelegate bound
 * to this ViewModel. Its UI state flow is mapped by stateMapper into a flow tied to
 * viewModelScope, which ends when the ViewModel is cleared.
 */
package com.lansatec.cart.presentation.cart.detailed.terms

import androidx.lifecycle.viewModelScope
import base.ViewModelBase
import dagger.hilt.android.lifecycle.HiltViewModel
import delegate.InteractorDelegate
import flow.toStateFlow
import javax.inject.Inject
import termsdomain.DetailedTermsInteractor
import termsmapper.DetailedTermsStateMapper

@HiltViewModel
class DetailedTermsViewModel @Inject constructor(
    private val interactorFactory: DetailedTermsInteractor,
    stateMapper: DetailedTermsStateMapper,
) : ViewModelBase() {

    val interactor: DetailedTermsInteractor by InteractorDelegate(this) {
        interactorFactory
    }

    val uiState = interactor.uiStateFlow.toStateFlow(viewModelScope, stateMapper)
}
