/*
 * Exposes the catalog tab's items to the UI through an interactor built by the injected factory.
 */
package com.zaldanix.lapy.ui.tab.catalog

import com.zaldanix.lapy.domain.tab.catalog.CatalogTabInteractor
import delegate.InteractorLazyImpl
import di.InjectViewModel
import inject.InjectConstructor
import viewmodel.ViewModelBase

@InjectViewModel
class CatalogTabViewModel @InjectConstructor constructor(
	val interactorFactory: CatalogTabInteractor.Factory,
) : ViewModelBase() {

	private val interactor by InteractorLazyImpl(this) {
		interactorFactory.create()
	}

	/**
	 * Reads interactor.items on every call instead of storing it in a field.
	 */
	fun getItems() = interactor.items
}
