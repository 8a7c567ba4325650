/*
 * Connects the messages screen to an interactor built from the injected factory. State is mapped
 * through StateMapper, side effects are passed on unchanged, and UI events go straight to the
 * interactor.
 */
package com.lansatec.profile.presentation.messages

import androidx.lifecycle.viewModelScope
import base.ViewModelBase
import com.lansatec.InteractorLazyImpl
import com.lansatec.profile.domain.messages.Effect
import com.lansatec.profile.domain.messages.MessagesInteractor
import com.lansatec.profile.domain.messages.SideEffect
import dagger.hilt.android.lifecycle.HiltViewModel
import flow.stateIn
import javax.inject.Inject
import screen.StateMapper

@HiltViewModel
internal class MessagesViewModel @Inject constructor(
    private val interactorFactory: MessagesInteractor.Factory,
    stateMapper: StateMapper,
) : ViewModelBase() {
    private val interactor by InteractorLazyImpl(this) {
        interactorFactory.create()
    }
    /**
     * This runs during construction, so the lazily declared interactor is created as soon as the
     * view model is.
     */
    val state = interactor.stateFlow().stateIn(
        scope = viewModelScope,
        mapper = stateMapper
    )
    val sideEffects = interactor.sideEffectFlow()

    fun dispatchEffect(effect: Effect) {
        interactor.handleEffect(effect)
    }

    fun dispatchSideEffect(sideEffect: SideEffect) {
        interactor.handleSideEffect(sideEffect)
    }
}
