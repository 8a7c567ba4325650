/*
 * Exposes package selection state and events to the UI: it reads its navigation arguments from the
 * saved state, builds the interactor from them, and maps the interactor's state into a StateFlow
 * scoped to the view model.
 */
package com.lansatec.catalog.presentation.product.packaging

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lansatec.catalog.domain.product.packaging.SelectPackageInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import interactor.InteractorLazyImpl
import javax.inject.Inject
import selectpackage.StateMapper
import selectpackage.toParams
import stateflow.toStateFlow
import viewmodel.ViewModelBase

@HiltViewModel
class SelectPackageViewModel @Inject constructor(
    private val interactorFactory: SelectPackageInteractor.Factory,
    private val stateMapper: StateMapper,
    private val savedStateHandle: SavedStateHandle
) : ViewModelBase() {

    /**
     * Fails at construction when the "args" entry is missing or null, so the screen cannot start
     * without its arguments.
     */
    val navArgs = savedStateHandle.get<SelectPackageNavArgsParcelable>(
        "args"
    ) ?: throw IllegalArgumentException(
        "SelectPackageDialog requires argument of type `SelectPackageNavArgsParcelable`"
    )
    val interactor by InteractorLazyImpl(this) {
        interactorFactory.create(navArgs.toParams())
    }
    val state = toStateFlow(interactor.state, viewModelScope, stateMapper)
    val events = interactor.events
}
