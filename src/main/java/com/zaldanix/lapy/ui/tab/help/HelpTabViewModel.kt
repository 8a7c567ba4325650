/*
 * Builds the help tab's interactor from the injected factory through an InteractorLazyImpl
 * delegate bound to this view model, and exposes nothing else.
 */
package com.zaldanix.lapy.ui.tab.help

import com.zaldanix.lapy.domain.tab.help.HelpTabInteractor
import delegate.InteractorLazyImpl
import di.InjectViewModel
import inject.InjectConstructor
import viewmodel.ViewModelBase

@InjectViewModel
class HelpTabViewModel @InjectConstructor constructor(
	val interactorFactory: HelpTabInteractor.Factory,
) : ViewModelBase() {

	private val interactor by InteractorLazyImpl(this) {
		interactorFactory.create()
	}
}
