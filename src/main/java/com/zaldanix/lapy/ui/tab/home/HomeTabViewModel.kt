/*
 * Exposes the home tab's items, taken from an interactor built by the injected factory.
 */
package com.zaldanix.lapy.ui.tab.home

import com.zaldanix.lapy.domain.tab.home.HomeTabInteractor
import delegate.InteractorLazyImpl
import di.InjectViewModel
import inject.InjectConstructor
import viewmodel.ViewModelBase

@InjectViewModel
class HomeTabViewModel @InjectConstructor constructor(
    val interactorFactory: HomeTabInteractor.Factory
) : ViewModelBase() {

    private val interactor by InteractorLazyImpl(this) {
        interactorFactory.create()
    }

    /**
     * This is set during construction, so the interactor is obtained as soon as the view model is
     * created.
     */
    val items = interactor.items
}
