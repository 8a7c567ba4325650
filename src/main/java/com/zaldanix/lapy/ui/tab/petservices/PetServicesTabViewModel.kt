/*
 * Builds the pet services tab's interactor from the injected factory through an InteractorLazyImpl
 * delegate bound to this view model.
 */
package com.zaldanix.lapy.ui.tab.petservices

import com.zaldanix.lapy.domain.tab.petservices.PetServicesTabInteractor
import delegate.InteractorLazyImpl
import di.InjectViewModel
import inject.InjectConstructor
import viewmodel.ViewModelBase

@InjectViewModel
class PetServicesTabViewModel @InjectConstructor constructor(
	val interactorFactory: PetServicesTabInteractor.Factory,
) : ViewModelBase() {

	private val interactor by InteractorLazyImpl(this) {
		interactorFactory.create()
	}
}
