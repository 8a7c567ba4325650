/*
 * View model for the web view info screen. It builds its interactor from the navigation args and
 * forwards effects and side effects to it. The interactor's state flow is mapped through
 * WebViewInfoStateMapper into a state held in viewModelScope, while side effects are exposed
 * unchanged.
 */
package com.lansatec.profile.presentation.webviewinfo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lansatec.interactorLazy
import com.lansatec.webviewinfo.WebViewInfoEffect
import com.lansatec.webviewinfo.WebViewInfoInteractor
import com.lansatec.webviewinfo.WebViewInfoSideEffect
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import viewmodel.ViewModelBase
import webviewinfostate.WebViewInfoStateMapper
import webviewinfostate.WebViewInfoParamsMapper
import flowext.stateIn

@HiltViewModel
class WebViewInfoViewModel @Inject constructor(
    private val interactorFactory: WebViewInfoInteractor.Factory,
    stateMapper: WebViewInfoStateMapper,
    savedStateHandle: SavedStateHandle
) : ViewModelBase() {

    /**
     * Read once at construction; if there is no "args" entry, creating the view model fails with
     * IllegalArgumentException.
     */
    val args: WebViewInfoArgsParcelable = savedStateHandle["args"]
        ?: throw IllegalArgumentException(
            "WebViewInfoFragment requires argument of type " +
                    "`WebViewInfoArgsParcelable`"
        )

    val interactor by interactorLazy({ interactorFactory.create(WebViewInfoParamsMapper.map(args)) })
    /**
     * This touches interactor during construction, so args must stay declared above it for the
     * params mapping to see a value.
     */
    val state = interactor.observeState().stateIn(viewModelScope, stateMapper)
    val sideEffects = interactor.observeSideEffects()

    fun dispatchEffect(effect: WebViewInfoEffect) {
        interactor.dispatch(effect)
    }

    fun dispatchSideEffect(sideEffect: WebViewInfoSideEffect) {
        interactor.handleSideEffect(sideEffect)
    }

    fun onClose() {
        interactor.dispatch(WebViewInfoEffect.Close)
    }
}
