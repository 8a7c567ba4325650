/*
 * Passes the menu interactor's state and side-effect streams to the UI; both flows are fetched
 * once, at construction, and exposed unchanged.
 */
package com.zaldanix.lapy.ui.menu

import dagger.hilt.android.lifecycle.HiltViewModel
import flow.SharedFlowType
import flow.StateFlowType
import javax.inject.Inject
import menu.MenuInteractor
import menu.MenuSideEffect
import menu.MenuState
import viewmodel.ViewModelBase

@HiltViewModel
class MenuViewModel @Inject constructor(
    val interactor: MenuInteractor,
): ViewModelBase() {

    val state: SharedFlowType<MenuState> = interactor.observeState()
    val sideEffects: StateFlowType<MenuSideEffect> = interactor.observeSideEffect()

}
