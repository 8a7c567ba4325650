/*
 * Serves the FAQ rules screen. An interactor created lazily by the injected factory supplies
 * domain state, which mapState converts through the state mapper within viewModelScope. It also
 * supplies a stream of effects, which is exposed unchanged.
 */
package com.lansatec.chances.presentation.promoDetails.faqRules

import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import delegate.InteractorLazyImpl

import domain.FaqRulesEffect
import domain.FaqRulesInteractor

import javax.inject.Inject

import mapping.mapState

import uistate.FaqRulesState
import uistate.FaqRulesStateMapper

import viewmodel.ViewModelBase

import z11.j0_2
import z11.u0_2

@HiltViewModel
class FaqRulesViewModel @Inject constructor(
    private val interactorFactory: FaqRulesInteractor.Factory,
    stateMapper: FaqRulesStateMapper
): ViewModelBase() {

    /**
     * Created on first access, which happens during construction because the state and effects
     * initializers below read it.
     */
    private val interactor: FaqRulesInteractor by InteractorLazyImpl(this) {
        interactorFactory.create()
    }

    val state: u0_2<FaqRulesState> = interactor.observeState().mapState(
        viewModelScope,
        stateMapper
    )

    val effects: j0_2<FaqRulesEffect> = interactor.observeEffects()
}
