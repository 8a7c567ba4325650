/*
 * Turns text typed into a search field into catalog search actions. Each value goes into a shared
 * flow and is passed at once to the interactor as a Query action, and also as a Clear action when
 * it is empty. After 800 ms with no new value, a Search action runs if the text is empty or has at
 * least three characters. The interactor is built on first use from the saved "query" value, and
 * its state is mapped to a StateFlow for the screen.
 */
package com.lansatec.catalog.presentation.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import catalogsearch.CatalogSearchAction
import catalogsearch.CatalogSearchInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import interactorlazy.InteractorLazyImpl
import javax.inject.Inject
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import stateflow.toStateFlow
import viewmodel.ViewModelBase

@FlowPreview
@HiltViewModel
class CatalogSearchViewModel @Inject constructor(
    private val interactorFactory: CatalogSearchInteractor.Factory,
    stateMapper: StateMapper,
    savedStateHandle: SavedStateHandle
) : ViewModelBase() {
    companion object {
        private const val MIN_QUERY_LENGTH = 3
    }

    val query: String? = savedStateHandle["query"]
    /**
     * With 64 extra buffer slots and DROP_OLDEST, emit never suspends; in a burst, the oldest
     * pending values are dropped.
     */
    private val queryFlow = MutableSharedFlow<String>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * state and effects below read this during construction, so the interactor is in fact created
     * with the view model.
     */
    val interactor: CatalogSearchInteractor by InteractorLazyImpl(this) {
        interactorFactory.create(query)
    }

    val state = interactor
        .state
        .toStateFlow(viewModelScope, stateMapper)

    val effects = interactor
        .effects

    init {
        viewModelScope.launch {
            queryFlow
                .onEach { value ->
                    interactor.handle(CatalogSearchAction.Query(value))
                    if (value.isEmpty()) {
                        interactor.handle(CatalogSearchAction.Clear)
                    }
                }
                .debounce(800)
                .collect { value ->
                    if (value.isEmpty() || value.length >= MIN_QUERY_LENGTH) {
                        interactor.handle(CatalogSearchAction.Search(value))
                    }
                }
        }
    }

    /**
     * emit is a suspend call, so it is launched in viewModelScope and ends with the view model.
     */
    fun onQueryChanged(query: CharSequence) {
        viewModelScope.launch {
            queryFlow.emit(query.toString())
        }
    }
}
