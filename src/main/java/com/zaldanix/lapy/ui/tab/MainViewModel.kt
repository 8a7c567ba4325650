/*
 * Exposes MainInteractor's state to the main screen. The interactor is made by its injected
 * factory inside an InteractorLazy delegate bound to this view model.
 */
package com.zaldanix.lapy.ui.tab

import com.zaldanix.lapy.api.main.MainInteractor
import com.zaldanix.lapy.api.main.MainState
import dagger.hilt.android.lifecycle.HiltViewModel
import delegates.InteractorLazy
import flow.SharedFlowType
import javax.inject.Inject
import viewmodel.ViewModelBase

@HiltViewModel
class MainViewModel @Inject constructor(
    val interactorFactory: MainInteractor.Factory,
) : ViewModelBase() {

    // The interactor is created lazily through the view-model-bound delegate.
    val interactor: MainInteractor by InteractorLazy(this) {
        interactorFactory.create()
    }

    /**
     * This initializer reads interactor, so the factory runs while the view model is being
     * constructed, not later.
     */
    val state: SharedFlowType<MainState> = interactor.observeState()

}
