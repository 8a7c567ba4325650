/*
 * Connects SplashInteractor to the splash screen: the interactor's state flow and its flow of
 * side-effect lists are read once, at construction, and exposed unchanged.
 */
package com.zaldanix.lapy.ui.splash.activity

import com.zaldanix.lapy.api.splash.SplashSideEffect
import dagger.hilt.android.lifecycle.HiltViewModel
import flow.StateFlowType
import javax.inject.Inject
import splash.SplashInteractor
import splash.SplashState
import viewmodel.ViewModelBase

@HiltViewModel
class SplashViewModel @Inject constructor(
    val interactor: SplashInteractor,
): ViewModelBase() {

    val state: StateFlowType<SplashState> = interactor.observeState()
    val sideEffects: StateFlowType<List<SplashSideEffect>> = interactor.observeSideEffects()

}
