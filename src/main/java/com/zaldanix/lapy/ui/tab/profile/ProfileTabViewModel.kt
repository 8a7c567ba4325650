/*
 * Exposes the profile tab's profile and items from one interactor built by the injected factory.
 */
package com.zaldanix.lapy.ui.tab.profile

import com.zaldanix.lapy.domain.tab.profile.ProfileTabInteractor
import delegate.InteractorLazyImpl
import di.InjectViewModel
import inject.InjectConstructor
import viewmodel.ViewModelBase

@InjectViewModel
class ProfileTabViewModel @InjectConstructor constructor(
    val interactorFactory: ProfileTabInteractor.Factory
) : ViewModelBase() {

    private val interactor by InteractorLazyImpl(this) {
        interactorFactory.create()
    }

    /**
     * Both properties are read during construction from the same interactor instance.
     */
    val profile = interactor.profile

    val items = interactor.items
}
